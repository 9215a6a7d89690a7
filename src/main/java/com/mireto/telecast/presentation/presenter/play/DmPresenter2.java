/*
 * Connects a live room's barrage socket to the screen and sends barrage messages, gifts and props
 * for the logged-in user. Incoming messages arrive through mReceCallBack, pass through
 * notifyMessage, and go to MessageNotifyManager, except multi-quantity gifts. Those are queued per
 * user in mGiftMap and replayed one unit at a time by a worker thread that posts clones to
 * mGiftRepeatHandler. Sends go either straight to ReceiveMessageBiz3 or first through a UseGiftBiz
 * order whose success callback builds and sends the message. mRoomId is shared by the send paths
 * and onLoginChange, and destoryMsg undoes the socket and the registrations made in the
 * constructor.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.business.play.ReceiveMessageBiz3;
import com.mireto.telecast.presentation.model.business.play.SocketStatusListener;
import com.mireto.telecast.presentation.model.business.play.UseGiftBiz;
import com.mireto.telecast.presentation.model.business.play.WatchBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.ILoginChangeListener;
import com.mireto.telecast.presentation.presenter.account.LoginNotifyManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.notifycenter.GiftNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.MessageNotifyManager;
import com.mireto.telecast.presentation.view.ErrorCodeClassify;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕展示，以及登录后发送弹幕、礼物和道具
 */
