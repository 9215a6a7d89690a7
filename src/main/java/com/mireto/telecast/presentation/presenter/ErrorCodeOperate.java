/*
 * Turns numeric error codes, grouped by feature in the constants below, into a short Toast for the
 * user. Each public method takes a Context, a code and an optional status text. The four
 * feature-specific methods (earnings, room, personal info, red packet) match their own codes first
 * and pass every other code to newOperateCode, which holds the shared account, network, exchange,
 * upload and push messages. In all five methods a non-empty status text wins over the mapped hint,
 * so caller-supplied text is shown as is. Code 102 alone also logs the user out, opens the login
 * screen and raises the static tokenTimeout flag.
 */
package com.mireto.telecast.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * Every member is static, so callers use it without an instance, e.g.
 * ErrorCodeOperate.operateCode(context, code, stats).
 */
public class ErrorCodeOperate {

    /**
     * Only operateCode has a case for 505, with a fixed literal message; passed to any other
     * method it falls to newOperateCode's default, which shows the status text or the bare number
     * "505".
     */
    public static final int ERROR_505                        = 505;
    /**
     * Codes 1001 to 1010, 1101 to 1107, 1201 to 1203, 1301, 1401 and 1501 all have cases in
     * newOperateCode, so each feature method reaches them through its default branch.
     */
    public static final int CODE_ERROR_ACCOUNT_NUM           = 1001;
    public static final int CODE_ACCOUNT_REGISTED            = 1002;
    public static final int CODE_ERROR_PHONE_NUM             = 1003;
    public static final int CODE_PHONE_NUM_REGISTED          = 1004;
    public static final int CODE_NICK_ERROR                  = 1005;
    public static final int CODE_NICK_REGISTED               = 1006;
    public static final int CODE_PASSWORD_LENGTH_SHORT       = 1007;
    public static final int CODE_ERROR_MESSAGE_CODE          = 1008;
    public static final int CODE_ERROR_PIC_CODE              = 1009;
    public static final int CODE_ERROR_REGIST                = 1010;
    public static final int CODE_ACCOUNT_NOT_EXIST           = 1101;
    public static final int CODE_PHONE_NUM_NOT_EXIST         = 1102;
    public static final int CODE_PASSWORD_WRONG              = 1103;
    public static final int CODE_NOT_SUPPORT_THIRD_LOGIN     = 1104;
    public static final int CODE_ERROR_OPENID_OR_OPENTOKEN   = 1105;
    public static final int CODE_ERROR_GET_THIRD_INFO        = 1106;                                    // 获取第三方账号信息错误
    public static final int CODE_USER_NOT_ALLOW              = 1107;                                    // 对方禁止你
    public static final int CODE_OVER_TIMES_LIMINT_IP        = 1201;
    public static final int CODE_OVER_TIMES_LIMINT_PHONE     = 1202;
    public static final int CODE_VERIFY_MESSAGE_CODE_ERROR   = 1203;
    public static final int CODE_REPEAT_OPERATE              = 1301;                                    // 重复操作
    public static final int CODE_HAD_SIGN_IN                 = 1401;
    public static final int CODE_HIDE_IN                     = 1501;
    /**
     * Handled in newOperateCode with effects beyond the Toast (logout, login screen, tokenTimeout
     * set); ExeCommonError also reacts to this value.
     */
    public static final int CODE_USER_CHECK_FAILE            = 102;
    /**
     * 101, 103 and 104 are mapped in newOperateCode; the nearby private TESTCODE value 1 is caught
     * only by operateCode.
     */
    public static final int CODE_NEED_PARAMETER              = 101;
    public static final int CODE_USER_NOT_EXIST              = 103;
    public static final int CODE_EXERCISE_NOT_IN_TIME        = 104;                                    // 练习不在时间区间内
    /**
     * Room codes 2001 to 2012 and 2020 are matched only in operateCode; 2021 to 2025 have no case
     * in any method here, so they reach newOperateCode's default and show the status text or the
     * bare number.
     */
    public static final int CODE_ROOM_NOT_EXIST              = 2001;                                    // 房间不存在
    public static final int CODE_EDIT_ROOM_ERROR             = 2002;                                    // 修改房间失败
    public static final int CODE_ROOM_HAD_BAN                = 2003;                                    // 房间已被禁播
    public static final int CODE_ROOM_TITLE_BAN              = 2004;                                    // 房间标题被封
    public static final int CODE_ROOM_NOTICE_BAN             = 2005;                                    // 公告被封
    public static final int CODE_ROOM_NOTICE_OTHER           = 2006;                                    // 其他
    public static final int CODE_ROOM_MANAGER_SO_MANY        = 2010;                                    // 自己添加的管理员太多，不能再添加
    public static final int CODE_CANT_BAN_SUPER_ADMIN        = 2011;                                    // 不能禁言超级管理员
    public static final int CODE_NO_PERMISSION_BAN           = 2012;                                    // 无权限禁言
    public static final int CODE_NO_PERMISSION_OPEN_ROOM     = 2020;                                    // 该用户无权开播
    public static final int CODE_NEED_BIND_PHONE             = 2021;                                    // 需绑定手机
    public static final int CODE_NEED_REAL_NAME              = 2022;                                    // 需身份验证
    public static final int CODE_NEED_BIND_YIN_CARD          = 2023;                                    // 需绑定银行卡
    public static final int CODE_REAL_NAME_STATUS            = 2024;                                    // 真实姓名绑定状态
    public static final int CODE_BIND_YIN_CARD_STATUS        = 2025;                                    // 银行卡绑定状态
    /**
     * 40001 and 40002 are matched only in operateCode; for 40002 the hint is whatever status text
     * the caller passes.
     */
    public static final int CODE_ERROR_ROOM                  = 40001;
    public static final int SENSITIVITY_HINT                 = 40002;                                   // 敏感词汇提示
    /**
     * The three negative codes are mapped in newOperateCode to the no-network, timeout and
     * request-failure strings; being negative they cannot clash with any positive code above.
     */
    public static final int CODE_ERROR_NO_NET                = -900009;
    public static final int CODE_ERROR_HTTP_TIMEOUT          = -900007;
    public static final int CODE_ERROR_REQUEST               = -900008;
    /**
     * 5085, 5086 and 3004 are matched only in operateCodeRedPacket; sent to any other method they
     * end in newOperateCode's default.
     */
    public static final int CODE_RED_PACKET_NOT_EXIT_MONEY   = 5085;                                    // 用户帐号不足，无法发红包
    public static final int CODE_RED_PACKET_CREATE_FAILE     = 5086;                                    // 红包创建失败
    public static final int CODE_RED_PACKET_MONEY_NOT_ENOUGH = 3004;                                    // 你的余额不足
    /**
     * 5020, 5021 and 5060 to 5062 are mapped in newOperateCode, while 5031/5032 belong to
     * operateCodePersonInfo and 5050 to 5054 to operateCodeEaring.
     */
    public static final int CODE_HAS_NOT_SUBMINT_BIND_CARD_INFO = 5020;                                 // 尚未提交身份证/银行卡信息
    public static final int CODE_BIND_CARD_HAS_SUCCESS       = 5021;                                    // 银行卡已绑定成功
    public static final int CODE_REAL_NAME_HAS_SUCCESS       = 5031;                                    // 真实姓名已验证成功
    public static final int CODE_REAL_NAME_ERROR             = 5032;                                    // 真实姓名验证错误
    public static final int CODE_APPLY_NOT_IN_DATE           = 5050;                                    // 不在申请提现日期
    public static final int CODE_APPLY_MONEY_NOT_ENOUGH      = 5051;                                    // 申请提现粉钻不够
    public static final int CODE_APPLY_HAS_APPLYED           = 5052;                                    // 已申请过今月的粉钻提现
    public static final int CODE_APPLY_NOT_REAL_NAME         = 5053;                                    // 未完成实名验证
    public static final int CODE_APPLY_NOT_BIND_CARD         = 5054;                                    // 未完成银行卡绑定
    public static final int CODE_EXCHANGE_FYB_NOT_ENOUGH     = 5060;                                    // 可兑换FYB不足
    public static final int CODE_EXCHANGE_MONEY_NOT_ENOUGH   = 5061;                                    // 可兑换烽火币不足
    public static final int CODE_EXCHANGE_ONE_MONTH_ONE_TIME = 5062;                                    // 每月一次兑换
    /**
     * Upload codes 6001 to 6003 and push codes 7001/7002 all have cases in newOperateCode, in
     * whatever order they are declared.
     */
    public static final int CODE_ERROE_UPLOAD                = 6003;                                    // 上传错误
    public static final int CODE_OVER_LIMIT_FILE_SIZE        = 6002;                                    // 上传文件超过限制
    public static final int CODE_PUSH_NOT_IN_TIME            = 7001;                                    // 只允许当前时间进行推送
    public static final int CODE_PUSH_OVER_TIMES             = 7002;                                    // 超过推送限制
    public static final int CODE_UPLOAD_TYPE_NOT_SUPPORT     = 6001;

