/*
 * Sends a play or pause command to the device over the connection held by HpplayLinkControl as a
 * background task, and reports whether the device answered 200 OK.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

// 暂停开始请求发送
class PlayPauseRequest extends UiRefreshTask {
	final boolean playing;
	final HpplayLinkControl control;

	PlayPauseRequest(HpplayLinkControl control, RefreshUIInterface refreshUI, int tag, boolean playing) {
		super(refreshUI, tag);
		this.control = control;
		this.playing = playing;
		// start() is called last, after both fields are assigned, because produceResult reads
		// them.
		start();
	}

	@Override
	public Object produceResult() {
		StringBuffer strBuffer = new StringBuffer();
		// The rate value is 1 while playing and 0 while paused.
		if (playing) {
			strBuffer.append("POST /rate?value=1.000000 HTTP/1.1\r\n");
		} else {
			strBuffer.append("POST /rate?value=0.000000 HTTP/1.1\r\n");
		}
		strBuffer.append("User-Agent: HappyCast3,1\r\n");
		strBuffer.append("Content-Length: 0\r\n");
		strBuffer.append("\r\n");
		String pause = new String(control.sendData(strBuffer.toString().getBytes()));
		// trim drops leading and trailing characters up to space, including any zero bytes that
		// pad the reply.
		pause = pause.trim();
		String tag = "HpplayLinkControl";
		LogCat.e(tag, pause);
		if (pause.contains("200 OK")) {
			StatReporter.report("乐联控制TV端播放暂停", null);
			return true;
		} else {
			return false;
		}
	}

}
