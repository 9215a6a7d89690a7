/*
 * Runs the claim flow for a red packet that may need an image captcha. showVertifyCodeDialog
 * stores the packet id, nickname and avatar in fields. Without an image URL, it fetches a captcha
 * through GetVerifyPicBiz; that callback caches the VerifyPicDto and calls showVertifyCodeDialog
 * again with the URL, which opens the dialog. From the dialog, the open button sends the typed
 * code through OpenHBoxBiz. An award or an error then comes back through OpenHBoxCallBack, and
 * some errors reopen the dialog from the cached picture.
 */
package com.mireto.telecast.presentation.presenter.play.chest.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.play.chest.OpenHBoxBiz;
import com.mireto.telecast.presentation.model.business.task.GetVerifyPicBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.model.dto2.task.VerifyPicDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

/**
 * 红包弹窗控制器
 */
public class HBoxVertifyPresenter implements DialogManager.OnClickListenerContent {
	private static final String TAG = "HBoxVertifyPresenter";
	private Context mContext;
	private final int ERROR_101 = 101;
	private final int ERROR_400 = 5040;
	private final int ERROR_403 = 5046;
	private final int ERROR_500 = 5081;
	private final int ERROR_501 = 5082;
	private final int ERROR_502 = 5083;
	private final int ERROR_503 = 5084;
	private final int ERROR_1009 = 1009;
	private final int ERROR_5090 = 5090;
	private final int ERROR_5091 = 5091;
	private final int ERROR_5092 = 5092;
	private final int ERROR_5093 = 5093;
	private OpenHBoxBiz mOpenHBoxBiz;
	private String mHbox_id;
	private String mUserAvator;
	private String mUserNike;
	private DialogManager mDialogManager;
	private VerifyPicDto mPicDto;
	private GetVerifyPicBiz mVerifyPicBiz;
	public HBoxVertifyPresenter(Context context) {
		this.mContext = context;
		initData();
		setListener();
	}

	private void setListener() {
		mOpenHBoxBiz.setCallBack(new OpenHBoxCallBack());
	}

	@Override
	public void onClick(View v, Object... obj) {
		switch (v.getId()) {
		case R.id.id_open_red_package_vertify_code:
			getVertifyCode();
			break;
		case R.id.id_open_red_packet_open:
			// obj[0] carries the typed code; when it is missing or empty nothing happens and the
			// dialog stays open.
			if(obj!=null&&obj.length>0&&!TextUtils.isEmpty((String)obj[0])){
				String codeStr = (String)obj[0];
				openChest(codeStr);
				// The dialog closes as soon as the request starts, whatever its outcome; the
				// captcha error paths reopen it.
				mDialogManager.dismissDialog();
			}
			break;
		default:
			break;
		}

	}

