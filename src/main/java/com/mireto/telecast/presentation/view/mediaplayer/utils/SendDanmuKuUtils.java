/*
 * Builds SocketDto messages for chat and gift comments from the logged-in account; the caller
 * sends the returned dto. Normal messages get type 1 with the user's id, nick, avatar and content.
 * Gift messages get type 3, the nick followed by a colon, and a prop id. The prop id is picked
 * from whichever radio button is checked, in the landscape player or in the chat pager.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.MediaPlayerActivity;
import com.mireto.telecast.presentation.view.mediaplayer.dto.SocketDto;
import com.mireto.telecast.presentation.view.mediaplayer.pager.ChattingPager;
import com.umeng.socialize.utils.Log;

public class SendDanmuKuUtils {
	private View viewSystemInfo,viewNormal,viewMyself,viewPresent,viewFangguan,viewTuhao,viewZhubo;
	private Context mContext;
	public ListView mListView;
	private TextView mTextNormal;
	/**
	 * Each call to init replaces this instance.
	 */
	public static SendDanmuKuUtils mInstance;
	
	public static SendDanmuKuUtils init(Context context)
	{
		mInstance = new SendDanmuKuUtils(context);
		return mInstance;
	}
	
	public SendDanmuKuUtils(Context context)
	{
		
	}
	
	 /** 加载各类弹幕条目视图 */
    public void sendBarrage(Context context,String msg) {

    	// Each call inflates fresh copies of the seven chat item layouts and overwrites the
    	// previous views.
    	viewFangguan = View.inflate(context, R.layout.item_chat_fangguan, null);
    	viewMyself = View.inflate(context, R.layout.item_chat_myself, null);
    	viewNormal = View.inflate(context, R.layout.item_chat_normal, null);
    	viewPresent = View.inflate(context, R.layout.item_chat_present, null);
    	viewSystemInfo = View.inflate(context, R.layout.item_chat_systeminfo, null);
    	viewZhubo = View.inflate(context, R.layout.item_chat_zhubo, null);
    	viewTuhao = View.inflate(context, R.layout.item_chat_tuhao, null);
    	
    }
    
	public SocketDto sendNormalBarrage(Context mContext,String content) {
		SocketDto cmd = new SocketDto();
		// Type 1 marks a normal chat message; the gift builder uses type 3.
		cmd.setType(1);
		cmd.setUser_id(AccountManager.getInstance(mContext).getUser().getUser_id());
		cmd.setUser_nick(AccountManager.getInstance(mContext).getUser().getNick());
		cmd.setUser_avatar(AccountManager.getInstance(mContext).getUser().getAvatar());
		cmd.setContent(content);

		return cmd;
	}
	/**送礼弹幕项*/
	public SocketDto sendPresentBarrage(Context mContext)
	{
		SocketDto cmd = new SocketDto();
		cmd.setType(3);
		cmd.setUser_id(AccountManager.getInstance(mContext).getUser().getUser_id());
		cmd.setUser_nick(AccountManager.getInstance(mContext)
				.getUser().getNick()+":");
		cmd.setUser_avatar(AccountManager.getInstance(mContext)
				.getUser().getAvatar());
		// Kept when no known button is checked, and MyDanmaKuUtils then falls back to the launcher
		// icon.
		String prop_id = "123";
		mContext.getResources().getDrawable(
				R.drawable.ic_launcher);
		// Landscape mode reads the player's checked button; otherwise the chat pager's is used.
		int checkID = MediaPlayerActivity.isHorizonWindow ==true? MediaPlayerActivity.btnCheckedId:ChattingPager.btnCheckedId;
		Log.e("TAG", "dto==" + cmd.toString());
		// Buttons rb1 to rb4 map to ids "1" to "4", the same ids MyDanmaKuUtils maps to gift
		// drawables.
		if(checkID ==R.id.rb1)
		{
			prop_id = "1";
		}else if (checkID ==R.id.rb2)
		{
			prop_id = "2";
		}else if (checkID ==R.id.rb3)
		{
			prop_id = "3";
		}
		else if (checkID ==R.id.rb4)
		{
			prop_id = "4";
		}
		cmd.setProp_id(prop_id);
		return cmd;
	}
    
	/** 判断是否是自己发送的弹幕 */
	public boolean isMyselfText(SocketDto dto) {
		// True only when the dto's user id equals the account's id; a null dto id gives false.
		String mMyselfId = AccountManager.getInstance(mContext).getUser().getUser_id();
		String mOtherId = dto.getUser_id();
		if (mMyselfId.equals(mOtherId))
			return true;
		else
			return false;
	}
}
