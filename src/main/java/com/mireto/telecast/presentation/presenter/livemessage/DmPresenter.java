/*
 * Runs the live chat message channel as a process-wide singleton. init() rebuilds UrlBiz and
 * SocIoMsg and wires their callbacks, and loadUrl() asks UrlBiz for the socket address.
 * OnUrlBizCallBack then either hands that address to the socket through changeInit or schedules a
 * retry through onReLink. Incoming messages reach OnMegBizCalLback, which posts them to the
 * handler and filters them by visibility and gift handling. notifyMeg then types and caches them,
 * and forwards each to MessageNotifyManager unless a shield flag hides its category. Outgoing text
 * goes through sentMessage after a login and network check.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.business.livemessage.SocIoMsg;
import com.mireto.telecast.presentation.model.business.livemessage.UrlBiz;
import com.mireto.telecast.presentation.model.business.livemessage.inter.IMessageBiz;
import com.mireto.telecast.presentation.model.business.livemessage.inter.OnReLinkSocketListener;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.SentMessDto;
import com.mireto.telecast.presentation.model.dto.SocketUrlDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.ILoginChangeListener;
import com.mireto.telecast.presentation.presenter.account.LoginNotifyManager;
import com.mireto.telecast.presentation.presenter.livemessage.gift.MoneyGiftPresenter;
import com.mireto.telecast.presentation.presenter.livemessage.gift.QuentityGiftPresenter;
import com.mireto.telecast.presentation.presenter.ween.WeenManager;
import com.mireto.telecast.presentation.view.widgets.toast.ToastCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DmPresenter implements OnReLinkSocketListener, ILoginChangeListener {
	private UrlBiz mUrlBiz = null;
	private IMessageBiz mMegBiz = null;
	private boolean isInit = false;
	/**
	 * Key for the LoginNotifyManager registration. desotryData unregisters with the same key, and
	 * each init re-registers under it.
	 */
	private String DM_LOGIN_KEY = "dm_login_key";
	private static DmPresenter INSTANCE;
	private QuentityGiftPresenter mQuantityGiftPresenter;
	/**
	 * Every message that passes notifyMeg's type check is cached here, shielded ones included.
	 * This lets notifyMegsFilterByBan rebuild the visible list when shield flags change.
	 */
	private List<MessDto> msgs = new ArrayList<MessDto>();
	Random random = new Random(System.nanoTime());
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the singleton, so
	 * incoming messages are handled on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Toasts and account lookups use the application context. The context given to getInstance
	 * only reaches QuentityGiftPresenter.
	 */
	private Context mContext = QikeApplication.getApplication();

	private DmPresenter(Context context) {
		mQuantityGiftPresenter = new QuentityGiftPresenter(context);
	}

	/**
	 * The context matters only on the first call. Later calls return the existing instance
	 * whatever context they pass.
	 */
	public static DmPresenter getInstance(Context context) {
		if (INSTANCE == null) {
			if (INSTANCE == null) {
				synchronized (DmPresenter.class) {
					INSTANCE = new DmPresenter(context);
				}
			}
		}

		return INSTANCE;
	}

	/**
	 * Runs after initBiz has replaced both biz objects, so fresh callbacks are attached to the new
	 * instances on every init.
	 */
	private void setListener() {
		mUrlBiz.setOnBizCalLBack(new OnUrlBizCallBack());
		mMegBiz.setOnBizCalLBack(new OnMegBizCalLback());
		mMegBiz.setOnReLinkSocketListener(this);
		LoginNotifyManager.getInstance().registLoginChangeCallBack(DM_LOGIN_KEY, this);
	}

	/**
	 * isInit stays false until OnUrlBizCallBack receives a response. Callers follow init with
	 * loadUrl to actually connect, as sentMessage does.
	 */
	public DmPresenter init() {
		isInit = false;
		initBiz();
		setListener();
		return this;
	}

	public DmPresenter loadUrl() {
		if (mUrlBiz != null) {
			mUrlBiz.loadSocketUrl();
		}
		return this;
	}

	/**
	 * If no message biz exists yet, this call only sets up the connection, and the message built
	 * for it is not sent. Only calls made after init reach sentMeg.
	 */
	public void sentMessage(String content) {
		boolean checkEv = checkEnvironment();
		if (checkEv) {
			SentMessDto dto = generateCommonDto(content);
			if (mMegBiz == null) {
				init();
				loadUrl();
			} else {
				mMegBiz.sentMeg(dto);
			}

		}

	}

	/**
	 * Relies on checkEnvironment having confirmed a logged-in user. Type 1 is the chat type that
	 * notifyMeg cuts to 50 characters.
	 */
	private SentMessDto generateCommonDto(String content) {
		User user = AccountManager.getInstance(mContext).getUser();
		SentMessDto dto = new SentMessDto();
		dto.setType(1);
		dto.setIs_mobile("1");
		dto.setUser_id(user.getUser_id());
		dto.setUser_nick(user.getNick());
		dto.setUser_avatar(user.getAvatar());
		dto.setSign(user.getUser_verify());
		dto.setContent(content);
		return dto;
	}

	/**
	 * The login check comes before the network check, so a logged-out offline user sees only the
	 * login toast. Returns true only when both checks pass.
	 */
	private boolean checkEnvironment() {
		boolean result = false;
		User user = AccountManager.getInstance(mContext).getUser();
		if (user == null) {
			Toast.makeText(mContext, "还未登录哦", Toast.LENGTH_SHORT).show();
		} else if (!Device.isOnline(mContext)) {
			Toast.makeText(mContext, "无网络不能发送弹幕", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onReLink() {
		int time = random.nextInt(10);
		System.out.println((time + 5) + "秒后重连");
		Log.i("test", (time + 5) + "秒后弹幕重连");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadUrl();
			}
		}, 1000 * (time + 5 + 5));
	}

	/**
	 * Closes the socket and drops the login listener but keeps the biz references. A later init()
	 * is what rebuilds them.
	 */
	public void desotryData() {
		if (mMegBiz != null) {
			mMegBiz.destroySocket();
		}
		LoginNotifyManager.getInstance().unRegisteLoginChangeCallBack(DM_LOGIN_KEY);
	}

	@Override
	public void onLoginChange() {
		loadUrl();
		if (msgs != null) {
			msgs.clear();
			notifyMegsFilterByBan();
		}
	}

	class OnMegBizCalLback implements BaseCallbackPresenter {

		/**
		 * Always returns false. Only MessDto objects are handled. Money gifts also trigger the
		 * gift animation, and messages taken by QuentityGiftPresenter are not forwarded as normal
		 * messages.
		 */
		@Override
		public boolean callbackResult(final Object obj) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (obj != null && obj instanceof MessDto) {
						MessDto dto = (MessDto) obj;
						if (isVisibleMsg((MessDto) dto)) {
							boolean isMG = false;
							isMG = MoneyGiftPresenter.checkMoneyGift((MessDto) obj,
									mContext);
							if (isMG) {
								MessageNotifyManager.getInstance()
										.notfifyAnimGiftCame((MessDto) obj);
							}
							boolean isQ = mQuantityGiftPresenter
									.addQuentityGift((MessDto) obj);
							if (!isQ) {
								notifyMeg((MessDto) obj);
							}
						}
					}
				}
			});

			return false;
		}

		@Override
		public void onErrer(int code, String msg) {

		}

	}

	private void operateHintDm(MessDto dto) {
		if (dto != null && dto.getType() == 21) {
			String content = dto.getContent();
			if (!TextUtils.isEmpty(content)) {
				ToastCompat.makeText(mContext, content, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Type 21 messages are kept only when their user_id equals the logged-in user's id, so with
	 * nobody logged in they are dropped. Every other type is visible, and a null dto is not.
	 */
	private boolean isVisibleMsg(MessDto dto) {
		boolean result = false;
		if (dto != null) {
			if (dto.getType() == 21) {
				String user_id = dto.getUser_id();
				User user = AccountManager.getInstance(mContext).getUser();
				if (user != null && user.getUser_id() != null) {
					result = user.getUser_id().equals(user_id);
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The steps run in order: type whitelist, item type, then truncation of chat text. An
	 * 80-character type 1 message keeps its first 50 characters. The message is then cached, and a
	 * type 3 gift whose prop id matches the current WeenDto adds one to WeenManager. Last comes
	 * the shield check.
	 */
	public void notifyMeg(MessDto dto) {
		if (dto != null) {
			boolean isCanforward = checkMessageType(dto);
			if (isCanforward) {
				boolean isSuccess = operateMegType(dto);
				if (isSuccess) {
					if (dto.getType() == 1) {
						String content = dto.getContent();
						if (!TextUtils.isEmpty(content) && content.length() > 50) {
							dto.setContent(content.substring(0, 50));
						}
					}

					msgs.add(dto);
					WeenDto weenDto = WeenManager.getManager().getmCurrentDto();
					if (dto.getType() == 3 && weenDto != null
							&& (dto.getProp_id().equals(weenDto.getProp_id()))) {
						WeenManager.getManager().addNanGua(1);
					}
					// The empty branch leaves a shielded message cached but unannounced, so
					// lifting the shield and calling notifyMegsFilterByBan brings it back.
					if ((dto.getType() == 1 && ShieldManager.getInstance()
							.getIsChatShield())
							|| (dto.getType() == 3 && ShieldManager
									.getInstance().getIsGiftShield())
							|| (isSystemType(dto)
									&& ShieldManager.getInstance()
											.getIsSystemShield())) {

					} else {
						MessageNotifyManager.getInstance().notfifyGiftCame(dto);
					}
				}
			}
		}
	}

	/**
	 * Republishes the whole cached list filtered by the current shield flags, replacing what
	 * listeners had.
	 */
	public void notifyMegsFilterByBan() {
		List<MessDto> msgs = getFilterMesg();
		MessageNotifyManager.getInstance().notifyGiftCames(msgs);
	}

	/**
	 * Notifies with the emptied list only when there was something to clear.
	 */
	public void clearCacheMegs() {
		if (msgs != null && msgs.size() > 0) {
			msgs.clear();
			MessageNotifyManager.getInstance().notifyGiftCames(msgs);
		}
	}

	/**
	 * The three branches never overlap, because isSystemType covers every type other than 1 and 3.
	 * A type 6 message therefore shows only while the system shield is off.
	 */
	private List<MessDto> getFilterMesg() {
		List<MessDto> filterMsg = new ArrayList<MessDto>();
		for (int i = 0; i < msgs.size(); i++) {
			MessDto dto = msgs.get(i);
			if (dto.getType() == 1 && !ShieldManager.getInstance().getIsChatShield()) {
				filterMsg.add(dto);
			} else if (dto.getType() == 3
					&& !ShieldManager.getInstance().getIsGiftShield()) {
				filterMsg.add(dto);
			} else if (isSystemType(dto)
					&& !ShieldManager.getInstance().getIsSystemShield()) {
				filterMsg.add(dto);
			}
		}
		return filterMsg;
	}

	/**
	 * Item type 1 is the plain row and 2 the gift row. For types 3 and 19 with prop id "7", the
	 * row is 1 unless the logged-in user's id equals the room id. The listed cases match
	 * checkMessageType's set, so after that check this always returns true.
	 */
	private boolean operateMegType(MessDto dto) {
		boolean result = false;
		switch (dto.getType()) {
		case 21:
		case 1:
			result = true;
			dto.setItemType(1);
			break;
		case 3:
		case 19:
			User user = AccountManager.getInstance(mContext).getUser();
			if (user != null && "7".equals(dto.getProp_id())) {
				// room_id + "" turns the room id into a string before comparing it with the user
				// id.
				if (!user.getUser_id().equals(dto.getRoom_id() + "")) {
					dto.setItemType(1);
				} else {
					dto.setItemType(2);
				}
			} else {

				dto.setItemType(2);
			}
			result = true;
			break;
		case 10000:
		case 11:
		case 13:
		case 6:
		case 14:
		case 9:
		case 8:
		case 2:
		case 18:
		case 10:
			result = true;
			dto.setItemType(1);
			break;

		}
		return result;
	}

	private boolean isSystemType(MessDto dto) {
		if (dto.getType() != 1 && dto.getType() != 3) {
			return true;
		}

		return false;
	}

	/**
	 * Whitelist of the 14 message types notifyMeg accepts. The same values appear as cases in
	 * operateMegType.
	 */
	private boolean checkMessageType(MessDto dto) {
		if (dto.getType() == 1 || dto.getType() == 3 || dto.getType() == 8
				|| dto.getType() == 9 || dto.getType() == 6
				|| dto.getType() == 10 || dto.getType() == 11
				|| dto.getType() == 13 || dto.getType() == 2
				|| dto.getType() == 19 || dto.getType() == 18
				|| dto.getType() == 14 || dto.getType() == 21
				|| dto.getType() == 10000) {
			return true;
		}

		return false;
	}

	/**
	 * Destroys the old socket before its reference is replaced, so the previous connection is
	 * closed rather than left running.
	 */
	private void initBiz() {
		if (mMegBiz != null) {
			mMegBiz.destroySocket();
		}
		mUrlBiz = new UrlBiz(mContext);
		mMegBiz = new SocIoMsg(mContext);
	}

	/**
	 * Any response sets isInit. A result that is not a SocketUrlDto and an error both go through
	 * onReLink, so address loading repeats until a SocketUrlDto arrives.
	 */
	class OnUrlBizCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			isInit = true;
			if (obj != null && obj instanceof SocketUrlDto) {
				SocketUrlDto url = (SocketUrlDto) obj;
				Log.i("test", "---弹幕--请求弹幕地址成功");
				mMegBiz.changeInit(url.getWsurl());
			} else {
				Log.i("test", "-----弹幕----请求弹幕地址失败");
				onReLink();
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			isInit = true;
			Log.i("test", "-------弹幕------请求弹幕地址失败");
			onReLink();
		}

	}

	/**
	 * Builds a local type 6 message, which notifyMeg treats as a system message for shielding and
	 * shows as item type 1.
	 */
	public void generateOneMessage(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			MessDto dto = new MessDto();
			dto.setContent(msg);
			dto.setType(6);
			notifyMeg(dto);
		}

	}

}
