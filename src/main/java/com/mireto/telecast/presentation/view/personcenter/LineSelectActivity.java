/*
 * Shows up to four push-server line buttons and lets the user switch between a default line and
 * lines from the server list. Slot 0 always stands for the default line, and slots 1 to 3 show the
 * first three list entries, so button index i maps to list entry i-1. initData first renders the
 * list cached in ServerLineCache. loadData then asks RoomPresenter for a fresh list, and its
 * callback re-renders the buttons and writes the list back to the cache. Choosing a listed line
 * sends a request, and only its success callback marks that line active, clears the default flag
 * and saves the list; isSelecting blocks a second choice while one is pending.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.PushServerBean;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.live.index.PushServerListDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.room.ServerLineCache;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ZzStateView;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器线路选择
 *
 */
public class LineSelectActivity extends LiveBaseActivity {
    private final String TAG = "LineSelectActivity";//打印log的TAG
    /**
     * Button slots in on-screen order: index 0 is the default-line button, and indexes 1 to 3 show
     * list entries 0 to 2.
     */
    private List<TextView> viewLines;//存放线路按钮的队列
    private View mViewBack;//返回键
    private TextView mTvTitle;//标题
    private RoomPresenter mRoomPresenter;//线路选择获取线路列表的Presenter
    /**
     * The line list currently rendered; initServerLine replaces it, and refreshData changes its
     * active flags in place before caching it.
     */
    private List<PushServerBean> mListPushServerLine;
    private ZzStateView mServerLineStateView;//加载页面
    /**
     * Set when a choice starts and cleared when it completes or fails, so a tap during a pending
     * request only shows a toast.
     */
    private boolean isSelecting = false;//线路是否选择中
    private DialogManager mDialogManager;//各种弹出
    /**
     * Index into mListPushServerLine of the line last sent to the server; refreshData marks only
     * this entry active. It stays -1 until a listed line is requested.
     */
    private int selectedLine = -1;//用户选中的线路