public class DmPresenter2 implements IBasePagerCallbackPresenter, NormalDialog.onCompleteListener, GiftNotifyManager.IOnGiftComeBack, ILoginChangeListener,
        SocketStatusListener {
    /**
     * Key under which this presenter registers with GiftNotifyManager; destoryMsg unregisters with
     * the same key.
     */
    private static final String DMMEG_KEY = "DmPresenter_key";
    /**
     * Only used by onLoginChange to fetch a fresh socket URL for mRoomId.
     */
    private WatchBiz mWatchBiz;
    /**
     * 显示弹幕业务
     */
    private ReceiveMessageBiz3 mReceiveBiz;
    /**
     * 外部设置的结果回调
     */
    private IBasePagerCallbackPresenter mSentCallBack;
    /**
     * 弹幕接收callback实现
     */
    private IBasePagerCallbackPresenter mReceCallBack = new IBasePagerCallbackPresenter() {

        // Every incoming socket message goes to notifyMessage with checkSelf false, so the
        // sender's own messages are shown too.
        @Override
        public boolean callbackResult(Object obj) {
            notifyMessage(obj, false);
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {


            ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
        }
    };

    private final Object mGiftRepeatLock = new Object();

    /**
     * Worker body run on a pool thread. Holding mGiftRepeatLock means only one execGift replay
     * runs at a time, even when several workers were started.
     */
    private Runnable mGiftRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mGiftRepeatLock) {
                MessDto messDto = pickAMessDtoFromMap();
                if (messDto != null) {
                    execGift(messDto);
                }
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter. Replayed gift units are therefore displayed on that thread
     * rather than on the worker.
     */
    private Handler mGiftRepeatHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_GIFT_REPEAT:
                    MessDto mseeDto = (MessDto) msg.obj;
                    // Each clone arrives with quantity 0, so notifyMessage sends it to
                    // MessageNotifyManager instead of queueing it again.
                    notifyMessage(mseeDto, false);
                    break;

                default:
                    break;
            }
            ;
            super.handleMessage(msg);
        }
    };
    /**
     * 记录每个人连击的MessDto
     */
    private Map<String, List<MessDto>> mGiftMap;
    /**
     * Message.what used between execGift and mGiftRepeatHandler.
     */
    private final int WHAT_GIFT_REPEAT = 1013;
    private String mRoomId;
    /**
     * 发送礼物业务
     */
    private UseGiftBiz mUseGiftBiz;
    /**
     * Error code that the gift-send callback answers by opening ChargeActivity.
     */
    private final int GIFT_FYB_BZ = 3004;
    private Context mContext;
    /**
     * 弹幕发送成功后的回掉
     */
    private ISentMessageCallBack mSentMessageCallBack;
    /**
     * Result of a gift order started from generaMeg. A MessDto result is matched to the cached
     * gift list and reported through mSentMessageCallBack.
     */
    private IBasePagerCallbackPresenter mUseGiftCallBack = new IBasePagerCallbackPresenter() {

        @Override
        public boolean callbackResult(Object obj) {

            if (obj != null) {
                if (obj instanceof MessDto) {
                    PushLogUtils.i("SendGiftProp","礼物发送成功");
                    operateSentGift((MessDto) obj);
                }
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {


            ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
            PushLogUtils.i("SendGiftProp","礼物发送成失败："+code);
            // 飞云币不足
            if (GIFT_FYB_BZ == code) {
                mContext.startActivity(new Intent(mContext, ChargeActivity.class));
            }
        }
    };

    /**
     * 礼物返回
     */
    private List<GiftBean> mGifts;

    /**
     * 道具业务
     */
    private UseGiftBiz mUsePropBiz;
    /**
     * 道具返回
     */
    private List<GiftBean> mProps;


    /**
     * Result of a prop order started by the public sentProp. On success the prop message is built,
     * sent and the local prop count is reduced.
     */
    IBasePagerCallbackPresenter mUsePropCallback = new IBasePagerCallbackPresenter() {

        @Override
        public boolean callbackResult(Object obj) {


            if (obj != null) {
                if (obj instanceof MessDto) {
                    PushLogUtils.i("SendGiftProp","道具发送成功");
                    operateSentProp((MessDto) obj);
                }
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {


            ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
            PushLogUtils.i("SendGiftProp","道具发送成失败："+code);
            // Only code 3002 with a non-blank server message shows that message as a toast; other
            // codes rely on ExeCommonError alone.
            if (msg != null && !"".equals(msg.trim()) && code == 3002) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Key for the LoginNotifyManager registration, matched by destoryMsg.
     */
    private final String LOGIN_DM_KEY ="login_dm_key";

    /**
     * 初始化弹幕、礼物和道具业务，并注册礼物和登录状态回调
     *  @param context
     * @param SocketId
     */
    public DmPresenter2(Context context, int SocketId) {
        // The context is also stored for toasts, activity starts and the Activity cast in
        // denerateSocketStatus, so it is expected to be an Activity.
        Loger.d("DmPresenter2----------------------" + this);
        mGiftMap = new HashMap<String, List<MessDto>>();
        mWatchBiz = new WatchBiz();
        // This presenter is passed both as a result target and as the SocketStatusListener, and
        // mReceCallBack is set separately to receive incoming messages.
        mReceiveBiz = new ReceiveMessageBiz3(this, context, this, SocketId);
        mReceiveBiz.setCallBack(mReceCallBack);
        // Gifts and props use separate UseGiftBiz instances so each result reaches its own
        // callback.
        mUseGiftBiz = new UseGiftBiz(context);
        mUseGiftBiz.setCallBack(mUseGiftCallBack);
        mUsePropBiz = new UseGiftBiz(context);
        mUsePropBiz.setCallBack(mUsePropCallback);
        this.mContext = context;
        // Registering here means gift and prop lists delivered later fill mGifts and mProps, which
        // the send-success handlers look up.
        GiftNotifyManager.getInstance().registGiftCallBack(DMMEG_KEY, this);
        LoginNotifyManager.getInstance().registLoginChangeCallBack(LOGIN_DM_KEY,this);
    }



    /**
     * Opens the barrage connection; must be called after construction and before messages can
     * arrive or be sent.
     */
    public void initWebSocket(String ws_url, String room_id) {
        mReceiveBiz.initWebSocket(ws_url, room_id);
    }

    public void setIsActivityFinish(boolean isActivityFinish) {
        mReceiveBiz.setActivityFinish(isActivityFinish);
    }

    /**
     * Receives results and errors forwarded by this class's own callbackResult and callBackError.
     */
    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        mSentCallBack = callBack;
    }

    /**
     * 发送弹幕
     * 
     * @param room_id
     * @param content
     * @param type
     */
    public void sentMessage(String room_id, String content, int type,String gift_id,String gift_icon,String giftname,int gift_cost,String gift_cost_type,int quantity) {
        this.mRoomId = room_id;
        // isUseGift is always true here, so a type 3 message is turned into a gift order inside
        // generaMeg and the call receives null instead of a MessDto. Other types are sent
        // directly, or null is passed when a login, network or balance check fails.
        mReceiveBiz.sentMessage(room_id, generaMeg(content, type,gift_id,gift_icon,giftname,gift_cost,room_id,"",true,gift_cost_type, quantity));
    }
    /**
     * 发送道具
     *
     * @param room_id
     * @param gift_id
     * @param propCount
     */
    public void sentProp(String room_id, String gift_id, int propCount,String content) {
        this.mRoomId = room_id;
        // The order is not placed when the user is logged out or offline.
        if (!checkSent()) {
            return;
        }
        PushLogUtils.i("SendGiftProp","调useGiftOrProp发送");
        // The final true marks this order as a prop; success lands in mUsePropCallback.
        mUsePropBiz.useGiftOrProp(room_id, gift_id, propCount, true,content);

    }

    /**
     * 发送弹幕，先判断网络和登录
     * @return
     */
    private boolean checkSent() {
        // Both checks run even after the first fails, so a logged-out and offline user sees two
        // toasts.
        boolean isSent = true;
        User user = AccountManager.getInstance(mContext).getUser();
        if (user == null) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_login_hint), Toast.LENGTH_SHORT).show();
            toLoginActivity();
            isSent = false;
        }
        // 如果没有网络
        if (!Device.isOnline(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_line_hint), Toast.LENGTH_SHORT).show();
            isSent = false;
        }
        return isSent;
    }


    /**
     * 开始直播，显示弹幕
     * 
     * @param room_id
     */
    public void receiveMessage(String room_id) {
        // Only records the room; mRoomId is later needed by onLoginChange and operateSentProp.
        this.mRoomId = room_id;
    }

    /**
     * 退出直播
     */
    public void destoryMsg() {
        // Setting isStopShow makes a running execGift loop return before posting its next unit.
        mReceiveBiz.destroySocket();
        isStopShow =true;
        GiftNotifyManager.getInstance().unRegisteGiftCallBack(DMMEG_KEY);
        LoginNotifyManager.getInstance().unRegisteLoginChangeCallBack(LOGIN_DM_KEY);
    }

    /**
     * Results ReceiveMessageBiz3 reports to this presenter are passed on unchanged to the caller's
     * callback when one is set.
     */
    public boolean callbackResult(Object obj) {
        if (mSentCallBack != null) {
            mSentCallBack.callbackResult(obj);
        }
        return false;
    }

    public void callBackError(int code, String msg) {
        if (mSentCallBack != null) {
            mSentCallBack.callBackError(code, msg);
        }
        // Runs whether or not a caller callback is set.
        ErrorCodeClassify.ErrorCodeOutput(mContext, code, msg);
    }

    /**
     * 生成消息
     * 
     * @param content
     * @param type
     * @return
     */
    private MessDto generaMeg(String content, int type ,String giftId,String gift_icon ,String giftname,int gift_cost,String room_id ,String orderId,boolean isUseGift ,String gift_cost_type,int quantity) {

        // Returns the message to send, or null after any failed check or after handing a gift off
        // to UseGiftBiz.
        PushLogUtils.i("SendGiftProp","开始处理礼物数据");
        User user = AccountManager.getInstance(mContext).getUser();
        if (user == null) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_login_hint), Toast.LENGTH_SHORT).show();
            toLoginActivity();
            return null;
        }
        // 如果没有网络
        if (!Device.isOnline(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_line_hint), Toast.LENGTH_SHORT).show();
            return null;
        }

        // The balance check multiplies unit cost by quantity: cost 10 and quantity 5 needs a
        // balance of at least 50. Only the fycoin shortfall also opens ChargeActivity; other cost
        // types skip the check.
        if("fycoin".equals(gift_cost_type)){
            //金额不够
            if(AccountManager.getInstance(mContext).getFyb()<gift_cost*quantity){

                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_score_hint_fyb), Toast.LENGTH_SHORT).show();
                mContext.startActivity(new Intent(mContext, ChargeActivity.class));
                return null;
            }
        }else if("fycloud".equals(gift_cost_type)){
            //金额不够
            if(AccountManager.getInstance(mContext).getCloud()<gift_cost*quantity){

                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_score_hint), Toast.LENGTH_SHORT).show();
                return null;

            }
        }

        MessDto dto = new MessDto();
        dto.setType(type);
        dto.setUser_id(user.getUser_id());
        dto.setUser_nick(user.getNick());
        dto.setUser_avatar(user.getAvatar());
        dto.setProp_cost(gift_cost);
        dto.setContent(content);
        dto.setProp_id(giftId);
        dto.setGiftname(giftname);
        dto.setProp_name(giftname);
        dto.setGifticon(gift_icon);
        dto.setProp_src(gift_icon);
        dto.setOrder_id(orderId);
        dto.setQuantity(quantity);
        // Marks every message built here as coming from the mobile client.
        dto.setIs_mobile("1");
        if (user != null) {
            dto.setUser_verify(user.getUser_verify());
        }

        // Gifts are not sent as plain messages: an order is placed and null returned, and the
        // broadcast follows from the gift callback.
        if (type == 3 && isUseGift) {
            PushLogUtils.i("SendGiftProp","礼物数据出来后发送");
            mUseGiftBiz.useGiftOrProp(room_id, dto.getProp_id(),quantity,false,"");
            return null;
        }
        return dto;
    }

    /**
     * 设置 弹幕发送成功后的回掉
     * 
     * @param sentMessageCallBack
     */
    public void setOnSentMessageCallBack(ISentMessageCallBack sentMessageCallBack) {
        this.mSentMessageCallBack = sentMessageCallBack;
    }
    private int giftcount = 0;
    /**
     * 显示弹幕
     * 
     * @param obj
     */
    private void notifyMessage(Object obj, boolean checkSelf) {
        // Shared display path for incoming messages, replayed gift units and socket status
        // notices.
        Loger.d("notifyMessage----------------" + hashCode());
        if (obj != null) {
            if (obj instanceof MessDto) {
                MessDto msg = (MessDto) obj;
                // 判断如果禁言
                if (msg.getType() == 9) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_speak), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 自己发过的弹幕不再显示
                if (checkSelf) {
                    User user = AccountManager.getInstance(mContext).getUser();
                    if (user != null) {
                        // Skips messages whose user id matches the logged-in user when checkSelf
                        // is requested.
                        if (msg.getUser_id().equals(user.getUser_id())) {
                            return;
                        }
                    }
                }
                /**
                 * 添加递增的计数ID
                */
                giftcount++;
                msg.setCount_id(giftcount+"");
				/**
				 * 处理礼物部分的显示
				 */
                if (msg.getType() == 3&&msg.getQuantity()>1) {
                    isStopShow = false;
                    PushLogUtils.i("GetGiftProp","收到连击礼物道具");
                    execRepeatGift(msg);
                    return;
                } else {
                	
                	PushLogUtils.i("GetGiftProp","调用notfifyGiftCame(msg)");
                    MessageNotifyManager.getInstance().notfifyGiftCame(msg);
                }
            }
        }
    }

    /**
     * 处理连击的礼物
     * @param msg
     */
    private void execRepeatGift(MessDto msg) {
        // Messages from one user queue in arrival order. A worker is started only when the user's
        // first pending message creates the list, so later ones wait for execGift to chain on.
        String mUserId = msg.getUser_id();
        List<MessDto> mMessDtoList;
        synchronized (mGiftMap) {
        if (mGiftMap.containsKey(mUserId)) {
            mMessDtoList = mGiftMap.get(mUserId);
            mMessDtoList.add(msg);
            PushLogUtils.i("GetGiftProp","自己还有未完成的任务，添加到list里面");
        } else {
            mMessDtoList = new ArrayList<MessDto>();
            mMessDtoList.add(msg);
            mGiftMap.put(mUserId, mMessDtoList);
            startDoGiftRepeat();
        }
        }
    }
    /**
     * 开启线程处理连击数据
     */
    private  void startDoGiftRepeat(){
    	PushLogUtils.i("GetGiftProp","开启线程处理连击数据");
        // A new cached pool is created for each worker start.
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(mGiftRepeatRunnable);
    }

    /**
     * 取出待处理的连击消息，优先当前用户自己的
     * @return
     */
    private MessDto pickAMessDtoFromMap() {
        // Peeks without removing: the current user's queue is served first, otherwise whichever
        // key the HashMap iterates first. The head stays queued until execGift removes it.
        MessDto msg = null;
        List<MessDto> mMessDtoList;
        synchronized (mGiftMap) {
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null && mGiftMap.containsKey(user.getUser_id())) {
            mMessDtoList = mGiftMap.get(user.getUser_id());
            PushLogUtils.i("GetGiftProp","从map中获取MessDto");
        } else if (mGiftMap.keySet().size() > 0) {
            boolean isFirst = true;
            String key = "";
            // The loop only takes the first key and breaks immediately.
            for (String s : mGiftMap.keySet()) {
                if (isFirst) {
                    key = s;
                    isFirst = false;
                    break;
                }
            }
            mMessDtoList = mGiftMap.get(key);
            PushLogUtils.i("GetGiftProp","取出对应的list中的第一个MessDto");
        } else {
            return null;
        }
        msg = mMessDtoList.get(0);
        return msg;
        }
    }
    
    private  boolean isStopShow = false;

    /**
     * Replays one queued gift as quantity separate units, 200 ms apart, then dequeues it and
     * starts the next worker if the same user still has pending gifts.
     */
    private void execGift(MessDto msg) {
        int repeatBase = msg.getRepeat();
        for (int i = 0; i < msg.getQuantity(); i++) {
            // Clone numbers the units from the original repeat value: repeat 5 with quantity 3
            // yields units 5, 6 and 7.
            MessDto messDto = (MessDto) msg.clone();
            messDto.setRepeat(repeatBase + i);
            messDto.setQuantity(0);
            // Checked before each sleep so destoryMsg stops the replay; the early return leaves
            // the message at the head of its queue.
            if(isStopShow){
                return;
            }

            try {
                new Thread();
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = WHAT_GIFT_REPEAT;
            message.obj = messDto;
            PushLogUtils.i("GetGiftProp","根据数量发送Handler消息"+i);
            mGiftRepeatHandler.sendMessage(message);

        }
        synchronized (mGiftMap) {
        // Removes the head of the sender's queue. Since pickAMessDtoFromMap returned that list's
        // head, this is the message just replayed.
        if(mGiftMap.get(msg.getUser_id()) != null&&mGiftMap.get(msg.getUser_id()).size()>0){
            PushLogUtils.i("GetGiftProp","remove掉User_id索引为0");
            mGiftMap.get(msg.getUser_id()).remove(0);
        }

        // An emptied queue is dropped so the next gift from that user starts a new worker in
        // execRepeatGift.
        if(mGiftMap.get(msg.getUser_id()) != null&&mGiftMap.get(msg.getUser_id()).size() == 0){
            PushLogUtils.i("GetGiftProp","remove掉User_id数据");
            mGiftMap.remove(msg.getUser_id());
        }else {
            PushLogUtils.i("GetGiftProp","继续startDoGiftRepeat()");
            startDoGiftRepeat();
        }
        }

    }

    @Override
    public void comfirm() {
        ActivityUtil.startLoginActivity(mContext);
    }

    @Override
    public void cancel() {
    }

    /**
     * 处理发送成功的礼物数据
     * @param dto
     */
    private void operateSentGift(MessDto dto) {
        // Looks the gift up in the list last delivered by onGiftBack; if that list has not arrived
        // or lacks the id, no callback fires.
        GiftBean bean = getGiftById(dto.getProp_id());
        PushLogUtils.i("SendGiftProp","获取发送的礼物和数量");
        if (bean != null && mSentMessageCallBack != null) {
            mSentMessageCallBack.onSentMessage(bean, dto.getQuantity());
        }
    }

    /**
     * 根据giftId获取GiftBean，从礼物数据列表中
     *
     * @param giftId
     * @return
     */
    private GiftBean getGiftById(String giftId) {
        // Linear scan returning the first id match, or null when mGifts is unset or has no match.
        GiftBean bean = null;
        if (mGifts != null) {
            for (int i = 0; i < mGifts.size(); i++) {
                GiftBean b = mGifts.get(i);
                if (b.getId().equals(giftId)) {
                    bean = b;
                    break;
                }
            }
        }

        return bean;
    }

    @Override
    public void onGiftBack(List<GiftBean> gifts) {
        mGifts = gifts;
    }

    @Override
    public void onEffectListBack(List<GiftEffectBean> giftEffectBeanList) {
    }

    @Override
    public void onPropBack(List<GiftBean> gifts) {
        // Replaces the cached prop list that notifyPropChange edits and rebroadcasts.
        mProps = gifts;

    }

    /**
     * 登录状态改变回调
     */
    @Override
    public void onLoginChange() {
        // After login or logout, a new socket URL is fetched for the stored room and the
        // connection is rebuilt with it.
        Loger.d("onLoginChange");
        mWatchBiz.getWsUrl(mRoomId, new IBasePagerCallbackPresenter() {

            @Override
            public boolean callbackResult(Object obj) {
                if (obj instanceof String) {
                    try {
                        // Expects a JSON string with data.wsurl; a parse failure is only printed
                        // and the existing connection is left as is.
                        String wsurl = new JSONObject((String) obj).getJSONObject("data").getString(
                                "wsurl");
                        Loger.d("getWsUrl----------------initWebSocket");
                        mReceiveBiz.changeInit(wsurl, mRoomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void callBackError(int code, String msg) {


                ExeCommonError.exeCommonError(code, msg, mContext, this.getClass());
                // When the URL request fails, the existing socket is reloaded instead.
                mReceiveBiz.reLoadWebSocket();
            }
        });

    }

    /**
     * 处理发送成功后的道具数据
     * @param dto
     */
    private void operateSentProp(MessDto dto) {
        // Only props still present in mProps are broadcast and counted down; the broadcast carries
        // the order id and content returned by the server.
        GiftBean bean = getPropById(dto.getProp_id());
        if (bean != null) {
            PushLogUtils.i("SendGiftProp","获得发送道具");
            sentProp(mRoomId, 3, bean.getId(), bean.getResource(), bean.getName(), dto.getOrder_id(), dto.getContent(),dto.getQuantity());
        }
    }

    /**
     * 道具使用成功后发送道具消息
     * @param room_id
     * @param type
     * @param gift_id
     * @param gift_icon
     * @param giftname
     * @param orderId
     * @param content
     */
    private void sentProp(String room_id, int type, String gift_id, String gift_icon, String giftname,  String orderId, String content, int quantity) {
        this.mRoomId = room_id;
        // geneProp repeats the login and network checks, so prop may be null here.
        MessDto prop = geneProp(type, gift_id, gift_icon, giftname, room_id, orderId, content);
        mReceiveBiz.sentMessage(room_id, prop);
        // The local count is reduced after the message is handed to the socket.
        notifyPropChange(gift_id, quantity);
    }

    /**
     * 扣减道具数量并通知道具列表变化
     * @param gift_id
     * @param quantity
     */
    private void notifyPropChange(String gift_id, int quantity) {
        PushLogUtils.i("SendGiftProp","计算发送后道具数量："+quantity);
        GiftBean prop = getPropById(gift_id);
        // 实现数字加减
        if(prop.getProp_num() >= quantity){
        	int num = prop.getProp_num()-quantity;
        	prop.setProp_num(num);
        }else{
        	Toast.makeText(mContext, "道具数量不足", Toast.LENGTH_SHORT).show();
        }
        // A prop whose count reaches zero or below leaves the list, and the updated list is pushed
        // to GiftNotifyManager listeners.
        if (prop.getProp_num() <= 0) {
            mProps.remove(prop);
        }
        GiftNotifyManager.getInstance().notfifyPropCame(mProps);
    }

    /**
     * 生成道具消息，先判断网络和登录
     * @param type
     * @param giftId
     * @param gift_icon
     * @param giftname
     * @param room_id
     * @param orderId
     * @param content
     * @return
     */
    public MessDto geneProp(int type, String giftId, String gift_icon, String giftname, String room_id, String orderId, String content) {
        // Returns null when the user is logged out or offline; callers pass that result on.
        if (!checkSent()) {
            return null;
        }
        User user = AccountManager.getInstance(mContext).getUser();
        MessDto dto = new MessDto();
        dto.setType(type);
        dto.setUser_id(user.getUser_id());
        dto.setUser_nick(user.getNick());
        dto.setUser_avatar(user.getAvatar());
        dto.setProp_id(giftId);
        dto.setGiftname(giftname);
        dto.setProp_name(giftname);
        dto.setGifticon(gift_icon);
        dto.setProp_src(gift_icon);
        dto.setOrder_id(orderId);
        dto.setContent(content);
        if (user != null) {
            dto.setUser_verify(user.getUser_verify());
        }
        return dto;
    }

    /**
     * 根据giftId获取GiftBean，从道具数据列表中
     * @param giftId
     * @return
     */
    private GiftBean getPropById(String giftId) {
        // Same first-match linear scan as getGiftById, over the prop list.
        GiftBean bean = null;
        if (mProps != null) {
            for (int i = 0; i < mProps.size(); i++) {
                GiftBean b = mProps.get(i);
                if (b.getId().equals(giftId)) {
                    bean = b;
                    break;
                }
            }
        }

        return bean;
    }

    @Override
    public void Connectioning() {
        // Socket state changes are shown in the barrage stream as type 102 notices.
        denerateSocketStatus("正在连接弹幕服务器...");
    }


    @Override
    public void ConnectionFail() {
        denerateSocketStatus("弹幕服务器连接失败");
    }

    @Override
    public void Connectioned() {
        denerateSocketStatus("弹幕服务器连接成功");
    }

    /**
     * The status listener may be called off the UI thread, so the notice is built and shown
     * through runOnUiThread; this cast requires the constructor's context to be an Activity.
     */
    private void denerateSocketStatus(final String content) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MessDto messDto = new MessDto();
                messDto.setType(102);
                messDto.setContent(content);
                notifyMessage(messDto, false);
            }
        });
    }

    /**
     * 跳转到登录页面
     */
    private void toLoginActivity() {
        // Shared by checkSent and generaMeg when no user is logged in.
        ActivityUtil.startLoginActivity(mContext);
    }
}
