/*
 * Floating chat window that lists messages pushed by MessageNotifyManager, shows the room head
 * count from GetRoomNum, and sends typed text through DmPresenter. A scroll listener keeps
 * mLastItemVisible up to date. When a message arrives, the list either jumps to the end or
 * increments an unread badge, depending on that flag. Taps outside the message layout or on the
 * title bar close the window through FlowManager. Each show variant refreshes the user id label.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.DmPresenter;
import com.mireto.telecast.presentation.presenter.livemessage.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.room.GetRoomNum;
import com.mireto.telecast.presentation.view.adapters.wrap.FlowGiftWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.FlowItemWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.base.CommonAdapterType;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.AMoveMegFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.toast.ToastCompat;

import java.util.List;

public class MessageFlowWindow extends AMoveMegFlowWindow implements View.OnClickListener, OnWrapItemClickListener, MessageNotifyManager.IOnMessageComeCallBack {

    private ListView mListView;
    private LinearLayout mallContainerView;
    private LinearLayout mMessageLayoutContainer;
    private CommonAdapterType<MessDto> mAdapter;
    private TextView mPerpleTv, tv_Chat_count,tv_unread;
    private EditText mMsgEt;
    private RelativeLayout mTitleBarView,rl_unread;
    /**
     * Counts messages that arrived while the end of the list was off screen; it is reset to 0 when
     * the end becomes visible, when the badge is used, or when the whole list is replaced.
     */
    private int mUnReadNum=0;
    private static final String FLOW_MEG_KEY = "flow_msg_key";
    /**
     * Written only by the scroll listener and read by onMessageCome to decide between auto-scroll
     * and the unread badge.
     */
    private boolean mLastItemVisible = false;// 是否在列表的最后一项

    public MessageFlowWindow(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        View viewContainer = mInflater.inflate(R.layout.flow_msg_window, null);
        mallContainerView = (LinearLayout) viewContainer.findViewById(R.id.msg_flow_all_container);
        mMessageLayoutContainer = (LinearLayout) viewContainer.findViewById(R.id.chat_message_layout);

        LinearLayout perpleNumLlt = (LinearLayout) viewContainer.findViewById(R.id.people_mun);
        mPerpleTv = (TextView) viewContainer.findViewById(R.id.chat_num);
        mListView = (ListView) viewContainer.findViewById(R.id.chat_listview);
        rl_unread = (RelativeLayout) viewContainer.findViewById(R.id.rl_unread);
        tv_unread = (TextView) viewContainer.findViewById(R.id.tv_unread);
        mTitleBarView = (RelativeLayout) viewContainer.findViewById(R.id.float_titlebar);
        
        // The adapter is created and attached before the message callback is registered below, so
        // mAdapter is already set when onMessageCome first runs.
        mListView.setAdapter(getAdapter());
        mMsgEt = (EditText) viewContainer.findViewById(R.id.chat_edit);
        tv_Chat_count = (TextView) viewContainer.findViewById(R.id.chat_text);
        ImageView mSentMsg = (ImageView) viewContainer.findViewById(R.id.send_message);
        mSentMsg.setOnClickListener(this);
        rl_unread.setOnClickListener(this);
        // Registration happens while the view is built, so messages start arriving from then on;
        // rl_unread and mListView are already assigned above, and onMessageCome uses both.
        MessageNotifyManager.getInstance().registGiftCallBack(FLOW_MEG_KEY, this);
        mMsgEt.setOnEditorActionListener(mActionListener);
        mMsgEt.setFocusable(true);
        mMsgEt.setFocusableInTouchMode(true);
        mMsgEt.requestFocus();
        mMsgEt.findFocus();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The end counts as visible even when the last row is just below the screen; with
				// 10 items, first 5 and 4 visible, 9 >= 9 gives true; an empty list always gives
				// false.
				mLastItemVisible=(totalItemCount>0&&(firstVisibleItem + visibleItemCount >= totalItemCount-1));
				if(mLastItemVisible){//最后一条可见则不显示
					rl_unread.setVisibility(View.GONE);
					mUnReadNum=0;
				}
			}
		});
        // A new listener is registered each time the content view is built; it shows the count
        // with a one-character suffix.
        GetRoomNum.getRoomNum(mContext).registeListener(new GetRoomNum.NumChangeListener() {
			@Override
			public void onNumChangeListener(String roomNum) {
				mPerpleTv.setText(roomNum+"人");
			}
		});
        // The id label is filled only when a user is logged in; otherwise the layout's own text
        // stays.
        User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
		if (user != null) {
			tv_Chat_count.setText(mContext.getResources().getString(R.string.string_chat_content_id, user.getUser_id()));
		}
        return viewContainer;
    }

    @Override
    protected void operateSelfparams(WindowManager.LayoutParams params) {
        super.operateSelfparams(params);
        // Plain assignment replaces any flags set by super. FLAG_NOT_TOUCH_MODAL passes touches
        // outside the window to the windows behind it. Because FLAG_NOT_FOCUSABLE is not set, the
        // EditText can still take keyboard input.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int operateViewAlpha(float percent) {
        if (null != mallContainerView) {
            // Maps percent 0..1 to alpha 0..255; for example, 0.5 gives 127 after the int cast;
            // the null check covers calls before the view is built.
            mallContainerView.getBackground().setAlpha((int) (255 * percent));
        }
        return 2;
    }

    private CommonAdapterType getAdapter() {
        // Uses the static IndexActivity.indexActivity as the adapter's context rather than
        // mContext; view type 1 renders with FlowItemWrap and type 2 with FlowGiftWrap.
        mAdapter = new CommonAdapterType<MessDto>(IndexActivity.indexActivity);
        FlowItemWrap wrap = new FlowItemWrap();
        wrap.setOnWrapItemClickListener(this);
        mAdapter.addViewObtains(1, wrap);
        FlowGiftWrap giftWrap = new FlowGiftWrap();
        giftWrap.setOnWrapItemClickListener(this);
        mAdapter.addViewObtains(2, giftWrap);
        return mAdapter;
    }

    @Override
    public float getWidthPercent() {
        return 0.7f;
    }

    @Override
    public float getHeighPercent() {
        return 0.8f;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.people_mun:
            	operateCloseMsg();
                break;
            case R.id.send_message:
            	operateSentMsg();
                break;
            case R.id.rl_unread:
            	// Jumps to the last row; the badge is then hidden and the count reset by the
            	// scroll listener once the end is visible.
            	mListView.setSelection(mAdapter.getCount()-1);
            default:
                break;
        }
    }

    @Override
    public void onClick(MotionEvent ev, View v) {
        super.onClick(ev, v);
        int touchX = (int) ev.getX();
        int touchY = (int) ev.getY();
        
        Rect rect=new Rect();
        Rect rectTitle=new Rect();
        
        mMessageLayoutContainer.getHitRect(rect);
        mTitleBarView.getHitRect(rectTitle);
        
        if(!rect.contains(touchX, touchY)||rectTitle.contains(touchX, touchY)){
        	operateCloseMsg();
        }
    }
    
    @Override
    public void show() {
        super.show();
        // Refreshes the id label on every show so it reflects the account current at that moment.
        updateSelfView();
    }
    
    @Override
    public void showAtLastLocation() {
        super.showAtLastLocation();
        updateSelfView();
    }

    @Override
    public void showAtLocation(int x, int y) {
        super.showAtLocation(x, y);
        updateSelfView();
    }
    
    private void updateSelfView(){
    	User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
		// Skips the update when there is no user or when the label or context has not been set
		// yet.
		if (user != null&&tv_Chat_count!=null&&mContext!=null) {
			tv_Chat_count.setText(mContext.getResources().getString(R.string.string_chat_content_id, user.getUser_id()));
		}
    }

	/**
	 * Item clicks from both wraps are received here and ignored.
	 */
	@Override
	public void onItemClick(View v, Object... obj) {
	}
	
	private void operateCloseMsg() {
		FlowManager.getInstance().showClickMessageAndOther();
	}
	
	private void operateSentMsg(){
		// Checks run in order: empty text, then network, then sending. The field is cleared and
		// the IME hidden only after the text is handed to DmPresenter. Whitespace-only text is not
		// empty to TextUtils.isEmpty, so it gets sent.
		String content = mMsgEt.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastCompat.makeText(mContext, "发送内容不能为空哦", Toast.LENGTH_SHORT).show();
		} else if (!Device.isOnline(mContext)) {
			ToastCompat.makeText(mContext, "当前无网络，不能发送", Toast.LENGTH_SHORT).show();
		} else {
			DmPresenter.getInstance(mContext).sentMessage(content);
			mMsgEt.setText("");
			DeviceUtils.hideIme(mContext, mMsgEt);
		}
	}
	
	/**
	 * Consumes only IME_ACTION_SEND by returning true; any other action returns false so the
	 * default editor handling runs.
	 */
	TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean ischeck = false;
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				operateSentMsg();
				ischeck = true;
			} 
			return ischeck;
		}

	};

	@Override
	public void onMessageCome(MessDto mess) {
		mAdapter.addBean(mess);
		mAdapter.notifyDataSetChanged();
		if(mLastItemVisible){//最后一条可见
			mListView.setSelection(mAdapter.getCount()-1);
			rl_unread.setVisibility(View.GONE);
			mUnReadNum=0;
		}else{//最后一条不可见
			// The count stops at 99; for example, 98 becomes 99 and shows "99", and every later
			// message shows "99+" while the count stays 99.
			if(mUnReadNum<99){
				mUnReadNum++;
				tv_unread.setText(mUnReadNum+"");
			}else{
				tv_unread.setText(mUnReadNum+"+");
			}
			rl_unread.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMessageChanges(List<MessDto> messes) {
		// Replaces the whole list and clears the badge; the scroll is skipped on an empty list,
		// where getCount()-1 would be -1.
		mAdapter.clear();
		mAdapter.addList(messes);
		mAdapter.notifyDataSetChanged();
		rl_unread.setVisibility(View.GONE);
		mUnReadNum=0;
		if(mAdapter.getCount()>0){
			mListView.setSelection(mAdapter.getCount()-1);
		}
	}
}
