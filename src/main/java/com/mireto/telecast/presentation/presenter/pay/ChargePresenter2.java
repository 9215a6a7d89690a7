/*
 * Starts a top-up payment and confirms it afterwards. exeCharge turns the screen's payment choice
 * into a channel name and sub-type and asks ChargeBiz to create an order for the account's user.
 * On success, the order's signature is handed to the Pribetra plugin or the Ipaynow plugin. The
 * order id from that response is kept in mCurrentOrderId, so reCharge can later ask the server to
 * confirm that same order and report through OnChargeInterface. getChargeList separately fetches
 * the amount list for OnGetChargeListInterface; listeners left unset simply receive nothing.
 */
package com.mireto.telecast.presentation.presenter.pay;

import android.app.Activity;

import com.pribetra.plugin.api.PribetraPlugin;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.charge.ChargeBiz;
import com.mireto.telecast.presentation.model.dto.PaymentInfo;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.charge.ChargeHPPlayOrder;
import com.mireto.telecast.presentation.model.dto.charge.ChargeNowPayOrder;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeCreateOrderDto;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeListDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.view.charge.ChargeConfirmActivity;

public class ChargePresenter2 {
	private static final int INIT_RESULT = 1001;
	private static final int QUERY_RESULT = 1002;
	/**
	 * Sub-type codes passed as payChannelType to createChargeOrder; the default one goes with the
	 * huifubao channel.
	 */
	private final int TYPE_NOW_PAY_DEFAULT = 0;
	private final int TYPE_NOW_PAY_YINLIAN = 11;
	private final int TYPE_NOW_PAY_QQ = 25;
	private final int TYPE_NOW_PAY_WEIXIN = 13;
	ChargeConfirmActivity mChargeConfirmActivity = null;
	private PaymentInfo _paymentInfo;
	Activity mContext;
	OnChargeInterface mOnChargeInterface;
	OnGetChargeListInterface mOnGetChargeListInterface;
	private User mUser;
	private ChargeBiz mChargeBiz;
	/**
	 * Stays 0 until an order is created, so a reCharge before any payment sends "0".
	 */
	private int mCurrentOrderId = 0;
	/**
	 * Sent as the fourth, last comma-separated field of the Pribetra pay string.
	 */
	String _payType = "22";
	String _agentBillNo = "";

	public ChargePresenter2(Activity context) {
		mChargeBiz = new ChargeBiz();
		mContext = context;
		// The user is read once here, so a later change of account is not seen by this instance.
		mUser = AccountManager.getInstance(mContext).getUser();
	}

	public void setOnChargeInterface(OnChargeInterface mOnChargeInterface) {
		this.mOnChargeInterface = mOnChargeInterface;
	}

	public void setOnGetChargeListInterface(OnGetChargeListInterface mOnGetChargeListInterface) {
		this.mOnGetChargeListInterface = mOnGetChargeListInterface;
	}

	/**
	 * @param activity
	 *            the activity to set
	 */
	public void setChargeConfirmActivity(ChargeConfirmActivity activity) {
		this.mChargeConfirmActivity = activity;
	}

	/**
	 * Mapping: 1 goes to huifubao, 0 to nowpay with the WEIXIN sub-type, 2 to QQ and 3 to YINLIAN;
	 * any other value does nothing beyond the log line.
	 */
	public void exeCharge(int type, double money) {
		PushLogUtils.i("charge", "点击立即支付：type=" + type + "money=" + money);
		switch (type) {
		case 1:
			exeChargePay("huifubao", money, TYPE_NOW_PAY_DEFAULT);
			break;
		case 0:
			exeChargePay("nowpay", money, TYPE_NOW_PAY_WEIXIN);
			break;
		case 2:
			exeChargePay("nowpay", money, TYPE_NOW_PAY_QQ);
			break;
		case 3:
			exeChargePay("nowpay", money, TYPE_NOW_PAY_YINLIAN);
			break;
		default:
			break;
		}
	}

	public int getCurrentOrderId() {
		return mCurrentOrderId;
	}

	/**
	 * 获取充值列表
	 */
	public void getChargeList() {
		mChargeBiz.getMoneyList(new BaseCallbackBiz() {

			@Override
			public void errerResult(int code, String msg) {
				if (mOnGetChargeListInterface != null) {
					mOnGetChargeListInterface.getChargeListFail(code, msg);
				}
			}

			@Override
			public void dataResult(Object obj) {
				// Results of any other type are ignored, so the listener hears nothing in that
				// case.
				if (obj instanceof ChargeListDto) {
					if (mOnGetChargeListInterface != null) {
						mOnGetChargeListInterface.getChargeListSuccess((ChargeListDto) obj);
					}
				}
			}
		});
	}

