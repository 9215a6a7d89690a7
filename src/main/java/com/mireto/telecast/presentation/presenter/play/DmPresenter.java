/*
 * Sends and receives bullet-screen messages for a room through two biz objects: SentDMBiz carries
 * outgoing messages and ReceiveMessageBiz delivers incoming ones. Send results come back to this
 * class's callbackResult and callBackError, which pass them to the callback last given to
 * setCallBack. Received MessDto objects skip that callback and go to the MessageNotifyManager
 * singleton. Outgoing messages are built from the logged-in user in generaMeg. With no user, a
 * login dialog is shown, and its buttons land in comfirm and cancel. destoryMsg closes the receive
 * socket.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.business.play.ReceiveMessageBiz;
import com.mireto.telecast.presentation.model.business.play.SentDMBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.MessageNotifyManager;
import com.mireto.telecast.presentation.view.mediaplayer.view.NormalDialog;

public class DmPresenter implements IBasePagerCallbackPresenter, NormalDialog.onCompleteListener {
    private SentDMBiz mBiz;

    // 登陆dialog
    private NormalDialog mNormalDialog;
    private ReceiveMessageBiz mReceiveBiz;
    /**
     * Receive-side callback: only non-null MessDto results reach the notify manager; other result
     * types and all errors are ignored.
     */
    IBasePagerCallbackPresenter mReceCallBack = new IBasePagerCallbackPresenter() {

        @Override
        public boolean callbackResult(Object results) {
            if (results != null && results instanceof  MessDto) {
                MessDto mList = (MessDto) results;
                MessageNotifyManager.getInstance().notfifyGiftCame(mList);
            }

            return false;
        }

        @Override
        public void callBackError(int type, String err) {
        }
    };
    /**
     * Set by setCallBack and may stay null, in which case send results are handled only here.
     */
    IBasePagerCallbackPresenter mSentCallBack;
    private Context mContext;

    public DmPresenter(Context mContext) {
        mBiz = new SentDMBiz(mContext);
        mBiz.setCallBack(this);

        mReceiveBiz = new ReceiveMessageBiz(mContext);
        mReceiveBiz.setCallBack(mReceCallBack);

        this.mContext = mContext;

        // Built once up front and reused each time generaMeg finds no logged-in user.
        mNormalDialog = new NormalDialog(mContext, this, "确定", "取消",
                "是否跳转到登陆页面？");
    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        mSentCallBack = callBack;
    }

    // 发送弹幕 参数：房间号，输入的内容，弹幕类型
    public void sentMessage(String room_id, String content, int type,
                            String gift_id, String gift_icon, String giftname) {
        // The message is built and handed to the biz first. The barrage preference is read
        // afterwards, so it only drives a notice and does not stop the send.
        mBiz.firstLoad(room_id,
                generaMeg(content, type, gift_id, gift_icon, giftname));
        // Defaults to true when open_barrage was never saved, so the notice appears only after
        // barrage has been switched off.
        boolean isOpen = PreferencesUtils.loadPrefBoolean(mContext,
                "open_barrage", true);
        if (!isOpen) {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(
                            R.string.string_dm_not_open), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    // 接受弹幕 参数:房间号 回调这放的是MessDto
    public void receiveMessage(String room_id) {
        mReceiveBiz.startReceiveMessage(room_id);
    }

    public void destoryMsg(){
        mReceiveBiz.destroySocket();
    }

    @Override
    public boolean callbackResult(Object obj) {
        if (mSentCallBack != null) {
            mSentCallBack.callbackResult(obj);
        }
        return false;
    }

    @Override
    public void callBackError(int type, String err) {
        if (mSentCallBack != null) {
            mSentCallBack.callBackError(type, err);
        }
        // The failure toast shows even when no callback is set.
        Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 生成MessageBean
     */
    public MessDto generaMeg(String content, int type,
                                                 String giftId, String gift_icon, String giftname) {
        User mLoined =AccountManager.getInstance(mContext).getUser();
        // With no logged-in user, the method shows a hint and the login dialog, then returns null
        // instead of a message.
        if (mLoined == null) {
            Toast.makeText(
                    mContext,
                    mContext.getResources()
                            .getString(R.string.string_no_login_hint),
                    Toast.LENGTH_SHORT).show();
            // 弹出跳转登录的提示框
            mNormalDialog.show();
            return null;
        }

        // Sender id, nick and avatar come from the logged-in account; content and gift fields are
        // copied from the arguments unchanged.
        MessDto mMeg = new MessDto();
        mMeg.setType(type);
        mMeg.setUser_id(mLoined.getUser_id());
        mMeg.setUser_nick(mLoined.getNick());
        mMeg.setUser_avatar(mLoined.getAvatar());
        mMeg.setContent(content);
        mMeg.setProp_id(giftId);
        mMeg.setGiftname(giftname);
        mMeg.setGifticon(gift_icon);
        return mMeg;
    }

    /**
     * 跳转到登陆界面
     */
    @Override
    public void comfirm() {
        ActivityUtil.startLoginActivity(mContext);
    }

    @Override
    public void cancel() {
        mNormalDialog.dismiss();
    }
}
