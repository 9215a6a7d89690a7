/*
 * Drives the dialog steps for editing a live room's title and game tag. DialogManager calls
 * onClick with a view id and extra arguments whose meaning depends on that id. checkTitle and
 * checkTag hold a title and tag across steps, for example while MainMessageActivity's drawer is
 * open. Confirming saves the title and tag to TagCache and sends them through RoomPresenter, and
 * only a successful reply reaches the activity.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

public class MenuInfoPresenter implements DialogManager.OnClickListenerContent{

	/**
	 * Tag from the game-container click; shown again when showUpdataInfoView is called with
	 * isChange false.
	 */
	private GameTag checkTag;
	/**
	 * Title from the game-container click; shown again when showUpdataInfoView is called with
	 * isReset true.
	 */
	private String checkTitle;
	
	public MenuInfoPresenter(Context context) {
		mContext = context;
		dialogManager = new DialogManager(context);
		mRoomPresenter = new RoomPresenter(context);
	}
	private Context mContext;
	private DialogManager dialogManager;
	private RoomPresenter mRoomPresenter;

	/**
	 * 展示修改窗口后的第一个界面
	 */
	public void showUpdataInfoView(boolean isReset,boolean isChange,GameTag checktag){
		// isReset picks the remembered title over TagCache's saved one; isChange picks the passed
		// tag over the remembered one.
		dialogManager.showDialog(DialogStyle.UPDATAINFO_BEFORE, this, isReset?checkTitle:TagCache.getInstance().getTitle(),isChange?checktag:checkTag);
	}
	
	@Override
	public void onClick(View v, Object... arg2) {
		switch(v.getId()){
		case R.id.tv_ban_cancel:
			dialogManager.dismissDialog();
			break;
		case R.id.tv_h_cancel_l:
			// arg2[0] carries a GameTag; when present, the first dialog reopens with it and the
			// remembered title; otherwise a toast says no tag is selected.
			if(arg2[0]!=null){
				GameTag rTag = (GameTag)(arg2[0]);
				
				dialogManager.showDialog(DialogStyle.UPDATAINFO_BEFORE, this, checkTitle,rTag);
			}else{
				Toast.makeText(mContext, "没有选中游戏标签哦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.updata_info_game_container:
			// arg2[0] is the title and arg2[1] the tag; the tag is overwritten only when non-null,
			// so an earlier choice survives.
			checkTitle = (String)arg2[0];
			if(arg2[1]!=null){
			checkTag = (GameTag)arg2[1];
			}
			// The drawer opens and the dialog closes only when the context is MainMessageActivity;
			// otherwise the dialog stays open.
			if(mContext!=null&&mContext instanceof MainMessageActivity){
				((MainMessageActivity)mContext).openDrawer();
				dialogManager.dismissDialog();
			}
			break;
		case R.id.tv_cancel:
			dialogManager.dismissDialog();
			break;
		case R.id.tv_yes:
			
			String title = (String)arg2[0];
			// A title of spaces only counts as empty; only ' ' characters are stripped before the
			// length check.
			if(title==null||(title.replace(" ", "").length()==0)){
				Toast.makeText(mContext, "游戏标题不能为空哦", Toast.LENGTH_SHORT).show();
			}else{
				// With no tag, the dialog stays open so the user can pick one.
				if(arg2[1]!=null){
					GameTag tag = (GameTag)(arg2[1]);
					operateSetInfo(title,tag);
					dialogManager.dismissDialog();
				}else{
					Toast.makeText(mContext, "没有选中游戏标签哦", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		}
	}
	
	
	private void operateSetInfo(String title, GameTag tag) {
		// Without a logged-in user nothing is saved or sent, though the caller still dismisses the
		// dialog.
		User mUser = AccountManager.getInstance(mContext).getUser();
		if(mUser!=null){
			// Tag and title are cached before the request, so they stay saved even if the request
			// fails; the recent tag is taken from the current tag just stored.
			TagCache.getInstance().saveCurrentTag(tag);
			TagCache.getInstance().saveTitle(title);
			TagCache.getInstance().saveRecentTag(TagCache.getInstance().getCurrentTag());
			// The intro is not edited here; the cached one is sent again unchanged.
			mRoomPresenter.setRoomSetting(mContext, title, tag.getName(), TagCache.getInstance().getIntro(), new BaseCallbackPresenter(){
				@Override
				public boolean callbackResult(Object result) {
					Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
					if(mContext!=null&&mContext instanceof MainMessageActivity){
						((MainMessageActivity)mContext).changeSuccess(TagCache.getInstance().getCurrentTag());
					}
					return false;
				}
				@Override
				public void onErrer(int errorNo, String errorMessage) {
					Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
				}
			});
		
		}
	}

}