	public void reCharge(boolean isFirst) {
		Loger.d("reCharge----" + isFirst);
		// The isFirst flag is only logged; the request always confirms the order saved by the last
		// successful exePay.
		mChargeBiz.reChargeOrder("" + mCurrentOrderId, new BaseCallbackBiz() {

			@Override
			public void errerResult(int code, String msg) {
				if (mOnChargeInterface != null) {
					PushLogUtils.i("charge", "确认充值失败:" + code);
					mOnChargeInterface.chargeFail(code, msg);
				}
				Loger.d("code----" + code + "--msg--" + msg);
			}

			@Override
			public void dataResult(Object obj) {
				if (mOnChargeInterface != null) {
					// Only an Integer result reaches chargeSuccess; other result types produce no
					// callback.
					if (obj instanceof Integer) {
						mOnChargeInterface.chargeSuccess((Integer) obj);
					}
				}
				Loger.d("obj----" + obj.toString());
			}
		});
	}

	private void exeChargePay(final String type, final double money, final int payChannelType) {
		// Order creation is asynchronous; payment starts only from dataResult, and a creation
		// failure is only logged, with no listener call.
		mChargeBiz.createChargeOrder(type, money, mUser.getUser_id(), mUser.getUser_verify(), payChannelType, new BaseCallbackBiz() {
			private ChargeCreateOrderDto mChargeCreateOrderDto;

			@Override
			public void dataResult(Object obj) {
				Loger.d("-----" + obj.toString());
				if (obj instanceof ChargeCreateOrderDto) {
					mChargeCreateOrderDto = (ChargeCreateOrderDto) obj;
					Loger.d("mChargeCreateOrderDto---" + mChargeCreateOrderDto.toString());
					PushLogUtils.i("charge", "创建订单成功");
					exePay(type, mChargeCreateOrderDto, payChannelType);
				}
			}

			@Override
			public void errerResult(int code, String msg) {
				PushLogUtils.i("charge", "创建订单失败:" + code);
			}

		});
	}

	private void exePay(final String type, final ChargeCreateOrderDto mChargeCreateOrderDto, int payChannelType) {

		Loger.d("type---" + type);
		if (type.equals("iapppay")) {

		} else if (type.equals("huifubao")) {
			PushLogUtils.i("charge", "调起汇付宝的支付宝");
			// Saved before the plugin launches so that a later reCharge confirms this order.
			mCurrentOrderId = mChargeCreateOrderDto.getOrder_id();
			ChargeHPPlayOrder huifubao_signature = mChargeCreateOrderDto.getHuifubao_signature();
			startPribetraServiceJar(huifubao_signature);
		} else if (type.equals("nowpay")) {
			PushLogUtils.i("charge", "调起现在支付");
			mCurrentOrderId = mChargeCreateOrderDto.getOrder_id();
			ChargeNowPayOrder nowpay_signature = mChargeCreateOrderDto.getNowpay_signature();
			// For example, a link string "a=1" and signature "X" give
			// "a=1&mhtSignature=X&mhtSignType=MD5".
			String sign = nowpay_signature.getLinkStr() + "&mhtSignature=" + nowpay_signature.getMhtSignature() + "&mhtSignType=MD5";
			Loger.d("sign---" + sign);
			// The payment result goes to mChargeConfirmActivity, so setChargeConfirmActivity must
			// run before a nowpay charge.
			IpaynowPlugin.getInstance().setCallResultReceiver(mChargeConfirmActivity).pay(sign);
		}
	}

	/**
	 * 通过汇付宝插件发起支付
	 */
	private void startPribetraServiceJar(ChargeHPPlayOrder order) {
		Loger.d("startPribetraServiceJar--" + order.toString());
		PushLogUtils.i("charge", "支付宝进行支付");
		// Joins the token id, agent id, agent bill id and _payType with commas, in that order.
		PribetraPlugin.pay(mContext, order.getToken_id() + "," + order.getAgent_id() + "," + order.getAgent_bill_id() + "," + _payType);
	}

	/**
	 * Reports the confirm step started by reCharge: success carries the server's integer result,
	 * failure its code and message.
	 */
	public interface OnChargeInterface {
		public void chargeSuccess(int result);

		public void chargeFail(int code, String msg);
	}

	/**
	 * Reports the outcome of getChargeList.
	 */
	public interface OnGetChargeListInterface {
		public void getChargeListSuccess(ChargeListDto data);

		public void getChargeListFail(int code, String msg);
	}
}
