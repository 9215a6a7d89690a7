/*
 * Drives the home screen's red-packet flow, its sign-in prompt and its startup advert, reporting
 * every visible change through an IoperationRedInterface. checkUpgrade starts the chain. When the
 * version check finishes, it decides whether the advert may show and calls isShowRed. isShowRed
 * loads the red-packet channel list and shows the packet when the app's UMENG_CHANNEL meta-data
 * matches an entry. It then opens the advert dialog and, for a logged-in user, either verifies
 * eligibility in isTimeRed or hides the packet. The preference flags FIRST_ENTER_RED and
 * FIRST_ENTER_ONE persist across launches and decide whether the packet and its automatic popup
 * appear again.
 */
package com.mireto.telecast.presentation.presenter.homeredp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.business.homeredp.HomeRedPBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.model.dto2.hongbao.HongbaoDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.update2.Inter.IOnCheckVersonCallBack;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.presenter.viewpagerimages.ImagesLoadingPresenter;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.mireto.telecast.presentation.view.widgets.StartGuideDialog3;

import java.util.ArrayList;
import java.util.List;

/**
 * Home 页面的presenter层
 */
public class HomeRedPresenter {
	private Context mContext;
	private HomeRedPBiz mHomeRedPBiz;
	private User mUser;
	/**
	 * These codes are compared in collarRed's error handler; any other code gets the generic
	 * not-eligible toast.
	 */
	private int ERRORCODE=10051,ERRORLIMIT=10055;//已领取过的、领取次数超限
	private IoperationRedInterface mIoperationRedCallback;

	/**
	 * isadvertShow starts false and only checkUpgrade's finish handler turns it on; isRedshow is
	 * never reassigned, so the advert depends on isadvertShow alone.
	 */
	private boolean isadvertShow=false,isRedshow=true;//是否展示广告页面
	private List<ImageDataDto.DataList> mImagesList=new ArrayList<ImageDataDto.DataList>();//广告页图片数据
	private StartGuideDialog3  guideDialog;
	/**
	 * Holds the UMENG_CHANNEL meta-data value, re-read in isShowRed and collarRed and compared
	 * against the server's red-packet channel list.
	 */
	private String metaData;
	public HomeRedPresenter(Context context) {
		this.mContext = context;
		mHomeRedPBiz = new HomeRedPBiz();
	}

	public void setCallback(IoperationRedInterface callback) {
		this.mIoperationRedCallback = callback;
	}
	
	//领取红包
	public void HomeRedPCode(String user_id,String user_verify,String fromHuodong,IAccountPresenterCallBack resetCallBack){
		mHomeRedPBiz.HomeRedPCode(user_id, user_verify, fromHuodong, resetCallBack);
	}
	//加载红包
	public void HomeRedChannel(LoadRedListInterface mLoadRedListInterface) {
		mHomeRedPBiz.HomeRedChannelList(mLoadRedListInterface);
	}
	
	//判断是否该显示红包
	public void verificationCodes(String user_id,String user_verify,LoadRedListInterface mLoadRedListInterface) {
		mHomeRedPBiz.verificationCode(user_id, user_verify, mLoadRedListInterface);
	}