    @Override
    public void initView() {
        mViewBack = findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.home_actionbar_title);
        viewLines = new ArrayList<>();
        viewLines.add((TextView) findViewById(R.id.tv_line_item_1));
        viewLines.add((TextView) findViewById(R.id.tv_line_item_2));
        viewLines.add((TextView) findViewById(R.id.tv_line_item_3));
        viewLines.add((TextView) findViewById(R.id.tv_line_item_4));
        mServerLineStateView = (ZzStateView) findViewById(R.id.index_server_line_state_view);
    }

    @Override
    public void initData() {
        // The cache is initialised before it is read so the last saved list shows at once, before
        // the request in loadData returns; rendering here relies on initView having already filled
        // viewLines.
        ServerLineCache.getInstance().init(this);
        initServerLine(ServerLineCache.getInstance().getServerLine());
        mRoomPresenter = new RoomPresenter(this);
        mTvTitle.setText(getString(R.string.system_setting_line_select));
        mDialogManager = new DialogManager(this);
    }

    @Override
    public void setListener() {
        mViewBack.setOnClickListener(this);
        for (TextView tv : viewLines) {
            tv.setOnClickListener(this);
        }
        // Retrying from the no-data or error state runs the same request as the first load.
        mServerLineStateView.setOnRefreshListener(new ZzStateView.IRefreshListener() {
            @Override
            public void onNodataRefresh(View view) {
                getPushServer();
            }
        });
    }

    @Override
    public void loadData() {
        getPushServer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_line_item_1:
                changeServerLine(0);
                break;
            case R.id.tv_line_item_2:
                changeServerLine(1);
                break;
            case R.id.tv_line_item_3:
                changeServerLine(2);
                break;
            case R.id.tv_line_item_4:
                changeServerLine(3);
                break;
            case R.id.ll_back://返回
                finish();
                break;
            default:
                break;
        }
        // The base class also receives every click, after this switch has handled it.
        super.onClick(v);
    }

    /**
     * 初始化线路按钮 若队列中无项，隐藏按钮并显示加载页面
     */
    private void initServerLine(List<PushServerBean> serverLine) {
        mListPushServerLine = serverLine;
        // All slots are hidden first so a shorter list leaves no stale buttons from an earlier
        // render.
        for (TextView view : viewLines) {
            view.setVisibility(View.INVISIBLE);
        }
        if (serverLine != null && serverLine.size() > 0) {
            // The default slot gets the white, checked style when the default flag is set, and the
            // grey, normal style otherwise.
            boolean isUsingDefault = ServerLineCache.getInstance().isUsingDefaultLine();
            if (isUsingDefault) {
                TextView tv = viewLines.get(0);
                tv.setVisibility(View.VISIBLE);
                String title = getString(R.string.string_server_line_default_line);
                tv.setText(title);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.shape_corner_item_check);
            } else {
                TextView tv = viewLines.get(0);
                tv.setVisibility(View.VISIBLE);
                String title = getString(R.string.string_server_line_default_line);
                tv.setText(title);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setBackgroundResource(R.drawable.shape_corner_item_normal);
            }
            // List entries start at slot 1 and stop when the slots run out, so a list of five
            // entries shows only its first three.
            int i = 1;
            for (PushServerBean bean : serverLine) {
                if (i >= viewLines.size()) {
                    break;
                }
                TextView tv = viewLines.get(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(bean.getTitle());
                // A listed line is highlighted only when the server marks it active and the
                // default line is not in use, so the default slot and a listed entry are never
                // highlighted together.
                if (bean.getActive() == 1 && !isUsingDefault) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.shape_corner_item_check);
                } else {
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setBackgroundResource(R.drawable.shape_corner_item_normal);
                }
                i++;
            }
        } else {
            // With no lines the buttons stay hidden, and the loading state covers the screen until
            // a fetch callback switches to content or error.
            mServerLineStateView.show(ZzStateView.NetState.LOADING);
        }
    }

    /**
     * 选择线路
     *
     * @param i 选择的线路队列
     */
    private void changeServerLine(int i) {
        if (isSelecting) {
            Toast.makeText(LineSelectActivity.this, "线路选择中...", Toast.LENGTH_SHORT).show();
        } else {
            isSelecting = true;
            // The check always passes for i == 0; for i of 1 or more it makes sure entry i-1
            // exists, e.g. i = 3 with three entries reads index 2.
            if (mListPushServerLine != null && mListPushServerLine.size() >= i) {
                // The default line needs no server request: the flag is saved and the buttons
                // re-rendered only when the flag actually changes.
                if (i == 0) {
                    if (!ServerLineCache.getInstance().isUsingDefaultLine()) {
                        ServerLineCache.getInstance().saveIsUsingDefaultLine(true);
                        initServerLine(mListPushServerLine);
                    }
                    isSelecting = false;
                    PushLogUtils.v(TAG, "select default server line");
                } else {
                    // Tapping the already active listed line while the default is off does
                    // nothing; while the default is in use, the same line is requested again so it
                    // can become the selection.
                    if (mListPushServerLine.get(i - 1).getActive() == 1 && !ServerLineCache.getInstance().isUsingDefaultLine()) {
                        // 已是当前线路，无需请求
                        isSelecting = false;
                    } else {
                        // Example: tapping the third button gives i = 2, so list entry 1 is
                        // recorded and its name is sent to the server.
                        selectedLine = i - 1;
                        User user = AccountManager.getInstance(this).getUser();
                        if (user != null) {
                            mRoomPresenter.selectPushServer(user.getUser_id(), user.getUser_verify(), mListPushServerLine.get(i - 1).getName(), new OnSelectPushServerCallBack());
                            // The loading dialog stays up until OnSelectPushServerCallBack
                            // dismisses it, on success or on error.
                            mDialogManager.showDialog(DialogStyle.LOADING, null, "设置中...");
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求Server端线路列表
     */
    public void getPushServer() {
        User user = AccountManager.getInstance(this).getUser();
        // Without a logged-in user no lines can be loaded, so the login screen opens and this one
        // closes.
        if (user == null) {
            ActivityUtil.startLoginActivity(this);
            finish();
        } else {
            mRoomPresenter.getPushServer("", "", new OnGetPushServerCallBack());
        }
    }

    /**
     * 获取线路列表成功
     * 保存线路信息
     */
    class OnGetPushServerCallBack implements BaseCallbackPresenter {
        @Override
        public boolean callbackResult(Object obj) {
            // Only a PushServerListDto is handled; any other result leaves the current state view
            // as it is.
            if (obj != null && obj instanceof PushServerListDto) {
                final PushServerListDto dto = (PushServerListDto) obj;
                List<PushServerBean> list = dto.getList();
                // A null or empty list keeps the lines already shown and leaves the cache
                // untouched, but the content state is still shown.
                if (list != null && list.size() > 0) {
                    initServerLine(list);
                    ServerLineCache.getInstance().saveServerLine(list);
                }
                mServerLineStateView.show(ZzStateView.NetState.CONTENT);
            }
            return false;
        }

        @Override
        public void onErrer(final int code, final String msg) {
            // A failed fetch keeps the screen usable when lines are already shown, from the cache
            // or an earlier fetch; only an empty screen shows the error state.
            if (mListPushServerLine != null && mListPushServerLine.size() > 0) {
                mServerLineStateView.show(ZzStateView.NetState.CONTENT);
            } else
                mServerLineStateView.show(ZzStateView.NetState.LOADERROR);
        }
    }


    /**
     * 选择线路后官方线路刷新数据
     * 保存选择的线路
     */
    private void refreshData() {
        // Runs only after the server accepted the choice. It sets active to 1 on the selectedLine
        // entry and to 0 on all others, turns the default flag off, then caches and re-renders the
        // list.
        if (mListPushServerLine != null) {
            int size = mListPushServerLine.size();
            for (int j = 0; j < size; j++) {
                if (j == selectedLine) {
                    mListPushServerLine.get(j).setActive(1);
                    PushLogUtils.v(TAG, "select " + mListPushServerLine.get(j).getTitle());
                } else
                    mListPushServerLine.get(j).setActive(0);
            }
            ServerLineCache.getInstance().saveIsUsingDefaultLine(false);
            ServerLineCache.getInstance().saveServerLine(mListPushServerLine);
            initServerLine(mListPushServerLine);
        }
    }

    /**
     * 选择官方线路成功
     */
    class OnSelectPushServerCallBack implements BaseCallbackPresenter {
        @Override
        public boolean callbackResult(Object obj) {
            Toast.makeText(LineSelectActivity.this, "线路选择成功", Toast.LENGTH_SHORT).show();
            // Active flags and the cache change only here, after the server confirms, so a failed
            // request leaves the previous selection in place.
            refreshData();
            mDialogManager.dismissDialog();
            isSelecting = false;
            return false;
        }

        @Override
        public void onErrer(final int code, final String msg) {
            Toast.makeText(LineSelectActivity.this, "线路选择失败,请重试!", Toast.LENGTH_SHORT).show();
            mDialogManager.dismissDialog();
            // Clearing the flag lets the user retry; nothing local was changed when the request
            // was sent.
            isSelecting = false;
        }
    }
}
