/*
 * Process-wide relay for send-message events: SendMsgInterface objects register, and notify passes
 * the text, global flag and gid to each of them in registration order. getInstance creates the
 * single shared observer on first use.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import com.mireto.telecast.presentation.view.play.SendMsgActivity;

import java.util.ArrayList;

public class SendMsgObserver {
	private ArrayList<SendMsgActivity.SendMsgInterface> mSendMsgInterfaceList = new ArrayList<SendMsgActivity.SendMsgInterface>();

	private static SendMsgObserver instance;

	public void regist(SendMsgActivity.SendMsgInterface reInterface) {
		// No duplicate check is made, so an object registered twice receives each notification
		// twice.
		mSendMsgInterfaceList.add(reInterface);
	}

	public void detach(SendMsgActivity.SendMsgInterface sendInterface) {
		// Removes only the first matching entry; an object that was never registered is ignored.
		mSendMsgInterfaceList.remove(sendInterface);
	}

	public static SendMsgObserver getInstance() {
		if (instance == null) {
			instance = new SendMsgObserver();
		}
		return instance;
	}

	public void notify(String str, boolean isGlobel, int gid) {
		for (SendMsgActivity.SendMsgInterface sendMsgInterface : mSendMsgInterfaceList) {
			sendMsgInterface.sendTransMsg(str, isGlobel, gid);
		}
	}

}