	/**
	 * 判断是否该签到
	 */
	public void isSignTask(String dayCount) {
		// isDayFirst defaults to true when never saved and is not written here, so until it is
		// saved as false the sign-in prompt always shows.
		boolean isDayFirst = PreferencesUtils.loadPrefBoolean(mContext, "isDayFirst", true);// 判断是不是第一次
		String dataStr = PreferencesUtils.loadPrefString(mContext, "dataStr");
		String dataStrNew = FormatCurrentData.formatData();// 获取当日日期
		User user = AccountManager.getInstance(mContext).getUser();
		if (isDayFirst) {
			// 第一次进入应用
			mIoperationRedCallback.isSignTaskVisibility(true);// 显示签到
			if (user != null) {// 已经登陆了显示连续签到天数
				mIoperationRedCallback.setSignTaskContent(dayCount);
			} else {// 未登录
				mIoperationRedCallback.setSignTaskContent("0");
			}
		} else {// 一天进入多次应用
			// For example, a dataStr equal to today's formatData() string hides the prompt, while
			// yesterday's date shows it again with dayCount, or "0" for a guest.
			if (dataStr.equals(dataStrNew)) {// 已经签到过了
				mIoperationRedCallback.isSignTaskVisibility(false);// 不显示签到
			} else {// 没有签到过
				mIoperationRedCallback.isSignTaskVisibility(true);// 显示签到
				if (user != null) {// 已经登陆了显示连续签到天数
					mIoperationRedCallback.setSignTaskContent(dayCount);
				} else {// 未登录
					mIoperationRedCallback.setSignTaskContent("0");
				}
			}
		}
	}
	//检查升级
	 public void checkUpgrade(){
		 // The check is asynchronous; isShowRed runs only from onCheckFinish, so a check that ends
		 // in onCheckError loads neither the red packet nor the advert.
		 UploadManager.getInstance().checkUpLoad(mContext, new IOnCheckVersonCallBack() {
			
			@Override
			public void onCheckStart() {
				
			}
			
			@Override
			public void onCheckFinish(boolean isNew,boolean isforce) {

				// A new version only records the forced flag on the HomeActivity instance;
				// isadvertShow is set only when no update exists, so the advert stays off.
				if (isNew){
					HomeActivity.getInstance().isForce =isforce;
				}
				if (!isNew) {
					String date = PreferencesUtils.loadPrefString(mContext, "SHOWDATA");
					// ISSHOWVIEWPAGER defaults to true, so the advert shows; once it is saved as
					// false, the advert shows only when the stored SHOWDATA differs from today's
					// date.
					if (PreferencesUtils.loadPrefBoolean(mContext, "ISSHOWVIEWPAGER", true)){
						isadvertShow=true;
					}else {
						if (!FormatCurrentData.formatData().equals(date)) {
							isadvertShow = true;
						}
					}
				}
				isShowRed();

			}

			@Override
			public void onCheckError(String msg, boolean isStartBaiDu) {

			}
		});
		
	}
	//加载广告页图片
	private void getImagesData() {

		// The dialog is built only when HomeActivity is not finishing; setVpData gets true for a
		// non-empty list and false for an empty one, and a null list leaves the dialog unfilled.
		new ImagesLoadingPresenter(mContext).getImages(new IAccountPresenterCallBack() {

			@Override
			public boolean callbackResult(Object obj) {
				if (obj != null) {
					try {
						Activity mActivity=HomeActivity.getInstance();
						if (!mActivity.isFinishing()){
							guideDialog = new StartGuideDialog3(mContext);
							ImageDataDto dataDto= (ImageDataDto) obj;
							mImagesList = dataDto.getList();
							if (mImagesList != null) {
								if (mImagesList.size() != 0)
									guideDialog.setVpData(mImagesList, true);
								else
									guideDialog.setVpData(mImagesList, false);
							}
						}
					} catch (Exception e) {
						// A failed cast or a null from HomeActivity.getInstance lands here and is
						// only printed, so the home screen carries on without the advert.
						e.printStackTrace();
					}
				}
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
				Log.e("TAG", "加载图片失败");
				ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
			}

			@Override
			public void callBackStats(int status) {

			}
		});

	}
	/**
	 * 判断是否显示红包  然后 判断广告页是否应该显示
	 */
	private void isShowRed(){

		// The user and channel are read fresh on each call rather than kept from construction.
		mUser = AccountManager.getInstance(mContext).getUser();
		 metaData = DeviceUtils.getMetaData(mContext, "UMENG_CHANNEL");
		// isFirst is read once before the request, so both the channel match and the logged-in
		// branch use the value held when the request started.
		final boolean isFirst= PreferencesUtils.loadPrefBoolean(mContext, "FIRST_ENTER_RED", true);
			HomeRedChannel(new LoadRedListInterface() {
				@Override
				public void getRedListSuccess(Object obj, int page) {

					if (obj!=null){
						HongbaoDto Redobj= (HongbaoDto) obj;
						List<String> arr=Redobj.getList();
						if (arr!=null && arr.size()>0){
							// Every matching entry shows the button. For example, channel "abc" in
							// the list ["abc","xyz"] with FIRST_ENTER_RED still true shows the
							// button, and also the popup if FIRST_ENTER_ONE was never cleared.
							for (int i = 0; i <arr.size() ; i++) {
								String strRed=arr.get(i);
								if (!metaData.isEmpty() && metaData.equals(strRed)&&isFirst){
									boolean isFirst1= PreferencesUtils.loadPrefBoolean(mContext, "FIRST_ENTER_ONE", true);
									if (isFirst1){
										// FIRST_ENTER_ONE is cleared before the popup shows, so
										// the automatic popup appears once, while the button keeps
										// appearing on later launches as long as FIRST_ENTER_RED
										// stays true.
										PreferencesUtils.savePrefBoolean(mContext, "FIRST_ENTER_ONE", false);
										mIoperationRedCallback.showRedPackage();
									}

									mIoperationRedCallback.IsRedBtnVisibility(true);

								}
							}
						}
					}

					// The advert request below runs whatever the channel match gave, as long as
					// checkUpgrade set isadvertShow.
					Log.d("fy",isRedshow+"------------"+isadvertShow);
					// 显示广告页
					if (isadvertShow&&isRedshow)
						getImagesData();

					// Guests keep whatever the channel match showed. A logged-in user whose
					// first-entry flag is still set goes to the server check; otherwise the packet
					// and button are hidden.
					if (mUser != null) {
						if (isFirst) {
							isTimeRed();
						} else {
							mIoperationRedCallback.hideRedPackage();
							mIoperationRedCallback.IsRedBtnVisibility(false);

						}
					}


				}

				@Override
				public void getRedListFail(int code, String msg) {
					// When the channel request fails, neither the packet nor the advert is shown;
					// only the shared error handler runs.
					ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
				}
			});


	}

