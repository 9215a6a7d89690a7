/*
 * Lazily created singleton that builds one instance of each floating window from the application
 * context and offers paired show and close calls for them. Several show calls place a window where
 * its partner currently sits: the icon and menu windows take each other's spot, as do the message
 * title and message windows. The click handlers therefore always show the new window before
 * closing the old one, because the show reads the old window's location only while that window is
 * still showing. Every show and close passes through private helpers that skip a null window.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import android.content.Context;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.AnimFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.AudioInfoFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.BanFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.IconFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.InfoFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.LiveActivitationWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.MenuFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.MessageFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.MessageTitleFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.PushLogFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.RestartErrorFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.RestartFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.ServerErrorFlowWindow;

public class FlowManager {
    /**
     * Set once by getInstance; synchronized there so concurrent first calls cannot build two
     * managers.
     */
    private static FlowManager INSTANCE;
    private Context mContext;
    // 音乐播放控制窗口
    private IFlowWindow mAudioInfoWindow;
    // 推流后icon窗口
    private IFlowWindow mIconFlowWindow;
    // 循环播放窗口
    private IFlowWindow mRepeatInfoWindow;
    // 推流后菜单窗口
    private IFlowWindow mMenuWindow;
    // 弹幕图标窗口
    private IFlowWindow mMegTitleWindow;
    // 弹幕消息窗口
    private IFlowWindow mMegWindow;
    // 震动动画底层
    private IFlowWindow mAnimFlowWindow;
    // 静音停止推流窗口
    private IFlowWindow mRestartFlowWindow;
    // 停止推流，网络断开窗口
    private IFlowWindow mRestartErrorWindow;
    // 服务器连接失败
    private IFlowWindow mServerErrorWindow;
    // 已激活窗口
    private IFlowWindow mActivationWindow;
    // 禁播信息
    private IFlowWindow mBanWindow;
    // 推流日志
    private IFlowWindow mPushLogWindow;

    private FlowManager(Context context) {
        mContext = context;
        // All thirteen windows are built eagerly here, so every field is set before any show or
        // close can run.
        initWindow();
    }

    private void initWindow() {
        mAudioInfoWindow = new AudioInfoFlowWindow(mContext);
        mIconFlowWindow = new IconFlowWindow(mContext);
        mRepeatInfoWindow = new InfoFlowWindow(mContext);
        mMenuWindow = new MenuFlowWindow(mContext);
        mMegWindow = new MessageFlowWindow(mContext);
        mMegTitleWindow = new MessageTitleFlowWindow(mContext);
        mServerErrorWindow = new ServerErrorFlowWindow(mContext);
        mAnimFlowWindow = new AnimFlowWindow(mContext);
        mRestartFlowWindow = new RestartFlowWindow(mContext);
        mRestartErrorWindow = new RestartErrorFlowWindow(mContext);
        mActivationWindow = new LiveActivitationWindow(mContext);
        mBanWindow = new BanFlowWindow(mContext);
        mPushLogWindow = new PushLogFlowWindow(mContext);
    }

    public static synchronized FlowManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FlowManager(QikeApplication.getApplication());
        }
        return INSTANCE;
    }

    /**
     * 显示震动动画窗口
     */
    public void showAnimWindow()  {
        // The anim window is shown first and only then given its parameters, with no arguments
        // passed.
        show(mAnimFlowWindow);
        mAnimFlowWindow.setParams();
    }

    /**
     * 显示音乐信息
     */
    public void showAudioWindow(boolean mIndex) {
        // Parameters go in before show, so the window appears with them already applied.
        mAudioInfoWindow.setParams(mIndex);
        show(mAudioInfoWindow);
    }

    public void showActivationLiveWindow() {
        show(mActivationWindow);
    }

    public void closeActivationLiveWindow() {
        close(mActivationWindow);
    }

    public void closeAudioWindow() {
        close(mAudioInfoWindow);
    }

    public void showRestartErrowWindow() {
        show(mRestartErrorWindow);
    }

    public void closeRestartErrorWindow() {
        close(mRestartErrorWindow);
    }

    public void showRestartWindow() {
        // Resets the position to x=0, y=150 on every show.
        mRestartFlowWindow.initLocation(0, 150);
        show(mRestartFlowWindow);
    }

    public void closeRestartWinow() {
        close(mRestartFlowWindow);
    }

    public void showServerErrorWindow() {
        show(mServerErrorWindow);
    }

    public void closeServerErrorWindow() {
        close(mServerErrorWindow);
    }

    /**
     * 显示循环播放窗口
     */
    public void showRepeatWindow() {
        show(mRepeatInfoWindow);
    }

    /**
     * 关闭循环播放窗口
     */
    public void closeRepeatWindow() {
        close(mRepeatInfoWindow);
    }

    /**
     * 显示推流icon窗口
     *
     * @param progress 进度，当showMenu为true时有效
     * @param showMenu 是否设置进度
     */
    public void showIconWindow(int progress, boolean showMenu) {
        // When the menu is open, the icon takes the menu's place; otherwise it falls back to x=0,
        // y=250.
        if (mMenuWindow.isShowIng()) {
            int[] menuPoint = mMenuWindow.getLocation();
            // An x of 6 or less is kept as is; a larger x is shifted by the menu width minus the
            // progress icon size, so with the menu at x=300, width 200 and icon 60, the icon lands
            // at 440. The compound += truncates the float sum back to int, and it writes into the
            // array that getLocation returned.
            if (menuPoint[0] > 6) {
                menuPoint[0] += mContext.getResources().getDimension(
                        R.dimen.dimen_flow_menu_w)
                        - mContext.getResources().getDimension(
                        R.dimen.dimen_flow_progress_wh);
            }
            mIconFlowWindow.initLocation(menuPoint[0], menuPoint[1]);
        } else {

            mIconFlowWindow.initLocation(0, 250);
        }
        // The progress value is ignored unless showMenu is true.
        if (showMenu) {
            mIconFlowWindow.setParams(progress);
        }
        show(mIconFlowWindow);
    }

    /**
     * 关闭icon窗口
     */
    public void closeIonWindow() {
        close(mIconFlowWindow);
    }

    /**
     * 显示推流菜单窗口
     */
    public void showMenuWindow() {
        // Only when the icon is showing is the menu moved to the icon's spot; otherwise no
        // location is set here before showing.
        if (mIconFlowWindow.isShowIng()) {
            int[] iconPoint = mIconFlowWindow.getLocation();
            mMenuWindow.initLocation(iconPoint[0], iconPoint[1]);
        }
        show(mMenuWindow);
    }

    /**
     * 关闭菜单窗口
     */
    public void closeMenuWindow() {
        close(mMenuWindow);
    }

    /**
     * 显示弹幕title icon
     */
    public void showMsgTitleWindow() {
        // If the message window is showing and moving, the title takes its spot; if it is showing
        // but not moving, the title reappears at its last location; if it is not showing, the
        // title goes to x=0, y=150.
        if (mMegWindow.isShowIng()) {
            int[] menuPoint = mMegWindow.getLocation();
            if (mMegWindow.isMoveing()) {
                mMegTitleWindow.initLocation(menuPoint[0], menuPoint[1]);
                show(mMegTitleWindow);
            } else {
                mMegTitleWindow.showAtLastLocation();
            }
        } else {
            mMegTitleWindow.initLocation(0, 150);
            show(mMegTitleWindow);
        }
    }

    public void closeMsgTitleWindow() {
        close(mMegTitleWindow);
    }

    /**
     * 显示禁播信息
     */
    public void showBanWindow(String banInfo) {
        mBanWindow.setParams(banInfo);
        show(mBanWindow);
    }

    /**
     * 关闭禁播信息
     */
    public void closeBanWindow() {
        close(mBanWindow);
    }

    /**
     * Unlike the other windows, the push log is placed at coordinates chosen by the caller.
     */
    public void showPushLogWindow(int x, int y) {
        mPushLogWindow.initLocation(x, y);
        show(mPushLogWindow);
    }

    public void closePushLogWindow() {
        close(mPushLogWindow);
    }

    public void showMsgWindow() {
        // Mirrors showMsgTitleWindow: the message window opens at the title's spot, or at x=0,
        // y=150 when the title is hidden.
        if (mMegTitleWindow.isShowIng()) {
            int[] iconPoint = mMegTitleWindow.getLocation();
            mMegWindow.initLocation(iconPoint[0], iconPoint[1]);
        } else {
            mMegWindow.initLocation(0, 150);
        }
        show(mMegWindow);
    }

    public void closeMsgWindow() {
        close(mMegWindow);
    }

    // 推流中
    public void showIndexFlowWindow() {
        // Brings up the icon at its default or menu-derived spot together with the message title.
        showIconWindow(0, false);
        showMsgTitleWindow();
    }

    public void showClickIconWindow() {
        // The menu must be shown before the icon closes, since showMenuWindow reads the icon's
        // location only while it is showing.
        showMenuWindow();
        closeIonWindow();
    }

    /**
     * Same body as showClickMenuHome: the icon returns to the menu's spot, then the menu closes.
     */
    public void showClickMenuHide() {
        showIconWindow(0, false);
        closeMenuWindow();
    }

    public void showClickMenuHome() {
        showIconWindow(0, false);
        closeMenuWindow();
    }

    public void showClickCloseDm(boolean isClear) {

        // True closes the title; false reshows it at its last location.
        if (isClear) {
            closeMsgTitleWindow();
        } else {
            mMegTitleWindow.showAtLastLocation();
        }
    }

    public void showClickMenuRecyle(int progress) {
        // Same as the other menu clicks, except the progress is passed on to the icon.
        showIconWindow(progress, true);
        closeMenuWindow();
    }

    public void showClickMsgTitle() {
        // The title must still be showing when showMsgWindow runs, or the message window falls
        // back to x=0, y=150.
        showMsgWindow();
        closeMsgTitleWindow();
    }

    public void showClickMessageAndOther() {
        // The message window is closed only after the title has read its location and moving
        // state.
        showMsgTitleWindow();
        closeMsgWindow();
    }

    /**
     * Closes the icon, menu, message, title, restart and activation windows; the audio, repeat,
     * error, ban, push log and anim windows stay open.
     */
    public void closeForeWindow() {
        closeIonWindow();
        closeMenuWindow();
        closeMsgTitleWindow();
        closeMsgWindow();
        closeRestartWinow();
        closeActivationLiveWindow();
    }

    private void show(IFlowWindow flowWindow) {
        if (flowWindow != null) {
            flowWindow.show();
        }
    }

    private void close(IFlowWindow flowWindow) {
        if (flowWindow != null) {
            flowWindow.close();
        }
    }
}