	private void operateChestAward(ChestAward obj) {
		// An award with no captcha URL is final: a toast shows the coins and the coin count is
		// added to the cached balance, e.g. 100 plus a coin value of 20 gives 120.
		if (TextUtils.isEmpty(obj.getImg_code_url())) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_fyb_count, "" + obj.getCoin()), Toast.LENGTH_SHORT).show();
			AccountManager.getInstance(mContext).setFyb(AccountManager.getInstance(mContext).getFyb() + obj.getCoin());
		} else {
			// 弹出验证码dialog
			showVertifyCodeDialog(obj.getImg_code_url(), mUserNike, mUserAvator, obj.getHongbao_id());
		}
	}

	/** 请求领取钱盒子 */
	private void openChest(String code_id) {
		// With no logged-in user, the login screen opens and no claim is sent.
		if (AccountManager.getInstance(mContext).getUser() == null) {
			ActivityUtil.startLoginActivity(mContext);
		} else {
			if(TextUtils.isEmpty(code_id)){
				Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// The outcome arrives in OpenHBoxCallBack, not here.
				mOpenHBoxBiz.firstLoad(mHbox_id, code_id);
			}
		}
	}

	class OpenHBoxCallBack implements IBasePagerCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null && obj instanceof ChestAward) {
				operateChestAward((ChestAward) obj);
			}

			return false;
		}

		@Override
		public void callBackError(int errorCode, String message) {
			operateOpenError(errorCode);
		}
	}

	private void operateOpenError(int errorCode) {
		switch (errorCode) {
		case ERROR_101:
			PushLogUtils.i(TAG, "参数缺失");
			Toast.makeText(mContext, "领取失败" + errorCode, Toast.LENGTH_SHORT).show();

			break;
		case ERROR_403:
			PushLogUtils.i(TAG, "用户验证失败");
			Toast.makeText(mContext, "领取失败5046" + errorCode, Toast.LENGTH_SHORT).show();

			break;
		case ERROR_500:
			PushLogUtils.i(TAG, "你已经抢过红包了");
			Toast.makeText(mContext, "你已经抢过红包了", Toast.LENGTH_SHORT).show();
			break;
		case ERROR_501:
			PushLogUtils.i(TAG, "红包不存在");
			Toast.makeText(mContext, "红包不存在" + errorCode, Toast.LENGTH_SHORT).show();

			break;
		case ERROR_502:
			Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_zero_count), Toast.LENGTH_SHORT).show();
			break;
		case ERROR_503:
			PushLogUtils.i(TAG, "红包未开抢");
			Toast.makeText(mContext, "红包未开抢", Toast.LENGTH_SHORT).show();

			break;
		case ERROR_1009:
			PushLogUtils.i(TAG, "验证码错误");
			Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
			// Reopens with the last cached picture; when none is cached the URL is null, so
			// showVertifyCodeDialog fetches a fresh captcha first.
			showVertifyCodeDialog(mPicDto!=null?mPicDto.getImg_url():null, mUserNike, mUserAvator, mHbox_id);
			break;
		case ERROR_400:
			PushLogUtils.i(TAG, "请求失败");
			Toast.makeText(mContext, "领取失败5040", Toast.LENGTH_SHORT).show();

			break;
		case ERROR_5090:
			PushLogUtils.i(TAG, "需要输入图片验证码才可领取红包");
			Toast.makeText(mContext, "需要输入图片验证码才可领取红包", Toast.LENGTH_SHORT).show();
			//手动-请输入验证码
			showVertifyCodeDialog(mPicDto!=null?mPicDto.getImg_url():null, mUserNike, mUserAvator, mHbox_id);
			break;
		case ERROR_5091:
			PushLogUtils.i(TAG, "只有在此直播间的用户才可以领取此房间的红包");
			Toast.makeText(mContext, "只有在此直播间的用户才可以领取此房间的红包", Toast.LENGTH_SHORT).show();
			break;
		case ERROR_5092:
			PushLogUtils.i(TAG, "单IP今日领取红包已达上限");
			Toast.makeText(mContext, "单IP今日领取红包已达上限", Toast.LENGTH_SHORT).show();
			break;
		case ERROR_5093:
			PushLogUtils.i(TAG, "单用户今日领取红包已达上限");
			Toast.makeText(mContext, "单用户今日领取红包已达上限", Toast.LENGTH_SHORT).show();
			break;
		default:
			// Unlisted codes are split by connectivity, so an offline device gets a network
			// message instead of a raw code.
			if (!Device.isOnline(mContext)) {
				Toast.makeText(mContext, "网络连接错误，领取失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "领取失败" + errorCode, Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}
	/**获取验证码*/
	private void getVertifyCode() {
		User user = AccountManager.getInstance(mContext).getUser();
		// Without a logged-in user nothing is fetched, so no dialog appears.
		if(user!=null){
			// The captcha is keyed to this packet and user through MoneyUtils.getHboxCode; the
			// result comes back in GetVertifyCallBack.
			mVerifyPicBiz.getVerifyPic(MoneyUtils.getHboxCode(mHbox_id, user.getUser_id()));
		}
	}
	/**
	 * @param codeUrl 验证码地址
	 * @param usernike  创建人nike
	 * @param useravator 创建人avator
	 * @param hbox_id 红包的ID
	 */
	public void showVertifyCodeDialog(String codeUrl,String usernike,String useravator,String hbox_id) {
		// An empty id stops here, before any of the stored fields change.
		if(TextUtils.isEmpty(hbox_id)){
			PushLogUtils.i(TAG, "红包id为空了");
			return;
		}
		mHbox_id=hbox_id;
		mUserAvator=useravator;
		mUserNike=usernike;
		// An empty URL triggers a fetch; GetVertifyCallBack calls back into this method with the
		// URL, and only then is the dialog shown.
		if(TextUtils.isEmpty(codeUrl)){
			getVertifyCode();
		}else{
			mDialogManager.showDialog(DialogStyle.OPEN_RED_PACKET, this,mUserAvator,mUserNike,codeUrl,"");
		}
	}

	private void initData() {
		mOpenHBoxBiz = new OpenHBoxBiz(mContext);
		mDialogManager = new DialogManager(mContext);
		// This biz takes its callback in the constructor, while OpenHBoxBiz gets its callback
		// later in setListener.
		mVerifyPicBiz =new GetVerifyPicBiz(new GetVertifyCallBack());
	}
	class GetVertifyCallBack implements BaseCallbackBiz{

		@Override
		public void dataResult(Object obj) {
			if(obj!=null&&obj instanceof VerifyPicDto){
				// Cached so the error paths here and in OpenHBoxCallBack can reshow the same
				// picture later.
				mPicDto =(VerifyPicDto) obj;
				showVertifyCodeDialog(mPicDto.getImg_url(), mUserNike, mUserAvator, mHbox_id);
			}
		}

		@Override
		public void errerResult(int errorCode, String message) {
			// Both branches differ only in the toast; the dialog is reshown only if an earlier
			// picture was cached, otherwise the user sees just the message.
			if(errorCode==1009){
				Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
				if(mPicDto!=null) showVertifyCodeDialog(mPicDto.getImg_url(), mUserNike, mUserAvator, mHbox_id);
			}else{
				Toast.makeText(mContext, "数据加载失败"+errorCode, Toast.LENGTH_SHORT).show();
				if(mPicDto!=null) showVertifyCodeDialog(mPicDto.getImg_url(), mUserNike, mUserAvator, mHbox_id);
			}
		}
		
	}

}