	/**
	 * 判断接口
	 */
	private void isTimeRed() {
		// Runs only after isShowRed has checked mUser for null. The success object is cast to
		// Integer: status 200 hides the packet and button and clears FIRST_ENTER_RED, so later
		// launches go straight to hiding. Any other status leaves the view as the channel match
		// set it.
		verificationCodes(mUser.getUser_id(), mUser.getUser_verify(), new LoadRedListInterface() {
			@Override
			public void getRedListSuccess(Object obj, int page) {
				if (obj != null) {
					if ((Integer) obj == 200) {
						mIoperationRedCallback.hideRedPackage();

						mIoperationRedCallback.IsRedBtnVisibility(false);
						boolean isFirst= PreferencesUtils.loadPrefBoolean(mContext, "FIRST_ENTER_RED", true);
						if (isFirst){
							PreferencesUtils.savePrefBoolean(mContext,"FIRST_ENTER_RED",false);
						}
					}
				}
			}

			@Override
			public void getRedListFail(int code, String msg) {
				// A failed verification hides the packet and button but keeps FIRST_ENTER_RED, so
				// the check runs again on the next launch.
				mIoperationRedCallback.hideRedPackage();
				mIoperationRedCallback.IsRedBtnVisibility(false);
				ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
			}
		});
	}

	/**
	 * 领取该红包
	 */
	public void collarRed(){
		// A guest is sent to login with the packet closed but the button left visible, so the
		// claim can be retried after signing in.
		mUser = AccountManager.getInstance(mContext).getUser();
		if (mUser==null){
			mIoperationRedCallback.hideRedPackage();
			ActivityUtil.startLoginActivity(mContext);
			mIoperationRedCallback.IsRedBtnVisibility(true);
		}else{
			 metaData = DeviceUtils.getMetaData(mContext, "UMENG_CHANNEL");
			 // QikeApplication.device_token is passed in HomeRedPCode's fromHuodong slot.
			 HomeRedPCode(mUser.getUser_id(), mUser.getUser_verify(), QikeApplication.device_token, new IAccountPresenterCallBack() {

				@Override
				public void onErrer(int code, String msg) {
					// Every error path ends in showNoRed, so a refused claim clears
					// FIRST_ENTER_RED for good; for example, code 10055 shows the limit toast and
					// then hides the packet.
					if (ERRORCODE==code){
						Toast.makeText(mContext,"您已领取过该任务~",Toast.LENGTH_SHORT).show();
						showNoRed();
					}else if (ERRORLIMIT==code){
						Toast.makeText(mContext,"您领取的次数已超过现在~",Toast.LENGTH_SHORT).show();
						showNoRed();
					}else{
						Toast.makeText(mContext,"您暂不符合领取条件~",Toast.LENGTH_SHORT).show();
						showNoRed();
					}
					ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
				}

				@Override
				public boolean callbackResult(Object obj) {
					mIoperationRedCallback.redSuccess();
					return false;
				}

				// Both success callbacks call redSuccess and only this one shows the toast, so the
				// view gets redSuccess twice if the biz invokes both.
				@Override
				public void callBackStats(int status) {
					Toast.makeText(mContext,"恭喜领取成功~",Toast.LENGTH_SHORT).show();
					mIoperationRedCallback.redSuccess();
				}
			});
		}
	}
	/**
	 * Clears FIRST_ENTER_RED so that isShowRed hides the packet on later launches, then hides the
	 * packet and button now.
	 */
	private void showNoRed(){
		boolean isFirst= PreferencesUtils.loadPrefBoolean(mContext, "FIRST_ENTER_RED", true);
		if (isFirst){
			PreferencesUtils.savePrefBoolean(mContext,"FIRST_ENTER_RED",false);
		}
		mIoperationRedCallback.hideRedPackage();
		mIoperationRedCallback.IsRedBtnVisibility(false);
	}
	/**
	 * Serves both the channel-list request and the verification request; the page argument is
	 * ignored by this class.
	 */
	public interface LoadRedListInterface {

		void getRedListSuccess(Object obj, int page);

		void getRedListFail(int code, String msg);
	}
	/**
	 * Must be set through setCallback before any flow starts, because every use of
	 * mIoperationRedCallback here lacks a null check.
	 */
	public interface IoperationRedInterface  {
		// 签到
		void isSignTaskVisibility(boolean isSignTask);
		
		void setSignTaskContent(String dayCount);
		
		void showRedPackage();
		
		void hideRedPackage();
 
		void IsRedBtnVisibility(boolean isVisibility);
		
		void redSuccess();
		
	}
}
