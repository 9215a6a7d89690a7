/*
 * Shows the coin amount and price passed in by intent, lets the user pick one of four payment
 * channels, and sends the chosen channel and price to ChargePresenter2 when the pay button is
 * tapped. Results come back by three routes: onActivityResult for the Alipay branch,
 * onIpaynowTransResult from the IpaynowPlugin listener, and chargeSuccess or chargeFail from the
 * presenter. The flag mResponseBack blocks a second pay request until one of these routes sets it
 * back to true. chargeSuccess adds the coins to the stored balance, sends analytics records for
 * the channel, and closes this screen and ChargeActivity.
 */
package com.mireto.telecast.presentation.view.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.charge.PayResult;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.pay.ChargePresenter2;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.umeng.analytics.game.UMGameAgent;

public class ChargeConfirmActivity extends BaseActivity implements
        View.OnClickListener, ChargePresenter2.OnChargeInterface, ReceivePayResult {
	/**
	 * Created at the end of initData, which also registers this activity as its charge callback,
	 * so it is null before initData runs.
	 */
	private ChargePresenter2 mChargePresenter;
	private LinearLayout ll_back;
	private TextView tv_cloud, tv_price, tv_charge, home_actionbar_title;
	/**
	 * Read from the intent in onCreate, falling back to 2000 coins and a price of 2 when the
	 * extras are absent; mPrice is shown with the yuan suffix.
	 */
	private int mCloud = 0, mPrice = 0;
	private LinearLayout ll_zhifubao, ll_weixin, ll_qq, ll_yinlian;
	private ImageView iv_zhifubao, iv_weixin, iv_qq, iv_yinlian;

	/**
	 * Check icons indexed by channel constant: index 0 is WeChat, 1 Alipay, 2 QQ and 3 UnionPay,
	 * so changeView can compare each index directly with type_charge.
	 */
	private ImageView[] mPicRes;

	private int type_charge = 1;
	/**
	 * True while no charge is in flight; the pay button sends a request only while it is true,
	 * clears it straight after, and the result callbacks set it back.
	 */
	private boolean mResponseBack = true;

	/**
	 * These values double as indices into mPicRes, so reordering them requires reordering that
	 * array to match.
	 */
	public static final int TYPE_WEIXIN = 0;
	public static final int TYPE_ALIPAY = 1;
	public static final int TYPE_QQ = 2;
	public static final int TYPE_YINLIAN = 3;
    /**
     * Passed unchanged to reCharge after every successful payment result.
     */
    boolean isFirst;
	private User mUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_confirm);
		mCloud = getIntent().getIntExtra("cloud", 2000);
		mPrice = getIntent().getIntExtra("price", 2);
		isFirst=getIntent().getBooleanExtra("isFirst", false);
		IpaynowPlugin mIpaynowPlugin = IpaynowPlugin.getInstance().init(this);
		// 设置不检查环境
		mIpaynowPlugin.unCkeckEnvironment();
		// initView must run first because initData writes text into the views and builds mPicRes
		// from the fields that initView fills.
		initView();
		initData();

	}

	private void initView() {
		tv_cloud = (TextView) findViewById(R.id.tv_cloud);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_charge = (TextView) findViewById(R.id.tv_charge);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);

		iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_yinlian = (ImageView) findViewById(R.id.iv_yinlian);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		home_actionbar_title = (TextView) findViewById(R.id.home_actionbar_title);

		ll_back.setOnClickListener(this);
		ll_zhifubao.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_yinlian.setOnClickListener(this);
		tv_charge.setOnClickListener(this);

	}

	private void initData() {
		// Order must follow the TYPE_ constants; changeView relies on index equalling channel.
		mPicRes = new ImageView[] { iv_weixin, iv_zhifubao, iv_qq, iv_yinlian };

		// Below 100000 the raw count is inserted into the red font span; at 100000 or more the
		// value is formatted by CommenUtils.trans first.
		if (mCloud < 100000) {
			tv_cloud.setText(Html.fromHtml("充值飞云币："
					+ "&#160;<font color='#FF5757'>" + mCloud + "</font>&#160;币 "));

		} else
			tv_cloud.setText(Html.fromHtml("充值飞云币："
					+ "&#160;<font color='#FF5757'>" + CommenUtils.trans(mCloud)
					+ "</font>&#160;币"));

		tv_price.setText(mPrice + "元");
		tv_charge.setText("立即支付  " + mPrice + "元");
		home_actionbar_title.setText("确认支付");

		// WeChat is always preselected, whatever was chosen on the previous screen.
		type_charge = TYPE_WEIXIN;
		mUser = AccountManager.getInstance(this).getUser();
		changeView();
		mChargePresenter = new ChargePresenter2(this);
		mChargePresenter.setOnChargeInterface(this);
		mChargePresenter.setChargeConfirmActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 微信支付
		case R.id.ll_weixin:
			type_charge = TYPE_WEIXIN;
			changeView();
			break;
		// 立即支付
		case R.id.tv_charge:
			// Guards against double taps: the first tap calls exeCharge and sets the flag to
			// false, so further taps do nothing until a result callback sets it back to true.
			if (mResponseBack) {
				switch (type_charge) {
				case TYPE_WEIXIN:
					mChargePresenter.exeCharge(TYPE_WEIXIN, mPrice);
					break;
				case TYPE_ALIPAY:
					mChargePresenter.exeCharge(TYPE_ALIPAY, mPrice);
					break;
				case TYPE_QQ:
					mChargePresenter.exeCharge(TYPE_QQ, mPrice);
					break;
				case TYPE_YINLIAN:
					mChargePresenter.exeCharge(TYPE_YINLIAN, mPrice);
					break;

				default:
					break;
				}
				mResponseBack = false;
			}

			break;
		// 支付宝支付
		case R.id.ll_zhifubao:
			type_charge = TYPE_ALIPAY;
			changeView();
			break;
		// QQ
		case R.id.ll_qq:
			type_charge = TYPE_QQ;
			changeView();
			break;
		// 银联
		case R.id.ll_yinlian:
			type_charge = TYPE_YINLIAN;
			changeView();
			break;
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Marks only the icon whose index equals type_charge; for example, type_charge 2 checks iv_qq
	 * and unchecks the other three.
	 */
	private void changeView() {
		PushLogUtils.i("charge", "选择支付方式：" + type_charge);
		for (int i = 0; i < mPicRes.length; i++) {
			if (i == type_charge) {
				mPicRes[i].setImageResource(R.drawable.pay_icon_check_c);
			} else
				mPicRes[i].setImageResource(R.drawable.pay_icon_check);
		}
	}

	@Override
	public void chargeSuccess(int coin) {
		// The local balance is raised by the credited amount, for example 500 stored plus 2000
		// coins gives 2500.
		int fyb = AccountManager.getInstance(this).getFyb();
		AccountManager.getInstance(this).setFyb((fyb + coin));
		PushLogUtils.i("charge", "充值成功");
		Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
		Loger.d("chargeSuccess---");
		mResponseBack = true;
		// Each channel reports to UMGameAgent with its own numeric code (2, 21 or 22) and to
		// TDGAVirtualCurrency only when the order id is non-zero, with a virtual amount of
		// mPrice*1000, e.g. price 2 gives 2000; TYPE_YINLIAN sends neither record.
		if (type_charge == TYPE_ALIPAY) {
			UMGameAgent.pay(mPrice, "user_id" + mUser.getUser_id(), mPrice,
					coin, 2);
			Log.e("TAG", "mChargePresenter.getCurrentOrderId()=="+mChargePresenter.getCurrentOrderId());
			if (mChargePresenter.getCurrentOrderId() != 0)
				TDGAVirtualCurrency.onChargeRequest(""+mChargePresenter.getCurrentOrderId(), "充值",mPrice, "CNY",mPrice*1000, "AliPay");//(String orderID, String iapId,double currencyAmount, String currencyType, double virtualCurrencyAmount,String paymentType)
		} else if (type_charge == TYPE_WEIXIN) {
			UMGameAgent.pay(mPrice, "user_id" + mUser.getUser_id(), mPrice,
					coin, 21);
			if (mChargePresenter.getCurrentOrderId() != 0)
				TDGAVirtualCurrency.onChargeRequest(""+mChargePresenter.getCurrentOrderId(), "充值", mPrice, "CNY",mPrice*1000, "WeiXin");//(String orderID, String iapId,double currencyAmount, String currencyType, double virtualCurrencyAmount,String paymentType)
		} else if (type_charge == TYPE_QQ) {
			UMGameAgent.pay(mPrice, "user_id" + mUser.getUser_id(), mPrice,
					coin, 22);
			if (mChargePresenter.getCurrentOrderId() != 0)
				TDGAVirtualCurrency.onChargeRequest(""+mChargePresenter.getCurrentOrderId(), "充值", mPrice, "CNY",mPrice*1000, "Now");//(String orderID, String iapId,double currencyAmount, String currencyType, double virtualCurrencyAmount,String paymentType)
		} 
			
        // ChargeActivity keeps a static instance; finishing it along with this screen takes the
        // user back past both screens.
        if(ChargeActivity.mInstance!=null)

        {
        	ChargeActivity.mInstance.finish();
		}
		finish();
	}

	@Override
	public void chargeFail(int code, String msg) {
		// The shared error handler runs first, then the message is shown and the flag is reset so
		// the user can tap pay again.
		ExeCommonError.exeCommonError(code, msg, this, getClass());
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		Loger.d("chargeFail---" + msg);
		PushLogUtils.i("charge", "msg=" + msg + "code=" + code);
		mResponseBack = true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Loger.d("data---" + data);
		Loger.d("data--resultCode-" + resultCode);
		Loger.d("data--requestCode-" + requestCode);
		// A null result intent only re-enables the pay button.
		if (data == null) {
			mResponseBack = true;
		} else {
			// Only the Alipay branch is handled here; for other channels, and for result codes
			// other than 4128, mResponseBack is left unchanged.
			if (type_charge == TYPE_ALIPAY) {
				if (resultCode == 4128) {
					Bundle bundle = data.getExtras();
					String respCode = bundle.getString("respCode");
					String respMessage = bundle.getString("respMessage");
					// respCode "00" and "-1" are treated as failures and re-enable paying; other
					// respCode values fall through to the respMessage check below.
					if (!TextUtils.isEmpty(respCode)) {
						if ("01".equals(respCode)) {
							PushLogUtils
									.i("charge", "支付宝支付成功");
							Context mContext = getApplicationContext();
							
							Toast.makeText(mContext, "支付成功",
									Toast.LENGTH_SHORT).show();
							// Success is reported to TDGAVirtualCurrency under the presenter's
							// current order id as a string, and only when that id is non-zero.
							if (mChargePresenter.getCurrentOrderId() != 0)
								TDGAVirtualCurrency.onChargeSuccess(""+mChargePresenter.getCurrentOrderId());
							// mResponseBack is not reset in this branch; it stays false after
							// reCharge is called.
							mChargePresenter.reCharge(isFirst);

						}
						if ("00".equals(respCode)) {

							PushLogUtils.i("charge", "支付失败："
									+ respCode);
							Context mContext = getApplicationContext();
							Toast.makeText(mContext, "支付失败",
									Toast.LENGTH_SHORT).show();
							mResponseBack = true;

						}
						if ("-1".equals(respCode)) {
							PushLogUtils.i("charge", "支付失败："
									+ respCode);
							Context mContext = getApplicationContext();
							Toast.makeText(mContext, "支付失败",
									Toast.LENGTH_SHORT).show();
							mResponseBack = true;

						}
					}
					Loger.d("respCode--" + respCode);
					Loger.d("respMessage--" + respMessage);

					// respMessage is parsed unless respCode "01" already counted as paid. Its
					// resultStatus "9000" also counts as paid.
					if (!TextUtils.isEmpty(respMessage) && !"01".equals(respCode)) {
						PayResult result = new PayResult(respMessage);
						String resultInfo = result.getResult();
						String resultStatus = result.getResultStatus();
						Loger.d("resultStatus--" + resultStatus);
						Loger.d("resultInfo--" + resultInfo);
						if (TextUtils.equals(resultStatus, "9000")) {
							if (mChargePresenter.getCurrentOrderId() != 0)
								TDGAVirtualCurrency.onChargeSuccess(""+mChargePresenter.getCurrentOrderId());
							PushLogUtils.i("charge", "支付宝支付成功");
							Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT)
									.show();
							mChargePresenter.reCharge(isFirst);

						} else {
							// “8000”表示支付结果确认中，其他值视为支付失败
							if (TextUtils.equals(resultStatus, "8000")) {
								PushLogUtils
										.i("charge", "支付结果确认中");
								Toast.makeText(this, "支付结果确认中",
										Toast.LENGTH_SHORT).show();
							} else {
								PushLogUtils.i("charge", "支付失败："
										+ resultStatus);
								Toast.makeText(this, "支付失败",
										Toast.LENGTH_SHORT).show();
							}
							// Both the pending and the failed outcomes re-enable the pay button,
							// while "9000" leaves it disabled like the "01" branch.
							mResponseBack = true;

						}
					}

				}

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mResponseBack) {
			finish();
		}
	}

	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		String errorMsg = responseParams.respMsg;

		Loger.d("respCode-----" + respCode);
		Loger.d("errorCode-----" + errorCode);
		Loger.d("errorMsg-----" + errorMsg);

		StringBuilder temp = new StringBuilder();
		// respCode "00" counts as success; "02", "01" and "03" build a cancel, failure or unknown
		// message; any other code shows the raw values. For example, "01" with error code E1 and
		// message x shows "交易失败", a newline, then "错误码:E1原因:x".
		if (respCode.equals("00")) {
			temp.append("交易成功");
			PushLogUtils.i("charge", "现在支付成功");
			// reCharge is called before the order id is reported, and only this success branch
			// calls it.
			mChargePresenter.reCharge(isFirst);
			if (mChargePresenter.getCurrentOrderId() != 0)
				TDGAVirtualCurrency.onChargeSuccess(""+mChargePresenter.getCurrentOrderId());
					
		} else if (respCode.equals("02")) {
			PushLogUtils.i("charge", "交易已取消");
			temp.append("交易已取消");
		} else if (respCode.equals("01")) {
			PushLogUtils.i("charge", "交易失败：" + errorCode);
			temp.append("交易失败").append("\n").append("错误码:").append(errorCode)
					.append("原因:" + errorMsg);
		} else if (respCode.equals("03")) {
			PushLogUtils.i("charge", "交易状态:未知：" + errorMsg);
			temp.append("交易状态:未知").append("\n").append("原因:" + errorMsg);
		} else {
			PushLogUtils.i("charge", "交易状态:未知：" + respCode);
			temp.append("respCode=").append(respCode).append("\n")
					.append("respMsg=").append(errorMsg);
		}
		// Every outcome re-enables the pay button and shows the built text as a long toast.
		mResponseBack = true;
		Toast.makeText(this, temp.toString(), Toast.LENGTH_LONG).show();
	}

}
