/*
 * Shows the user's followed anchors together with one switch that turns live-start push reminders
 * on or off for all of them. MyAttentionListPresenter2 loads only the first page and reports back
 * through this activity's IDataCallBack methods. callbackResult fills the list and sets the switch
 * from the server's close_push_all value. Tapping the switch calls PlayRemindPresenter.setPushAll
 * with the current state. On success it reloads the list and flips the switch locally. The
 * isAllLoadingComplete flag blocks a second tap while a request is still outstanding.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.MyAttentionDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.person.MyAttentionListPresenter2;
import com.mireto.telecast.presentation.presenter.personcenter.PlayRemindPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.PlayRemindAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayRemindActivity extends BaseActivity implements
		IViewOperater, IDataCallBack {
	private PlayRemindAdapter adapter;
	private ListView mListView;
	private MyAttentionListPresenter2 mListPresenter;
	private List<AttentionAnchor2> mList;
	private LinearLayout mBackView;
	private NetStateView mNetview;
	public TextView mTitleText;
	public ImageView mBack;
	private TextView mNoData;
	/**
	 * Holds the switch state, 1 for on and 0 for off. changeAllShowState sets it from server data,
	 * and a successful setPushAll flips it.
	 */
	private int isPlayShow = 0;
    /**
     * Is false only while a setPushAll request is pending. It is cleared before the request and
     * set back in all three of its callbacks.
     */
    private boolean isAllLoadingComplete=true;
    private static final int TYPE_ALL_ON = 1;
	private static final int TYPE_ALL_OFF = 0;
	private PlayRemindPresenter mPushPresenter;
	MyAttentionDto.AttentionAnchor dto;
	public User user;
	RelativeLayout push_layout;
	private ImageView mPlayRemind;
	/**
	 * These stay as empty strings when no user is signed in, and they are passed to setPushAll
	 * unchanged in that case.
	 */
	private String user_id = "";
	private String user_verify = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_remind);
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		mNetview = (NetStateView) findViewById(R.id.netstate);
		mNetview.show(NetStateView.NetState.LOADING);
		mNoData = (TextView) findView(R.id.tv_noperson);
		mTitleText = (TextView) findView(R.id.home_actionbar_title);
		mTitleText.setText(R.string.attention_play_remind);
		mBack = (ImageView) findView(R.id.home_actionbar_back);
		mBackView = (LinearLayout) findView(R.id.ll_back);
		mPlayRemind = (ImageView) findViewById(R.id.play_onlive);
		push_layout = (RelativeLayout) findViewById(R.id.push_layout);
		mList = new ArrayList<AttentionAnchor2>();
		mListView = (ListView) findViewById(R.id.listview_play_remind);
		mListPresenter = new MyAttentionListPresenter2(this);
		mListPresenter.setCallBack(this);
		mPushPresenter = new PlayRemindPresenter(this);
		// The switch row stays hidden until changeAllShowState shows it after the first list
		// result.
		push_layout.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		// The list load starts here rather than in loadData, which does nothing.
		mListPresenter.firstLoad();
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(0);
		mListView.setSelector(android.R.color.transparent);
		adapter = new PlayRemindAdapter(this, mList);
		mListView.setAdapter(adapter);
		// The user is read once at startup, so the credentials are not refreshed if the user signs
		// in while this screen is open.
		user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			user_id = user.getUser_id();
			user_verify = user.getUser_verify();
		}
	}

	@Override
	public void setListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPlayRemind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isAllLoadingComplete){
					// The current state is sent, not the wanted one. For example, with the switch
					// on, isPlayShow is 1, so setPushAll receives 1, and on success the switch
					// turns off.
					setFollowPushAll(isPlayShow);
				}else {
					Toast.makeText(PlayRemindActivity.this, "请等待上次请求结束", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void setFollowPushAll(final int playShow) {
		isAllLoadingComplete=false;
		mPushPresenter.setPushAll(user_id, user_verify, playShow,
				new IAccountPresenterCallBack() {

					@Override
					public boolean callbackResult(Object obj) {
						// On success the list is reloaded, and the switch is flipped locally
						// without waiting for that reload.
						isAllLoadingComplete=true;
						mListPresenter.firstLoad();
						if (isPlayShow == 0) {
							mPlayRemind
									.setImageResource(R.drawable.tele_switch_on);
							isPlayShow = 1;
							mListView.setVisibility(View.VISIBLE);
						} else {
							mPlayRemind
									.setImageResource(R.drawable.tele_switch_off);
							isPlayShow = 0;
							mList.clear();
							mListView.setVisibility(View.GONE);
						}
						return false;
					}

					@Override
					public void callBackStats(int status) {
						// A status callback also re-enables the switch, so a request that ends
						// this way does not leave further taps blocked.
						isAllLoadingComplete=true;
					}

					@Override
					public void onErrer(int code, String msg) {
						ExeCommonError.exeCommonError(code, msg,
								PlayRemindActivity.this, getClass());
						isAllLoadingComplete=true;

					}
				});
	}

	/**
	 * Loading is started in initData, so this does nothing.
	 */
	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		// The instanceof check already fails for null, so only a MyAttentionDto2 result gets past
		// this point.
		if (obj != null && obj instanceof MyAttentionDto2) {
			MyAttentionDto2 dto = (MyAttentionDto2) obj;

			mNetview.show(NetStateView.NetState.CONTENT);
			if (dto.getList().size() != 0) {
				mNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// Only the first page is ever loaded, so each answer refills mList, and the same
				// list is passed to the adapter.
				mList.clear();
				mList.addAll(dto.getList());
				adapter.setData(mList);

			} else {
				mListView.setVisibility(View.GONE);
				mNoData.setVisibility(View.VISIBLE);
			}
			// This runs after the empty-or-not branch, so the switch state decides the list's
			// final visibility. With close_push_all equal to 0 the list is shown even when it is
			// empty, and otherwise it is hidden even when it has entries.
			if (dto.getClose_push_all() == 0) {
				changeAllShowState(true);
				mListView.setVisibility(View.VISIBLE);
			} else {
				changeAllShowState(false);
				mListView.setVisibility(View.GONE);
			}
		}
		return false;
	}

	@Override
	public void callBackError(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, this, this.getClass());
		mNetview.show(NetStateView.NetState.NETERROR);
		// On error both the switch row and the list are hidden, leaving only the network-error
		// state.
		push_layout.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
	}


	/**
	 * Applies a switch state received from the server. The switch row becomes visible in both
	 * branches, while the icon, isPlayShow, the adapter's show-all flag and the list's visibility
	 * follow the given state.
	 */
	public void changeAllShowState(boolean isAllShow) {
		if (isAllShow) {
			isPlayShow = 1;
			push_layout.setVisibility(View.VISIBLE);
			mPlayRemind.setImageResource(R.drawable.tele_switch_on);
			adapter.setShowAll(true, false);
            mListView.setVisibility(View.VISIBLE);
		} else {
			isPlayShow = 0;
			push_layout.setVisibility(View.VISIBLE);
			adapter.setShowAll(false, false);
			mPlayRemind.setImageResource(R.drawable.tele_switch_off);
            mListView.setVisibility(View.GONE);
		}
	}

}
