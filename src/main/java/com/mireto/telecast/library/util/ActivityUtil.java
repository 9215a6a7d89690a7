/*
 * Static helpers that open app screens and start or stop the live services. Each one builds an
 * explicit Intent for one target class, attaches extras and hands the Intent to the given Context.
 * Extra keys are either the public constants declared here or literal strings, and the receiving
 * screens or services must read them back with the same strings. Most helpers accept any Context,
 * but some cast it to Activity and some add FLAG_ACTIVITY_NEW_TASK so they also work from a
 * service. startLiveService caches its DTO in TagCache before starting LiveService, and the stop
 * helpers end a service by class alone.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;

import com.mireto.telecast.module.service.LiveService;
import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.PlayUrlBean;
import com.mireto.telecast.presentation.model.dto2.live.earning.NewMineEarningDto;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.WebActivity;
import com.mireto.telecast.presentation.view.attention.NotOnLiveAttentionActivity;
import com.mireto.telecast.presentation.view.attention.OnLiveAttentionActivity;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.charge.RechargeRecordActivity;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;
import com.mireto.telecast.presentation.view.live.LiveResult.LiveResultActivity;
import com.mireto.telecast.presentation.view.live.earning2.AnchorRankActivity;
import com.mireto.telecast.presentation.view.live.earning2.ApplySignActivity;
import com.mireto.telecast.presentation.view.live.earning2.BindCardSuccessActivity;
import com.mireto.telecast.presentation.view.live.earning2.BindYinCardActivity;
import com.mireto.telecast.presentation.view.live.earning2.ExchageRecordActivity;
import com.mireto.telecast.presentation.view.live.earning2.MineEarningActivity2;
import com.mireto.telecast.presentation.view.live.earning2.MyReceivePresentActivity;
import com.mireto.telecast.presentation.view.live.earning2.MyShouyiActivity;
import com.mireto.telecast.presentation.view.live.earning2.OnliveTimeActivity;
import com.mireto.telecast.presentation.view.live.earning2.RankRuleActivity;
import com.mireto.telecast.presentation.view.live.earning2.RechargeApplyActivity;
import com.mireto.telecast.presentation.view.live.earning2.RechargeKnowActivity;
import com.mireto.telecast.presentation.view.live.earning2.RechargeRecoredActivity;
import com.mireto.telecast.presentation.view.live.earning2.SignAnchorRuleActivity;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.live.info.LiveInfoActivity;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.live.realname.RegistRealNameActivity;
import com.mireto.telecast.presentation.view.live.realname.RegistRealNameStatusActivity;
import com.mireto.telecast.presentation.view.live.setting.SpeedTestActivity;
import com.mireto.telecast.presentation.view.personcenter.AboutUsActivity;
import com.mireto.telecast.presentation.view.personcenter.BindNumberActivity;
import com.mireto.telecast.presentation.view.personcenter.BindNumberInfoActivity;
import com.mireto.telecast.presentation.view.personcenter.ChangeNicknameActivity;
import com.mireto.telecast.presentation.view.personcenter.ChangePassActivity;
import com.mireto.telecast.presentation.view.personcenter.ChangePassInfoActivity;
import com.mireto.telecast.presentation.view.personcenter.LineSelectActivity;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.view.personcenter.MyAttentionActivity2;
import com.mireto.telecast.presentation.view.personcenter.MyMessageActivity;
import com.mireto.telecast.presentation.view.personcenter.MyToolsActivity;
import com.mireto.telecast.presentation.view.personcenter.NotLoginActivity;
import com.mireto.telecast.presentation.view.personcenter.OnliveServiceActivity;
import com.mireto.telecast.presentation.view.personcenter.PersonInfoActivity;
import com.mireto.telecast.presentation.view.personcenter.PlayRemindActivity;
import com.mireto.telecast.presentation.view.personcenter.RegistInfoActivity;
import com.mireto.telecast.presentation.view.personcenter.RegisterActivity;
import com.mireto.telecast.presentation.view.personcenter.RetrieveInfoActivity;
import com.mireto.telecast.presentation.view.personcenter.RetrievePassActivity;
import com.mireto.telecast.presentation.view.personcenter.SettingActivity;
import com.mireto.telecast.presentation.view.personcenter.SuggestionFeedbackActivity;
import com.mireto.telecast.presentation.view.personcenter.WatchRecordActivity;
import com.mireto.telecast.presentation.view.personcenter.message.MessagesActivity;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.ranking.NewRankingActivity;
import com.mireto.telecast.presentation.view.search.SearchActivity;
import com.mireto.telecast.presentation.view.splash.NavigtionActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    /**
     * Key and value pair put by startIndexMainActivityBySpecialMessage, so IndexActivity can tell
     * that launch from a plain one by finding this value under this key.
     */
    public static final String INTENT_LIVE_2INDEX_KEY = "live2indexkey";

    public static final String INTENT_LIVE_2INDEX_VALUE = "live2indexvalue";

    /**
     * Extra key under which the LiveScreenDto travels to LiveService and ReStartService.
     */
    public static final String LIVE_DATA_KEY = "live_data_key";

    /**
     * Extra key for the LiveScreenDto passed to MainMessageActivity by startMainMessageActivity.
     */
    public static final String ACTIVITY_LIVE_DATA_KEY = "activity_live_data_key";

    /**
     * One key with two possible values: the close launch stores ACTIVITY_LIVE_CLOSE_DATA_VALUE
     * under it and the ween launch stores ACTIVITY_WEEN_DATA_VALUE, so MainMessageActivity must
     * compare the value, not just test for the key.
     */
    public static final String ACTIVITY_LIVE_CLOSE_DATA_KEY = "activity_live_close_data_key";

    public static final String ACTIVITY_LIVE_CLOSE_DATA_VALUE = "close_live";

    public static final String ACTIVITY_WEEN_DATA_VALUE = "ween_value";

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so calling this with a context outside any task can make
     * startActivity throw AndroidRuntimeException; the same holds for the other helpers that
     * neither add that flag nor catch the exception.
     */
    public static void startHomeActivity(Context context) {
        Intent in = new Intent(context, HomeActivity.class);
        context.startActivity(in);
    }

    // startNavigtionActivity
    public static void startNavigtionActivity(Context context) {
        Intent in = new Intent(context, NavigtionActivity.class);
        context.startActivity(in);
    }

    /**
     * Passes the game id under "id" and a fixed "type" of 102; GameSpaceActivity must read both by
     * these literal keys.
     */
    public static void startGameSpaceActivity(Context context, int id) {
        Intent in = new Intent(context, GameSpaceActivity.class);
        in.putExtra("id", id);
        in.putExtra("type", 102);
        context.startActivity(in);
    }

    // startSearchActivity
    public static void startSearchActivity(Context context) {
        ((Activity) context).startActivity(new Intent(context, SearchActivity.class));
    }

    // startLoginActivity
    public static void startLoginActivity(Context context) {
        // Wrapped because starting from a context outside any task without FLAG_ACTIVITY_NEW_TASK
        // throws AndroidRuntimeException; here that is only printed, and the login screen simply
        // does not open.
        try {
            context.startActivity(new Intent(context, LoginActivity.class));
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
        }
    }

    // startRegisterActivity
    public static void startRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    // startSettingActivity
    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * exp and next_exp go as ints and the other scalar values as strings, each under a literal key
     * equal to its parameter name.
     */
    public static void startPersonInfoActivity(Context context, String mobile, int exp, int next_exp,
            List<String> icons, String nick, String gender) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("exp", exp);
        intent.putExtra("next_exp", next_exp);
        intent.putExtra("nick", nick);
        intent.putExtra("gender", gender);
        // icons is cast to ArrayList, so the caller must pass an ArrayList or null; any other List
        // type throws ClassCastException here.
        intent.putStringArrayListExtra("icons", (ArrayList<String>) icons);
        context.startActivity(intent);
    }

    // startChangeNicknameActivity
    public static void startChangeNicknameActivity(Context context) {
        context.startActivity(new Intent(context, ChangeNicknameActivity.class));
    }

    // startRechargeActivity
    public static void startRechargeActivity(Context context) {
        context.startActivity(new Intent(context, ChargeActivity.class));
    }

    /**
     * Extra keys for startRegistInfoActivity; the PHONE key's string is pnoneNum, so receivers
     * should read it through this constant rather than by retyping a key.
     */
    public static final String PHONE = "pnoneNum";

    public static final String CODE = "code";

    // startRegistInfoActivity
    public static void startRegistInfoActivity(Context context, String phoneStr, String code) {
        Intent intent = new Intent(context, RegistInfoActivity.class);
        intent.putExtra(PHONE, phoneStr);
        intent.putExtra(CODE, code);
        context.startActivity(intent);
    }

    /**
     * Extra keys read by PlayDetailActivity: stream URL, room id and game name, plus the message
     * key, which only the five-argument overload sets.
     */
    public static final String ROOM_URL_KEY = "room_url";

    public static final String ROOM_ID_KEY = "room_id";

    public static final String ROOM_NAME_KEY = "room_name";

    public static final String ROOM_MSG_KEY = "msg_key";

    // startMediaPlayerActivity
    public static void startMediaPlayerActivity(Context context, String roomId, PlayUrlBean urls, String gameName,
            String msg_key) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        // A null PlayUrlBean still yields a URL extra holding the empty string, so the player
        // always finds the key; otherwise only the FLV address from getFlv is sent.
        if (urls == null)
            intent.putExtra(ROOM_URL_KEY, "");
        else
            intent.putExtra(ROOM_URL_KEY, urls.getFlv());
        intent.putExtra(ROOM_ID_KEY, roomId);
        intent.putExtra(ROOM_NAME_KEY, gameName);
        // msg_key is passed through unchanged; the overload below omits it.
        intent.putExtra(ROOM_MSG_KEY, msg_key);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but leaves ROOM_MSG_KEY unset, so the player finds that key
     * absent.
     */
    public static void startMediaPlayerActivity(Context context, String roomId, PlayUrlBean urls, String gameName) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        if (urls == null)
            intent.putExtra(ROOM_URL_KEY, "");
        else
            intent.putExtra(ROOM_URL_KEY, urls.getFlv());
        intent.putExtra(ROOM_ID_KEY, roomId);
        intent.putExtra(ROOM_NAME_KEY, gameName);
        context.startActivity(intent);
    }

    // startPlayRemindActivity
    public static void startPlayRemindActivity(Context context) {
        context.startActivity(new Intent(context, PlayRemindActivity.class));
    }

    // startMessagesRemindActivity
    public static void startMessagesRemindActivity(Context context) {
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    // startRetrievePassActivity
    public static void startRetrievePassActivity(Context context) {
        context.startActivity(new Intent(context, RetrievePassActivity.class));
    }

    // startRetrieveInfoActivity
    public static void startRetrieveInfoActivity(Context context, String mCode, String mPhoneNum) {
        // Uses the literal keys mCode and mPhoneNum, not the PHONE and CODE constants that
        // startRegistInfoActivity uses, so the two screens read different key strings for similar
        // data.
        Intent intent = new Intent(context, RetrieveInfoActivity.class);
        intent.putExtra("mCode", mCode);
        intent.putExtra("mPhoneNum", mPhoneNum);
        context.startActivity(intent);
    }

    public static void startChangePassActivity(Context context) {
        context.startActivity(new Intent(context, ChangePassActivity.class));
    }

    public static void startChangePassInfoActivity(Context context, String mCode) {
        Intent intent = new Intent(context, ChangePassInfoActivity.class);
        intent.putExtra("mCode", mCode);
        context.startActivity(intent);
    }

    public static void startOnliveServiceActivity(Context context) {
        Intent intent = new Intent(context, OnliveServiceActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a service or application context, where a
        // plain start would throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startSuggestionFeedbackActivity(Context context) {
        Intent intent = new Intent(context, SuggestionFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * The result comes back to this Activity's onActivityResult, tagged with requestCode.
     */
    public static void startSuggestionFeedbackActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, SuggestionFeedbackActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startAboutUsActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void startMyToolsActivity(Context context) {
        context.startActivity(new Intent(context, MyToolsActivity.class));
    }

    public static void startBindNumberInfoActivity(Context context) {
        context.startActivity(new Intent(context, BindNumberInfoActivity.class));
    }

    /**
     * 绑定手机号
     * 
     * @param context
     */
    public static void startBindNumberActivity(Context context) { 
    	context.startActivity(new Intent(context, BindNumberActivity.class)); 
    }

    /**
     * 我的关注
     */
    public static void startMyAttentionActivity2(Context context) {
        context.startActivity(new Intent(context, MyAttentionActivity2.class));
    }

    /**
     * Logs the URL, then sends it with the title and a fixed key_from of 1; the four-argument
     * overload lets the caller choose key_from.
     */
    public static void startWebActivity(Context context, String url, String title) {
        Loger.d("url---" + url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", 1);
        intent.putExtra("key_name", title);
        context.startActivity(intent);
    }

    public static void startWebActivity(Context context, String url, String title, int from) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", from);
        intent.putExtra("key_name", title);
        context.startActivity(intent);
    }

    /**
     * Adds an extra "from" of 2 beside key_from and always uses request code 122, so the caller's
     * onActivityResult must match on 122 rather than on a code of its own.
     */
    public static void startWebActivityForResult(Activity context, String url, String title, int from) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", from);
        intent.putExtra("key_name", title);
        intent.putExtra("from", 2);
        context.startActivityForResult(intent, 122);
    }

    public static void startRecordActivity(Context context) {
        context.startActivity(new Intent(context, WatchRecordActivity.class));
    }

    public static void startNotLoginActivity(Context context) {
        context.startActivity(new Intent(context, NotLoginActivity.class));
    }

    public static final String VIDEOURLKEY = "videourl";

    public static final String VIDEOUTYPEKEY = "videotype";

    public static final String VIDEONAMEKEY = "videoname";

    public static void startMessageActivity(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    /**
     * Casts context to Activity, so passing any other Context throws ClassCastException;
     * startRechargeRecordActivity and startSearchActivity do the same.
     */
    public static void startBanKingActivity(Context context) {
        ((Activity) context).startActivity(new Intent(context, NewRankingActivity.class));
    }

    public static void startRechargeRecordActivity(Context context) {
        ((Activity) context).startActivity(new Intent(context, RechargeRecordActivity.class));
    }

    /**
     * Carries the DTO under ACTIVITY_LIVE_DATA_KEY and adds FLAG_ACTIVITY_NEW_TASK so the call
     * also works from a service; putExtra accepts the DTO only because it is Serializable or
     * Parcelable.
     */
    public static void startMainMessageActivity(Context context, LiveScreenDto dto) {
        Intent intent = new Intent(context, MainMessageActivity.class);
        intent.putExtra(ACTIVITY_LIVE_DATA_KEY, dto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLiveResultActivity(Context context) {
        context.startActivity(new Intent(context, LiveResultActivity.class));
    }

    /**
     * Sends no DTO; the close value under ACTIVITY_LIVE_CLOSE_DATA_KEY marks this launch, and
     * startMainMessageActivityByWeen differs only in that value.
     */
    public static void startMainMessageActivityByClose(Context context) {
        Intent intent = new Intent(context, MainMessageActivity.class);
        intent.putExtra(ACTIVITY_LIVE_CLOSE_DATA_KEY, ACTIVITY_LIVE_CLOSE_DATA_VALUE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMainMessageActivityByWeen(Context context) {
        Intent intent = new Intent(context, MainMessageActivity.class);
        intent.putExtra(ACTIVITY_LIVE_CLOSE_DATA_KEY, ACTIVITY_WEEN_DATA_VALUE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startIndexMainActivity(Context context) {
        context.startActivity(new Intent(context, IndexActivity.class));
    }

    /**
     * Same target as startIndexMainActivity, plus the INTENT_LIVE_2INDEX key and value pair as a
     * marker.
     */
    public static void startIndexMainActivityBySpecialMessage(Context context) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra(INTENT_LIVE_2INDEX_KEY, INTENT_LIVE_2INDEX_VALUE);
        context.startActivity(intent);
    }

    /**
     * Stores the DTO in TagCache before the start request is issued, so the cache already holds
     * the new DTO by the time the service begins; the DTO also rides in the Intent under
     * LIVE_DATA_KEY.
     */
    public static void startLiveService(Context context, LiveScreenDto dto) {
        TagCache.getInstance().saveCurrentLiveDto(dto);
        Intent intent = new Intent(context, LiveService.class);
        intent.putExtra(LIVE_DATA_KEY, dto);
        
        context.startService(intent);
    }

    public static void startRestartService(Context context, LiveScreenDto dto) {
        Intent intent = new Intent(context, ReStartService.class);
        // The DTO is optional here: with null, no LIVE_DATA_KEY extra is added, so the service
        // finds the key missing.
        if (dto != null) {
            intent.putExtra(LIVE_DATA_KEY, dto);
        }
        context.startService(intent);
    }

    /**
     * stopService matches the service by class only, so no extras are needed; if the service is
     * not running, the call does nothing.
     */
    public static void stopRestartService(Context context) {
        Intent intent = new Intent(context, ReStartService.class);
        context.stopService(intent);
    }

    /**
     * Stops LiveService by class; unlike startLiveService, it leaves the TagCache entry in place.
     */
    public static void stopLiveService(Context context) {

        Intent intent = new Intent(context, LiveService.class);
        context.stopService(intent);
        
    }

    /**
     * If the static LiveInfoActivity.instance is set, that screen is finished first; a new one is
     * then started with FLAG_ACTIVITY_NEW_TASK so any context can launch it.
     */
    public static void startLiveInfoActivity(Context context) {
        if (LiveInfoActivity.instance != null) {
            LiveInfoActivity.instance.finish();
        }
        Intent intent = new Intent(context, LiveInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context, so it cannot be called with a service or
     * application context.
     */
    public static void startRealNameActivity(Activity context) {
        Intent intent = new Intent(context, RegistRealNameActivity.class);
        context.startActivity(intent);
    }

    public static void startRealNameStatusActivity(Context context) {
        Intent intent = new Intent(context, RegistRealNameStatusActivity.class);
        context.startActivity(intent);

    }

    /**
     * RankRuleActivity reads the text under topDesc2, while AnchorRankActivity below uses topDesc
     * and topDesc1; the receiver must match these key strings, not the parameter names.
     */
    public static void startRankRuleActivity(Context context, String topDesc) {
        Intent intent = new Intent(context, RankRuleActivity.class);
        intent.putExtra("topDesc2", topDesc);
        context.startActivity(intent);
    }

    public static void startAnchorRankActivity(Context context, String topDesc, String topDesc1) {
        Intent intent = new Intent(context, AnchorRankActivity.class);
        intent.putExtra("topDesc", topDesc);
        intent.putExtra("topDesc1", topDesc1);
        context.startActivity(intent);
    }

    /**
     * The literal extra keys used from here on, such as qyDesc, anchorDesc and tixianDesc, must
     * match what each receiving screen reads.
     */
    public static void startApplySignActivity(Context context, String qyDesc) {
        Intent intent = new Intent(context, ApplySignActivity.class);
        intent.putExtra("qyDesc", qyDesc);
        context.startActivity(intent);
    }

    public static void startBindCardSuccessActivity(Context context) {
        Intent intent = new Intent(context, BindCardSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void startBindYinCardActivity(Context context) {
        Intent intent = new Intent(context, BindYinCardActivity.class);
        context.startActivity(intent);
    }

    public static void startExchageRecordActivity(Context context) {
        Intent intent = new Intent(context, ExchageRecordActivity.class);
        context.startActivity(intent);
    }

    public static void startMineEarningActivity(Context context) {
        context.startActivity(new Intent(context, MineEarningActivity2.class));
    }

    public static void startMyReceivePresentActivity(Context context) {
        Intent intent = new Intent(context, MyReceivePresentActivity.class);
        context.startActivity(intent);

    }

    public static void startMyShouyiActivity(Context context) {
        Intent intent = new Intent(context, MyShouyiActivity.class);
        context.startActivity(intent);
    }

    public static void startOnliveTimeActivity(Context context) {
        context.startActivity(new Intent(context, OnliveTimeActivity.class));
    }

    /**
     * The whole NewMineEarningDto is passed under a key spelled like its class name; putExtra
     * accepts it only because it is Serializable or Parcelable.
     */
    public static void startRechargeApplyActivity(Context context, NewMineEarningDto dto) {
        Intent intent = new Intent(context, RechargeApplyActivity.class);
        intent.putExtra("NewMineEarningDto", dto);
        context.startActivity(intent);
    }

    public static void startRechargeKnowActivity(Context context, String text) {
        Intent intent = new Intent(context, RechargeKnowActivity.class);
        intent.putExtra("tixianDesc", text);
        context.startActivity(intent);
    }

    public static void startRechargeRecoredActivity(Context context) {
        Intent intent = new Intent(context, RechargeRecoredActivity.class);
        context.startActivity(intent);
    }

    public static void startOnLiveAttentionActivity(Context context) {
        Intent intent = new Intent(context, OnLiveAttentionActivity.class);
        context.startActivity(intent);
    }

    public static void startNotOnLiveAttentionActivity(Context context) {
        Intent intent = new Intent(context, NotOnLiveAttentionActivity.class);
        context.startActivity(intent);
    }

    public static void startSignAnchorRuleActivity(Context context, String text) {
        Intent intent = new Intent(context, SignAnchorRuleActivity.class);
        intent.putExtra("anchorDesc", text);
        context.startActivity(intent);
    }

    /**
     * Plain launch with no extras and no flags, so, like startHomeActivity, it needs a context
     * that already has a task.
     */
    public static void startLineSelectActivity(Context context) {
        Intent intent = new Intent(context, LineSelectActivity.class);
        context.startActivity(intent);
    }

    public static void startSpeedTestActivity(Context context) {
        context.startActivity(new Intent(context, SpeedTestActivity.class));
    }

}