    /**
     * Private value 1, caught only in operateCode, where it yields the literal hint "test"; every
     * other method treats code 1 as unknown.
     */
    private static final int TESTCODE = 1;

    /**
     * Public mutable flag set to true when newOperateCode sees code 102; nothing in this class
     * sets it back to false, so it stays true until other code clears it.
     */
    public static boolean tokenTimeout = false;

    /**
     * Shared fallback in which every feature-specific method ends. The switch picks a localized
     * string for the code; for unknown codes the hint is the status text if given, else the code
     * as text, e.g. 9999 with empty stats toasts "9999". Mapped codes read context resources and
     * every path may build a Toast, so context must be non-null and the call must run on a thread
     * with a Looper, normally the UI thread.
     */
    public static void newOperateCode(Context context, int code, String stats) {
        int error_code = code;
        // Starts empty so the final isEmpty check only toasts when a case or the default assigned
        // text.
        String errorHint = "";
        switch (error_code) {
            case CODE_ERROR_ACCOUNT_NUM:
                errorHint = context.getResources().getString(R.string.string_error_account_num);
                break;
            case CODE_ACCOUNT_REGISTED:
                errorHint = context.getResources().getString(R.string.string_account_registed);
                break;
            case CODE_ERROR_PHONE_NUM:
                errorHint = context.getResources().getString(R.string.string_error_phone_num);
                break;
            case CODE_PHONE_NUM_REGISTED:
                errorHint = context.getResources().getString(R.string.string_phone_num_registed);
                break;
            case CODE_NICK_ERROR:
                errorHint = context.getResources().getString(R.string.string_nick_error);
                break;
            case CODE_NICK_REGISTED:
                errorHint = context.getResources().getString(R.string.string_nick_registed);
                break;
            case CODE_PASSWORD_LENGTH_SHORT:
                errorHint = context.getResources().getString(R.string.string_password_length_short);
                break;
            case CODE_ERROR_MESSAGE_CODE:
                errorHint = context.getResources().getString(R.string.string_error_message_code);
                break;
            case CODE_ERROR_PIC_CODE:
                errorHint = context.getResources().getString(R.string.string_error_pic_code);
                break;
            case CODE_ERROR_REGIST:
                errorHint = context.getResources().getString(R.string.string_error_regist);
                break;
            case CODE_ACCOUNT_NOT_EXIST:
                errorHint = context.getResources().getString(R.string.string_account_not_exist);
                break;
            case CODE_PHONE_NUM_NOT_EXIST:
                errorHint = context.getResources().getString(R.string.string_phone_num_not_exist);
                break;
            case CODE_PASSWORD_WRONG:
                errorHint = context.getResources().getString(R.string.string_password_wrong);
                break;
            case CODE_NOT_SUPPORT_THIRD_LOGIN:
                errorHint = context.getResources().getString(R.string.string_not_support_third_login);
                break;
            case CODE_ERROR_OPENID_OR_OPENTOKEN:
                errorHint = context.getResources().getString(R.string.string_error_openid_or_opentoken);
                break;
            case CODE_ERROR_GET_THIRD_INFO:
                errorHint = context.getResources().getString(R.string.string_error_get_third_info);
                break;
            case CODE_USER_NOT_ALLOW:
                errorHint = context.getResources().getString(R.string.string_user_not_allow);
                break;
            case CODE_OVER_TIMES_LIMINT_IP:
                errorHint = context.getResources().getString(R.string.string_over_times_limint_ip);
                break;
            case CODE_OVER_TIMES_LIMINT_PHONE:
                errorHint = context.getResources().getString(R.string.string_over_times_limint_phone);
                break;
            case CODE_VERIFY_MESSAGE_CODE_ERROR:
                errorHint = context.getResources().getString(R.string.string_verify_message_code_error);
                break;
            case CODE_REPEAT_OPERATE:
                errorHint = context.getResources().getString(R.string.string_repeat_operate);
                break;
            case CODE_HAD_SIGN_IN:
                errorHint = context.getResources().getString(R.string.string_had_sing_in);
                break;
            case CODE_HIDE_IN:
                errorHint = context.getResources().getString(R.string.string_hide_in);
                break;
            // The logout and login screen run before any Toast and even when stats is non-empty,
            // because the early return on stats comes after the switch.
            case CODE_USER_CHECK_FAILE:
                errorHint = context.getResources().getString(R.string.string_user_check_faile);
                AccountManager.getInstance(context).logout();
                ActivityUtil.startLoginActivity(context);
                // Set after logout and navigation have been started, so a reader seeing true knows
                // the session was already torn down here.
                tokenTimeout = true;
                break;
            case CODE_NEED_PARAMETER:
                errorHint = context.getResources().getString(R.string.string_need_parameter);
                break;
            case CODE_USER_NOT_EXIST:
                errorHint = context.getResources().getString(R.string.string_user_not_exist);
                break;
            case CODE_ERROR_NO_NET:
                errorHint = context.getResources().getString(R.string.string_error_no_net);
                break;
            case CODE_ERROR_HTTP_TIMEOUT:
                errorHint = context.getResources().getString(R.string.string_error_http_timeout);
                break;
            case CODE_ERROR_REQUEST:
                errorHint = context.getResources().getString(R.string.string_error_request);
                break;
            case CODE_EXERCISE_NOT_IN_TIME:
                errorHint = context.getResources().getString(R.string.string_exercise_not_in_time);
                break;
            case CODE_HAS_NOT_SUBMINT_BIND_CARD_INFO:
                errorHint = context.getResources().getString(R.string.string_has_not_submint_bind_card_info);
                break;
            case CODE_BIND_CARD_HAS_SUCCESS:
                errorHint = context.getResources().getString(R.string.string_bind_card_has_success);
                break;
            case CODE_EXCHANGE_FYB_NOT_ENOUGH:
                errorHint = context.getResources().getString(R.string.string_exchange_fyb_not_enough);
                break;
            case CODE_EXCHANGE_MONEY_NOT_ENOUGH:
                errorHint = context.getResources().getString(R.string.string_exchange_money_not_enough);
                break;
            case CODE_EXCHANGE_ONE_MONTH_ONE_TIME:
                errorHint = context.getResources().getString(R.string.string_exchange_one_month_one_time);
                break;
            case CODE_ERROE_UPLOAD:
                errorHint = context.getResources().getString(R.string.string_error_upload);
                break;
            case CODE_OVER_LIMIT_FILE_SIZE:
                errorHint = context.getResources().getString(R.string.string_over_limit_file_size);
                break;
            case CODE_PUSH_NOT_IN_TIME:
                errorHint = context.getResources().getString(R.string.string_push_not_in_time);
                break;
            case CODE_PUSH_OVER_TIMES:
                errorHint = context.getResources().getString(R.string.string_push_over_times);
                break;
            case CODE_UPLOAD_TYPE_NOT_SUPPORT:
                errorHint = context.getResources().getString(R.string.string_upload_type_not_support);
                break;
            // Unknown codes: prefer the caller's text, otherwise fall back to the raw number so a
            // message is still shown.
            default:
                if (!TextUtils.isEmpty(stats)) {
                    errorHint = stats;
                } else {
                    // Concatenation gives the decimal form, e.g. -900010 becomes "-900010".
                    errorHint = error_code + "";
                }

                break;

        }
        // Non-empty stats always wins over the mapped hint: code 1103 with stats "bad pwd" toasts
        // "bad pwd", not the password-wrong resource. Returning here prevents a second Toast.
        if (!TextUtils.isEmpty(stats)) {
            Toast.makeText(context, stats, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when stats is null or empty (TextUtils.isEmpty treats null as empty, so
        // null stats is accepted).
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Earnings and withdrawal variant: matches 5050 to 5054 itself and hands every other code,
     * with the same stats, to newOperateCode.
     */
    public static void operateCodeEaring(Context context, int code, String stats) {
        int error_code = code;
        String errorHint = "";
        switch (error_code) {
            case CODE_APPLY_NOT_IN_DATE:
                errorHint = context.getResources().getString(R.string.string_apply_not_in_date);
                break;
            case CODE_APPLY_MONEY_NOT_ENOUGH:
                errorHint = context.getResources().getString(R.string.string_apply_money_not_enough);
                break;
            case CODE_APPLY_HAS_APPLYED:
                errorHint = context.getResources().getString(R.string.string_apply_has_applyed);
                break;
            case CODE_APPLY_NOT_REAL_NAME:
                errorHint = context.getResources().getString(R.string.string_apply_not_real_name);
                break;
            case CODE_APPLY_NOT_BIND_CARD:
                errorHint = context.getResources().getString(R.string.string_apply_not_bind_card);
                break;
            default:
                newOperateCode(context, error_code, stats);
                // Returning skips the toasts below; without it a non-empty stats would be toasted
                // twice, once by newOperateCode and once here.
                return;
        }
        // Same precedence as newOperateCode: caller text first, mapped hint only when stats is
        // null or empty.
        if (!TextUtils.isEmpty(stats)) {
            Toast.makeText(context, stats, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Room-permission variant covering room codes, 505, 40001, 40002 and the private test code;
     * everything else goes to newOperateCode, so e.g. 102 still logs out through the shared path.
     */
    public static void operateCode(Context context, int code, String stats) {
        int error_code = code;
        String errorHint = "";
        switch (error_code) {
            // 房间禁用和禁用聊天等权限
            case CODE_ROOM_NOT_EXIST:
                errorHint = context.getResources().getString(R.string.room_not_exist);
                break;
            case CODE_ERROR_ROOM:
                errorHint = context.getResources().getString(R.string.error_room);
                break;
            case CODE_ROOM_HAD_BAN:
                errorHint = context.getResources().getString(R.string.string_room_had_ban);
                break;
            case CODE_ROOM_TITLE_BAN:
                errorHint = context.getResources().getString(R.string.string_room_title_ban);
                break;
            case CODE_ROOM_NOTICE_BAN:
                errorHint = context.getResources().getString(R.string.string_room_notice_ban);
                break;
            case CODE_ROOM_NOTICE_OTHER:
                errorHint = context.getResources().getString(R.string.string_room_notice_other);
                break;
            case CODE_EDIT_ROOM_ERROR:
                // Literal text rather than a string resource, so it does not follow the app's
                // resource localization.
                errorHint = "修改房间失败";
                break;
            case CODE_ROOM_MANAGER_SO_MANY:
                errorHint = context.getResources().getString(R.string.string_room_manager_so_manay);
                break;
            case CODE_CANT_BAN_SUPER_ADMIN:
                errorHint = context.getResources().getString(R.string.string_cant_ban_super_admin);
                break;
            case CODE_NO_PERMISSION_BAN:
                errorHint = context.getResources().getString(R.string.string_no_permission_ban);
                break;
            case CODE_NO_PERMISSION_OPEN_ROOM:
                errorHint = context.getResources().getString(R.string.string_no_permission_open_room);
                break;
            case TESTCODE:
                errorHint = "test";
                break;
            // The hint is the caller's text; with empty stats both checks below fail and nothing
            // is shown.
            case SENSITIVITY_HINT:
                errorHint = stats;
                break;
            case ERROR_505:
                // Also a literal rather than a resource, and shown only when stats is empty.
                errorHint = "房间正在准备中，请稍等... ";
                break;
            default:
                // Delegated codes get their Toast from newOperateCode alone because of the return
                // that follows.
                newOperateCode(context, error_code, stats);
                return;
        }
        // For 40002 this branch shows stats, which is the same text the case already chose as the
        // hint.
        if (!TextUtils.isEmpty(stats)) {
            Toast.makeText(context, stats, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Personal-info variant for real-name verification results 5031 and 5032; all other codes go
     * to newOperateCode.
     */
    public static void operateCodePersonInfo(Context context, int code, String stats) {
        int error_code = code;
        String errorHint = "";
        switch (error_code) {
            case CODE_REAL_NAME_HAS_SUCCESS:
                errorHint = context.getResources().getString(R.string.string_real_name_has_success);
                break;
            case CODE_REAL_NAME_ERROR:
                errorHint = context.getResources().getString(R.string.string_real_name_error);
                break;

            default:
                newOperateCode(context, error_code, stats);
                // Return keeps the delegated Toast from being repeated by the checks below.
                return;
        }
        // Caller text, when present, replaces the real-name resource string.
        if (!TextUtils.isEmpty(stats)) {
            Toast.makeText(context, stats, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Red-packet variant for 5085, 5086 and 3004; unmatched codes go to newOperateCode, which
     * shows a mapped string if it knows the code and otherwise the stats or number.
     */
    public static void operateCodeRedPacket(Context context, int code, String stats) {
        int error_code = code;
        String errorHint = "";
        switch (error_code) {
            case CODE_RED_PACKET_NOT_EXIT_MONEY:
                errorHint = context.getResources().getString(R.string.string_red_packet_not_exit_money);
                break;
            case CODE_RED_PACKET_CREATE_FAILE:
                errorHint = context.getResources().getString(R.string.string_red_packet_create_fail);
                break;
            case CODE_RED_PACKET_MONEY_NOT_ENOUGH:
                errorHint = context.getResources().getString(R.string.string_red_packet_money_not_enough);
                break;

            default:
                newOperateCode(context, error_code, stats);
                // Same early return as the other variants, so only newOperateCode's Toast is shown
                // for delegated codes.
                return;
        }
        // For 3004 with stats "no funds" the Toast reads "no funds"; with empty stats it reads the
        // balance resource string.
        if (!TextUtils.isEmpty(stats)) {
            Toast.makeText(context, stats, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
        }
    }

}
