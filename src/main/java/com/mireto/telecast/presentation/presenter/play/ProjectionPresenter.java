/*
 * Controls casting video to a TV through an HpplayLinkControl supplied by the caller. setDataPath
 * stores the server's URLs and picks the TV URL. searchEquipment builds the device window, takes
 * its buttons by reflection, and connects on a worker thread. The result comes back through
 * handler to handleMessage, which swaps the stop and open buttons. Each control method sends one
 * command on a new thread.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvono.link.CustomDialog;
import com.dalvono.link.HpplayLinkControl;
import com.dalvono.link.HpplayLinkWindow;
import com.dalvono.link.bean.VideoInfo;
import com.dalvono.link.util.ReversedCallBack;
import com.mireto.telecast.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 投屏presenter
 */
public class ProjectionPresenter implements ReversedCallBack, Handler.Callback{

	  /**
	   * Recreated on each searchEquipment call and bound to that caller's looper, so the connect
	   * result is handled on the calling thread.
	   */
	  public Handler handler;

	private HpplayLinkControl mLeBoRemoteTCP;// 控制

	private VideoInfo mVideoInfo;

	private HpplayLinkWindow mHappyLinkWindow;// TV 电视dialog窗体

	private Activity mContext;

	/** 视频链接路径 **/
	private String urlPath = "http://pl.youku.com/playlist/m3u8?ts=1465871312&keyframe=0&pid=65a965fbf632be6f&vid=401760176&type=hd2&r=/3sLngL0Q6CXymAIiF9JUfR5MDecwxp/gSVk/o8apWJ3KUkaGrqktKh7cO9ZZoqYN5iGQUM9dNrj6YzDV+fl4KZf3dTZmAyvxg0tebQLlFVuBNQSqyyxD9evKfSWo8O+IHRV+AE+ATvaej8eiiE47qM4JAHalDLJinEDGsLBAqDtjH4TdHN+QIwcf3Eqo5EkAxHYciZ/AX984VQTd51Vtw==&oip=2032758278&sid=84658713121942044386d&token=3428&did=1fdad2df6d6b0bf4e12af5392cb2c3aa&ev=1&ctype=20&ep=v3hWDV2Z0vcfY8A5kMNdnLV1MLjnhzzSwwUIXVKuLooTF889YZfpWJp7fAlZ%2FzPn";
	private String urlTVPath;

	private List<String> mPaths;// 服务器获取的视频链接

	public ProjectionPresenter(Activity mContext,HpplayLinkControl mhLinkControl) {

		this.mContext = mContext;
		mLeBoRemoteTCP = mhLinkControl;
	}

	private boolean isSucceeds;//判断链接是否成功
	private LinearLayout btnend;//停止投屏
	private LinearLayout btnopen;//打开投屏
	private TextView isEndOpenText;//显示文本组件

	/**
	 * 搜索设备
	 * @param context
	 */
	public void searchEquipment(Context context) {
		
		View view = null;

		// Without a TV URL, no window or view is built, but the connect attempt below still runs.
		if (urlTVPath != null && !urlTVPath.isEmpty()) {

			mHappyLinkWindow = new HpplayLinkWindow(mContext, urlTVPath);
			// 通过反射取出窗体内部的对话框，以便访问其中的控件
			Class c = mHappyLinkWindow.getClass();
			try {
				// mDialog is a private field of HpplayLinkWindow; if the lookup fails, the error
				// is printed and view stays null.
				Field f = c.getDeclaredField("mDialog");
				f.setAccessible(true);
				CustomDialog mDialog = (CustomDialog) f.get(mHappyLinkWindow);
				view = mDialog.getWindow().getDecorView();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Created before the worker thread starts, because that thread posts its result through
		// it.
		handler = new Handler(this); 
		 
		if (view != null) {
			 btnend = (LinearLayout) view.findViewById(
					R.id.down_hpplay_app_one);
			 btnopen = (LinearLayout) view.findViewById(
					R.id.down_hpplay_app);
			 isEndOpenText = (TextView) view
					.findViewById(R.id.textview_one);
		}

		if (btnend != null&&btnopen!=null) {
			btnend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopPlayControl();
					btnend.setVisibility(View.GONE);
					btnopen.setVisibility(View.VISIBLE);
				}
			});
		}

		// 搜索设备是否链接成功
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Boolean isSucceed = mLeBoRemoteTCP.connectDevice();
				Message message = new Message();
				Bundle bundle = new Bundle();
				// Stored under isSucceed, the key that handleMessage reads.
				bundle.putBoolean("isSucceed", isSucceed);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}).start();

	}
	
	/**
	 * 获取URL连接
	 * @param paths
	 */
	public void setDataPath(List<String> paths) {
		if (paths != null) {
			mPaths = paths;
			// Only the first URL is used for the TV; an empty list throws
			// IndexOutOfBoundsException, and a null list keeps the earlier values.
			urlTVPath = paths.get(0);
		}

	}


	@Override
	public void onReversedCallBack(Object obj) {
		mVideoInfo = (VideoInfo) obj;
	}

	/** 开启控制权限 */
	public void openPlayControl() {

		// Each control method starts its own thread, so calls return at once and commands may
		// reach the device in any order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mLeBoRemoteTCP.setPlayControl(true);
			}

		}).start();
	}

	/** 暂停 */
	public void pausePlayControl() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				mLeBoRemoteTCP.setPlayControl(false);
			}

		}).start();

	}

	/** 停止播放 */
	public void stopPlayControl() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				mLeBoRemoteTCP.setStopVideo();

			}

		}).start();

	}


	@Override
	public boolean handleMessage(Message msg) {
		if(msg!=null){//如果message不为空。
			// A missing key reads as false, so a message without data counts as a failure.
			isSucceeds = msg.getData().getBoolean("isSucceed", false);

		if (btnend != null&&btnopen!=null) {
			if (isSucceeds&&isEndOpenText!=null) {
				//链接成功
				btnend.setVisibility(View.VISIBLE);
				btnopen.setVisibility(View.GONE);
				isEndOpenText.setText(R.string.down_dalvono_tv_end);
			}else{
				btnend.setVisibility(View.GONE);
				btnopen.setVisibility(View.VISIBLE);
			}
		}
			
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/** 反向控制添加音量 */
	public void setAddvolume() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				mLeBoRemoteTCP.setPlayVolume(true);
			}
		}).start();

	}

	/** 反向控制减少音量 */
	public void setReducevolume() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				mLeBoRemoteTCP.setPlayVolume(false);

			}

		}).start();

	}

}
