/*
 * Builds a bottom panel for picking and sending gifts or props: two horizontal RecyclerViews, one
 * per tab, each backed by its own GiftRepeatHariRecyclerViewAdapter, plus a tab switch, balance
 * lines and a slide-up grid of send quantities. The constructor inflates the layout, then fills
 * data, then wires click listeners. The host supplies lists through setGiftData, setPropData and
 * setGiftEffectList, and gets send and pay requests through OnGiftOperateListener. The isPropType
 * flag chooses which adapter each action reads, and mCurrentRepeatNum carries the chosen quantity
 * into the send callback, which also flies a pooled ImageView from the chosen item's screen
 * position.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.DisplayUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectNumBean;
import com.mireto.telecast.presentation.model.dto2.gift.ImageViewWithStatusDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.anim.SendGiftBezierAnimPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.ImgOperateController;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.view.adapters.gift.GiftRepeatHariAdapter;
import com.mireto.telecast.presentation.view.adapters.gift.GiftRepeatHariRecyclerViewAdapter;
import com.mireto.telecast.presentation.view.widgets.toast.util.DisplayUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for three interfaces: onClick dispatches on the clicked view's id, and
 * both onItemClick overloads mark a position in whichever adapter the current tab uses.
 */
public class GiftBottomView extends RelativeLayout implements
		AdapterView.OnItemClickListener, OnClickListener,
		GiftRepeatHariRecyclerViewAdapter.OnRecyclerViewItemClickListener {
	private RelativeLayout rl_root;
	private LinearLayout ll_geft_top;
	/**
	 * mFybCountTv shows the getCloud balance and mFybCountTv2 the getFyb balance; both are
	 * formatted with the same string resource in setFvbCount.
	 */
	private TextView mGiftTv, mPropTv, tv_send_content,
			mFybCountTv, mFybCountTv2, mFybPayTv, mNoPropInfo,tv_introduce;
	/**
	 * Always shows mCurrentRepeatNum as text; every method that changes the quantity rewrites it
	 * right after.
	 */
	public TextView tv_send_num;
	private ImageView mLine,iv_quantity;
	private Button mSentGift;
	RecyclerView recycler_view_gift,recycler_view_prop;
	private RelativeLayout rl_gift_repeat_all_new;
	private LinearLayout ll_num_gift_multi;
	private LinearLayout ll_bottom;
	/**
	 * Created lazily on the first show or dismiss and then reused, so each is built only once per
	 * view.
	 */
	private ObjectAnimator animatorBottomIn,animatorBottomOut;
	private GridView gv_repeat_num;
	/**
	 * Written only by changeLine, as the opposite tab index of the target, so the line always
	 * slides between the two tab slots.
	 */
	private int mLastPosition = 0;
	/**
	 * Set to 50dp in initData; the distance the tab indicator slides between the gift and prop
	 * tabs.
	 */
	private int animWidth = 0;
	/**
	 * false means the gift tab is active and true the prop tab; only the two tab-click handlers
	 * change it.
	 */
	private boolean isPropType = false;
	private Context mContext;
	List<GiftBean> mGiftBeanList = new ArrayList<>();
	List<GiftBean> mPropBeanList = new ArrayList<>();
	/**
	 * Index of the last gift whose id is "4" in the most recent setGiftData list, or 0 if none;
	 * the gift tab reselects it on each visit.
	 */
	private int mDefaultGiftPosition = 0;
	private OnGiftOperateListener mGiftListener;
	/**
	 * Quantity passed to onClickSent; reset to 1 when the tab changes, an item is tapped or the
	 * picker opens.
	 */
	public int mCurrentRepeatNum = 1;
	/**
	 * Paired by index with mRepeatNames, so both arrays must keep the same length;
	 * initDefaultEffectNum reads both with one index.
	 */
	private int[] mRepeatNums = new int[] { 1, 10, 66, 520, 1314, 9999 };
	private String[] mRepeatNames = new String[] { "一心一意", "十全十美", "有点6",
			"我爱你", "一生一世", "厉害了" };
	private View mNoGiftContainer, mNoPrpContainer;
	/**
	 * Pool of flying gift images; getAImageViewDto adds an entry only when every existing one is
	 * marked as showing.
	 */
	ArrayList<ImageViewWithStatusDto> mImageViewList = new ArrayList<ImageViewWithStatusDto>();
	private boolean isRepeatShow = false;
	private int mTopHeight = 0;
	/**
	 * Added as raw pixels, not converted from dp, to an item's window position to get the
	 * animation start point.
	 */
	private int mItemDxWidth = 58;
	/**
	 * Shared by both panel animators, so while either one runs, neither start() call is made.
	 */
	private boolean isAnimationing = false;
	private GiftRepeatHariAdapter mGiftRepeatAdapter;
	private List<GiftEffectNumBean> mDefaultNumbers = new ArrayList<GiftEffectNumBean>();
	/**
	 * List the quantity grid indexes on click; it starts empty, so grid taps do nothing until the
	 * picker has been opened once.
	 */
	private List<GiftEffectNumBean> mCurrentNumbers = new ArrayList<GiftEffectNumBean>();
	private boolean isMultiShow = false;

	/**
	 * Set by setGiftEffectList and searched by gift id in pickGiftEffectFromList.
	 */
	private List<GiftEffectBean> mGiftEffectBeanList;
	View view_gift, view_prop;
	LinearLayoutManager linearLayoutManagerGift,linearLayoutManagerProp;
	GiftRepeatHariRecyclerViewAdapter mGiftRepeatHariRecyclerViewAdapter,mPropRepeatHariRecyclerViewAdapter;
	/**
	 * 36dp side length of each flying ImageView.
	 */
	int mImageViewHeight;
	SendGiftBezierAnimPresenter mSendGiftBezierAnimPresenter;
	Activity mActivity;
	/**
	 * Needed by operateWeb; while unset, tapping the no-prop container opens no page.
	 */
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	/**
	 * initView must run first because initData and setListener both use the views it looks up.
	 */
	public GiftBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
		setListener();
	}
	/**
	 * The layout is inflated with no parent and then added as this view's child, which is why the
	 * later findViewById calls on this view reach ll_bottom, view_gift and view_prop.
	 */
	private void initView() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.view_bottom_giftview, null);
		mGiftTv = (TextView) contentView.findViewById(R.id.video_gift_tv);
		ll_geft_top = (LinearLayout) contentView.findViewById(R.id.ll_geft_top);
		rl_gift_repeat_all_new=(RelativeLayout) contentView.findViewById(R.id.rl_gift_repeat_all_new);
		ll_num_gift_multi=(LinearLayout) contentView.findViewById(R.id.ll_num_gift_multi);
		rl_root =(RelativeLayout) contentView.findViewById(R.id.rl_root);
		iv_quantity=(ImageView) contentView.findViewById(R.id.iv_quantity);
		mPropTv = (TextView) contentView.findViewById(R.id.video_prop_tv);
		tv_send_num = (TextView) contentView.findViewById(R.id.tv_send_num);
		tv_send_content = (TextView) contentView
				.findViewById(R.id.tv_send_content);
		mLine = (ImageView) contentView.findViewById(R.id.video_gift_line);
		recycler_view_gift=(RecyclerView) contentView.findViewById(R.id.recycler_view_gift);
		recycler_view_prop=(RecyclerView) contentView.findViewById(R.id.recycler_view_prop);
		mFybCountTv = (TextView) contentView.findViewById(R.id.video_fyb_count);
		mFybCountTv2 = (TextView) contentView
				.findViewById(R.id.video_fyb_count2);
		mFybPayTv = (TextView) contentView.findViewById(R.id.video_fyb_pay);
		mSentGift = (Button) contentView.findViewById(R.id.sent_gift_btn);
		mNoGiftContainer = contentView
				.findViewById(R.id.no_gift_info_container);
		mNoPrpContainer = contentView
				.findViewById(R.id.no_prop_info_container);
		mNoPropInfo = (TextView) contentView.findViewById(R.id.no_prop_tv);
		tv_introduce=(TextView) contentView.findViewById(R.id.tv_introduce);
		addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		gv_repeat_num = (GridView) contentView.findViewById(R.id.gv_repeat_num);
		ll_bottom=(LinearLayout) findViewById(R.id.ll_bottom);
		view_gift = findViewById(R.id.view_gift);
		view_prop = findViewById(R.id.view_prop);
	}
	private void initData() {
		// 40dp y offset used by getCurrentPointF when the item's view can't be found.
		mTopHeight = DisplayUtil.dip2px(mContext, 40);
		mImageViewHeight = DisplayUtil.dip2px(mContext, 36);
		mSendGiftBezierAnimPresenter = new SendGiftBezierAnimPresenter(mContext);
		initDefaultEffectNum();
		tv_send_num.setText(mCurrentRepeatNum + "");
		String info1 = mContext.getResources().getString(
				R.string.string_no_prop_1);
		String info2 = mContext.getResources().getString(
				R.string.string_no_prop_2);
		mNoPropInfo.setText(ImgOperateController.operateColorTextStr(mContext, info2,
				info1 + info2, R.color.color_gift_count_));
		animWidth = DisplayUtils.dip2px(mContext, 50);
		setFvbCount();
		// Both adapters are still null here, so the null checks in changeViewByType make the
		// empty-gift container visible until data arrives.
		changeViewByType();
		linearLayoutManagerGift = new LinearLayoutManager(mContext);
		linearLayoutManagerGift.setOrientation(LinearLayoutManager.HORIZONTAL);

		linearLayoutManagerProp = new LinearLayoutManager(mContext);
		linearLayoutManagerProp.setOrientation(LinearLayoutManager.HORIZONTAL);


		mGiftRepeatHariRecyclerViewAdapter = new GiftRepeatHariRecyclerViewAdapter(mContext);
		mGiftRepeatHariRecyclerViewAdapter.setPropType(false);
		mGiftRepeatHariRecyclerViewAdapter.setGiftBottomView(this);
		recycler_view_gift.setLayoutManager(linearLayoutManagerGift);
		// Picking a different gift resets the quantity to 1 so a count chosen for the previous
		// item is not reused.
		mGiftRepeatHariRecyclerViewAdapter.setOnRecyclerViewClickListener(new GiftRepeatHariRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, String data, int position) {
				mCurrentRepeatNum = 1;
				tv_send_num.setText(mCurrentRepeatNum + "");

				mGiftRepeatHariRecyclerViewAdapter.notifyCheck(position);
			}
		});
		recycler_view_gift.setAdapter(mGiftRepeatHariRecyclerViewAdapter);

		mPropRepeatHariRecyclerViewAdapter = new GiftRepeatHariRecyclerViewAdapter(mContext);
		mPropRepeatHariRecyclerViewAdapter.setPropType(true);
		mPropRepeatHariRecyclerViewAdapter.setGiftBottomView(this);
		recycler_view_prop.setLayoutManager(linearLayoutManagerProp);
		// Same reset as the gift list, for the prop list.
		mPropRepeatHariRecyclerViewAdapter.setOnRecyclerViewClickListener(new GiftRepeatHariRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, String data, int position) {
				mCurrentRepeatNum = 1;
				tv_send_num.setText(mCurrentRepeatNum + "");
				mPropRepeatHariRecyclerViewAdapter.notifyCheck(position);
			}
		});
		recycler_view_prop.setAdapter(mPropRepeatHariRecyclerViewAdapter);
        //初始化多次发送礼物的数据
		mGiftRepeatAdapter = new GiftRepeatHariAdapter(mContext);
		mGiftRepeatAdapter.setNums(mDefaultNumbers);
		gv_repeat_num.setAdapter(mGiftRepeatAdapter);
		// Does nothing while mCurrentNumbers is empty; otherwise marks the cell, closes the panel
		// and recomputes the quantity and text for the checked item of the active tab.
		gv_repeat_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mCurrentNumbers.size() > 0) {
					mGiftRepeatAdapter.setCheck(position);
					dismissRepeatView();
					mCurrentRepeatNum = mCurrentNumbers.get(position).getNum();
					if(isPropType){
						initGift(mPropRepeatHariRecyclerViewAdapter.getCheckData(),mCurrentNumbers.get(position).getNum(),
								mCurrentNumbers.get(position).getTip());
					}else{
						initGift(mGiftRepeatHariRecyclerViewAdapter.getCheckData(),mCurrentNumbers.get(position).getNum(),
								mCurrentNumbers.get(position).getTip());
					}
				}
			}
		});
	}


	/**
	 * Every view here routes to onClick, which picks the action by view id.
	 */
	private void setListener() {
		mGiftTv.setOnClickListener(this);
		mPropTv.setOnClickListener(this);
		mFybPayTv.setOnClickListener(this);
		mSentGift.setOnClickListener(this);
		mNoPrpContainer.setOnClickListener(this);
		ll_geft_top.setOnClickListener(this);
		ll_num_gift_multi.setOnClickListener(this);
		rl_gift_repeat_all_new.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
	}
	/**
	 * Logged out, the first line shows a no-login message and the second is blanked; logged in,
	 * both show the formatted balance.
	 */
	private void setFvbCount() {
		if (mFybCountTv != null) {
			String fvb = AccountManager.getInstance(mContext).getCloud() + "";
			String content = mContext.getResources().getString(
					R.string.string_gift_yd, fvb);
			User user = AccountManager.getInstance(mContext).getUser();
			if (user == null) {
				mFybCountTv.setText(mContext.getResources().getString(
						R.string.string_no_login_gift_info));
			} else {
				mFybCountTv.setText(content);
			}
		}
		if (mFybCountTv2 != null) {
			// 凡易币--mFybCountTv2 fvb
			String fvb = AccountManager.getInstance(mContext).getFyb() + "";
			String content = mContext.getResources().getString(
					R.string.string_gift_yd, fvb);
			User user = AccountManager.getInstance(mContext).getUser();
			if (user == null) {
				mFybCountTv2.setText("");
			} else {
				mFybCountTv2.setText(content);
			}
		}
	}
	/**
	 * Runs once from initData; calling it again would append a second set of six entries.
	 */
	private void initDefaultEffectNum() {
		for (int i = 0; i < mRepeatNums.length; i++) {
			mDefaultNumbers.add(new GiftEffectNumBean(mRepeatNums[i], "",
					mRepeatNames[i], 0));
		}
	}

	/**
	 * 点击gridView某项需要改变的数据
	 * @param giftBean
	 * @param num
	 * @param name
	 */
 	private void initGift(GiftBean giftBean,int num ,String name) {
		// A null giftBean leaves quantity and text unchanged; otherwise the total is num times
		// cost, e.g. 66 × 10 = 660, shown in tv_introduce followed by the tip.
		if (giftBean != null) {
			//当前的礼物 的总价格
			String string_currency;
			if("fycoin".equals(giftBean.getType())){
				string_currency = mContext.getResources().getString(R.string.string_gift_count_fyb,
						(num*giftBean.getCost())+"");
			}else{
				string_currency = mContext.getResources().getString(R.string.string_gift_count_cloud,
						(num*giftBean.getCost())+"");
			}
			//礼物的经验值
			Loger.d("----经验值+"+(num*giftBean.getCost())+name);
			mCurrentRepeatNum = num;
			tv_introduce.setText("经验+"+(num*giftBean.getCost())+name);
			tv_send_num.setText(mCurrentRepeatNum+ "");
		}
	}

	/**
	 * A null list is ignored and the old data kept; otherwise the adapter is cleared, refilled,
	 * the default gift checked and its images preloaded through ImageLoader with no listener.
	 */
	public void setGiftData(List<GiftBean> datas) {
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				// Later matches overwrite earlier ones: for ids "1","4","7" the default becomes 1;
				// with no "4" it keeps its previous value.
				if (datas.get(i).getId().equals("4")) {
					mDefaultGiftPosition = i;
				}
			}
			mGiftBeanList = datas;
            //设置礼物的展示的数据
			mGiftRepeatHariRecyclerViewAdapter.clearData();
			mGiftRepeatHariRecyclerViewAdapter.addDatas(datas);
			mGiftRepeatHariRecyclerViewAdapter.notifyCheck(mDefaultGiftPosition);
			mGiftRepeatHariRecyclerViewAdapter.notifyDataSetChanged();
			for (GiftBean giftBean : datas) {
				ImageLoader.getInstance().loadImage(giftBean.getPicture(),
						null);
			}
			changeViewByType();
		}
	}

	/**
	 * Replaces the prop list and refreshes the empty-state container; unlike setGiftData it checks
	 * no item.
	 */
	public void setPropData(List<GiftBean> datas) {
		PushLogUtils.i("SendGiftProp","发完重置道具");
		mPropBeanList = datas;
		mPropRepeatHariRecyclerViewAdapter.clearData();
		mPropRepeatHariRecyclerViewAdapter.addDatas(datas);
		mPropRepeatHariRecyclerViewAdapter.notifyDataSetChanged();
		changeViewByType();
	}

	/**
	 * Returns the list of the currently active tab's adapter.
	 */
	public List<GiftBean> getGiftData() {
		return isPropType ? mPropRepeatHariRecyclerViewAdapter.getDatas() : mGiftRepeatHariRecyclerViewAdapter.getDatas();
	}

	/**
	 * onClickSent gets the chosen item, whether it came from the prop tab, and the quantity.
	 */
	public interface OnGiftOperateListener {
	    public void onClickSent(GiftBean giftGridViewAdapter, boolean isProp,
	                            int num);
		public void onClickPay();
		public void onViewShouldDismiss();
	}

	/**
	 * Public entry for the host to re-read both balances from AccountManager.
	 */
	public void changeFvbCount() {
		setFvbCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isPropType) {
			mPropRepeatHariRecyclerViewAdapter.notifyCheck(position);
		} else {
			mGiftRepeatHariRecyclerViewAdapter.notifyCheck(position);
		}
	}

	/**
	 * Example: position 1 sets mLastPosition to 0 and slides the line from 0 to animWidth;
	 * position 0 slides it from animWidth back to 0.
	 */
	private void changeLine(final int position) {
		mLastPosition = (position == 1) ? 0 : 1;
		ObjectAnimator
				.ofFloat(mLine, "translationX",
						new float[] { animWidth * mLastPosition, animWidth* position })
				.setDuration(200).start();
	}

	/**
	 * Reads isPropType before the tab handlers flip it, so leaving the gift tab slides view_gift
	 * from 0 to animWidth and leaving the prop tab slides it back.
	 */
	private void changeAnim() {
		ObjectAnimator animator = null;
		if (!isPropType) {
			animator = ObjectAnimator.ofFloat(view_gift, "translationX",
					new float[] { 0, animWidth });
		} else {
			animator = ObjectAnimator.ofFloat(view_gift, "translationX",
					new float[] { animWidth, 0 });
		}
		animator.setDuration(200);
		animator.start();
	}

	@Override
	public void onClick(View v) {
		// Taps on the backdrop and on the bottom bar only close the quantity panel.
		switch (v.getId()) {
		case R.id.tv_send_float:
			operateSentGift();
			break;
		case R.id.ll_gift_repeat_all:
			dismissRepeatView();
			break;
			case R.id.rl_gift_repeat_all_new:
				//一级标签切换到子标签的背景铺满整个屏幕
			dismissRepeatView();
			break;
			case R.id.ll_bottom:
				//呼出监听
			dismissRepeatView();
			break;
		case R.id.video_gift_tv:
			operateClickGiftTab();
			break;
		case R.id.video_prop_tv:
			operateClickPropTab();
			break;
		case R.id.video_fyb_pay:
			operateClickPay();
			break;
		case R.id.no_prop_info_container:
			operateWeb();
			break;
		case R.id.ll_num_gift_multi:
			showRepeatView();
			break;
		case R.id.sent_gift_btn:
			operateSentGift();
			break;
		default:
			break;
		}
	}

	public void setMultiShow(boolean isShow) {
		this.isMultiShow = isShow;
	}
	/**
	 * 方法说明：展开或收起发送数量的选择面板
	 */
	private void showRepeatView() {
		// Toggles the panel. An item whose getRepeat is 0 keeps the quantity at 1 and never shows
		// the panel.
		if (isRepeatShow) {
			dismissRepeatView();
		} else {
			//复位发送数量
			mCurrentRepeatNum = 1;
			tv_send_num.setText(mCurrentRepeatNum + "");
			isRepeatShow = true;
			GiftBean baseGiftDto;
			if (isPropType ) {
				baseGiftDto = mPropRepeatHariRecyclerViewAdapter.getCheckData();
			} else {
				baseGiftDto = mGiftRepeatHariRecyclerViewAdapter.getCheckData();
			}
			if (baseGiftDto != null) {
				int cost = baseGiftDto.getRepeat();
				if (cost == 0) {
					PushLogUtils.i("SendGiftProp","限制礼物类型的发送数量");
					mCurrentRepeatNum = 1;
					tv_send_num.setText(mCurrentRepeatNum+"");
					setMultiShow(false);
				} else {
					setMultiShow(true);
					iv_quantity.setImageResource(R.drawable.icon_zhankai);
					rl_gift_repeat_all_new.setVisibility(View.VISIBLE);
					//显示组动画
					if(animatorBottomIn == null){
						animatorBottomIn =
								ObjectAnimator.ofFloat(rl_gift_repeat_all_new, "translationY",
								new float[] { 0 , DisplayUtil.dip2px(mContext, -240)});
						animatorBottomIn.setDuration(200);
						animatorBottomIn.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								isAnimationing = true;
							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								isAnimationing = false;
								rl_gift_repeat_all_new.setVisibility(VISIBLE);
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
					}
					if(animatorBottomIn!=null&&!isAnimationing){
						animatorBottomIn.start();
					}

					// Null only when no effect list was set, which falls back to the six defaults
					// with quantity 1 and an empty tip; otherwise the first entry's number and tip
					// are preselected, e.g. a first entry of 10 makes the quantity 10.
					mCurrentNumbers = pickGiftEffectFromList(baseGiftDto.getId());
					String currentTips = "";
					if (mCurrentNumbers == null) {
						mCurrentRepeatNum = 1;
						mCurrentNumbers = mDefaultNumbers;
					} else {
						mCurrentRepeatNum = mCurrentNumbers.get(0).getNum();
						currentTips = mCurrentNumbers.get(0).getTip();
					}
					initGift(baseGiftDto,mCurrentRepeatNum,currentTips);
					// The grid gets the same list that grid clicks index, plus the item's cost and
					// resource.
					mGiftRepeatAdapter.setNums(mCurrentNumbers);
					mGiftRepeatAdapter.setValue(baseGiftDto.getCost(),baseGiftDto.getResource());
				}
			}
		}
	}

	/**
	 * The flag and arrow icon are reset at once even if the slide-down is skipped because another
	 * animation is running; the panel turns INVISIBLE only when the slide ends.
	 */
	private void dismissRepeatView() {

		isRepeatShow = false;
		iv_quantity.setImageResource(R.drawable.icon_xiala);

		if(animatorBottomOut == null){
			animatorBottomOut =
					ObjectAnimator.ofFloat(rl_gift_repeat_all_new, "translationY",
							new float[] { DisplayUtil.dip2px(mContext, -240) , 0});
			animatorBottomOut.setDuration(200);
			animatorBottomOut.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					isAnimationing = true;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isAnimationing = false;
					rl_gift_repeat_all_new.setVisibility(INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
		if(animatorBottomOut!=null&&!isAnimationing){
			animatorBottomOut.start();
		}

	}

	/**
	 * 方法说明：设置礼物特效数量列表
	 * @param list
	 */
	public void setGiftEffectList(List<GiftEffectBean> list) {
		Loger.d("GiftBottomView-------------" + list.toString());
		this.mGiftEffectBeanList = list;
	}

	/**
	 * Ids are compared as strings by prefixing "" to the bean id; no list gives null, and a list
	 * with no matching id gives the default numbers.
	 */
	private List<GiftEffectNumBean> pickGiftEffectFromList(String giftId) {
		if (mGiftEffectBeanList == null || mGiftEffectBeanList.size() == 0) {
			return null;
		}
		for (int i = 0; i < mGiftEffectBeanList.size(); i++) {
			if (giftId.equals("" + mGiftEffectBeanList.get(i).getId())) {
				return mGiftEffectBeanList.get(i).getNumber();
			}
		}
		return mDefaultNumbers;
	}

	/**
	 * Public hook for the host to close the quantity panel.
	 */
	public void clearViewState(){
		dismissRepeatView();
	}
	/**
	 * 方法说明：重选新的数量
	 * @param position
	 */
	private void reFreshRepeatView(int position) {
		// position indexes mRepeatNums directly, so it must be 0 to 5.
		mCurrentRepeatNum = mRepeatNums[position];
		PushLogUtils.i("SendGiftProp","选择发送数量："+mCurrentRepeatNum);
		dismissRepeatView();
		tv_send_num.setText(mCurrentRepeatNum + "");
		Loger.d("position----" + position + "------"
				+ mRepeatNums[position] + "---mCurrentRepeatNum----"
				+ mCurrentRepeatNum);
	}

	/**
	 * Only false has an effect, and it changes the label alone, not mCurrentRepeatNum.
	 */
	public void setQuantityVisible(boolean visible) {
		if (!visible) {
			tv_send_num.setText("1");
		}
	}
	//设置礼物信息
	public void setIntroduce(String text) {
		tv_introduce.setText(text);
	}

	/**
	 * Opens the sign page with the user's id and verify value as query parameters, for a result
	 * with request code 2; logged-out users get a toast instead.
	 */
	private void operateWeb() {
		User user = AccountManager.getInstance(mContext).getUser();
	    if (user != null) {
	     String url = Paths.SIGN_URL
	     + "?user_id=" + user.getUser_id()
	     + "&user_verify=" + user.getUser_verify();
	     if(mActivity != null){
	     	ActivityUtil.startWebActivityForResult(mActivity,url,getResources().getString(R.string.home_my_task_title),2);
	     }
	
	     } else {
	    	Toast.makeText(mContext,"还没有登录哦",Toast.LENGTH_SHORT).show();
	     }

	}
	/**
	 * 方法说明：发送道具或者礼物
	 */
	private void operateSentGift() {
		// point stays (0,0) unless a callback was made, so with a checked item but no listener the
		// flying image still starts at the top-left corner.
		PointF point = new PointF();
			GiftBean baseGiftDto;
			int firstPosition;
		PushLogUtils.i("SendGiftProp","点击发送");
			// The prop branch reads the prop adapter's checked item and position; the gift branch
			// below does the same with the gift adapter and also reports an analytics purchase of
			// quantity 1 at unit cost.
			if (isPropType) {
				baseGiftDto = mPropRepeatHariRecyclerViewAdapter.getCheckData();
				firstPosition = mPropRepeatHariRecyclerViewAdapter.getCheckedPosition();
				if (mGiftListener != null&& baseGiftDto!=null) {
					PushLogUtils.i("SendGiftProp","发送道具：");
					mGiftListener.onClickSent(baseGiftDto, true,mCurrentRepeatNum);
					PointF pointF = getCurrentPointF(linearLayoutManagerProp, firstPosition);
					point = pointF;
				} else if(baseGiftDto== null){
					Toast.makeText(mContext,mContext.getResources().getString(R.string.string_no_prop),Toast.LENGTH_SHORT).show();
				}
			} else {
				baseGiftDto = mGiftRepeatHariRecyclerViewAdapter.getCheckData();
				firstPosition = mGiftRepeatHariRecyclerViewAdapter.getCheckedPosition();
				if (mGiftListener != null&& baseGiftDto!=null) {
					PushLogUtils.i("SendGiftProp","发送礼物：");
					mGiftListener.onClickSent(baseGiftDto, false,mCurrentRepeatNum);
					//发送礼物的统计方法
					UMGameAgent.buy(baseGiftDto.getId(), 1,
							baseGiftDto.getCost());
					PointF pointF = getCurrentPointF(linearLayoutManagerGift, firstPosition);
					point = pointF;
				} else if(baseGiftDto== null){
					Toast.makeText(mContext,mContext.getResources().getString(R.string.string_no_gift),Toast.LENGTH_SHORT).show();
				}
			}
			// Negative x, from an item partly scrolled off the left edge, is clamped to 0.
			if(point.x <= 0){
				point.x = 0;
			}
			Loger.d("point--" + point);
			if(mSendGiftBezierAnimPresenter != null&& baseGiftDto!=null){
				mSendGiftBezierAnimPresenter.start(point,getAImageViewDto(),baseGiftDto.getResource());
			}
	}
	/**
	 * 获取当前ItemPosition的坐标
	 * @param mLinearLayoutManager
	 * @param p
	 * @return
	 */
	private PointF getCurrentPointF(LinearLayoutManager mLinearLayoutManager,int p){
		// Returns the window point the flying image starts from for item p of the given list.
		PointF point = new PointF();
		int[] location = new int[2];
		//可以看的第一个位置
		int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
		//可以看的最后一个位置
		int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
		// Items at or beyond the visible edges, including exactly the first or last visible one,
		// are scrolled into view first.
		if(p<=firstItemPosition  || p>=lastItemPosition) {
			//移动到指定的Item
			mLinearLayoutManager.scrollToPosition(p);
		}


		// Can still be null right after a scroll, since RecyclerView applies scrollToPosition on
		// its next layout pass.
		View firstView = mLinearLayoutManager.findViewByPosition(p);

		if(firstView != null){
			firstView.getLocationInWindow(location);
			// Start point is the item's window top-left moved 58px right and down.
			point.x = location[0] + mItemDxWidth;
			point.y = location[1] + mItemDxWidth;
		} else {
			// Fallback: items before the last visible one start at the left (58, 58 + mTopHeight);
			// others at the right, e.g. on a 1080px screen x = 1080 − 2 × (58 + 10) = 944.
			if(p < lastItemPosition){
				//左边

				point.x = mItemDxWidth ;
				point.y = mItemDxWidth + mTopHeight;
			}else{
			//右边
				Loger.d("DisplayUtils.getScreenWidth(mContext)-----------"+DisplayUtils.getScreenWidth(mContext));
				point.x = DisplayUtils.getScreenWidth(mContext) - 2*(mItemDxWidth+10);
				point.y = mItemDxWidth + mTopHeight;
			}
		}
		return point;
	}
	/**
	 * Reuses the first pooled image not marked as showing and marks it; if all are busy, a new
	 * 36dp image is added to rl_root and to the pool.
	 */
	private ImageViewWithStatusDto getAImageViewDto(){

		ImageViewWithStatusDto imageViewDto;
		//先在集合里查找空闲的ImageView
		for(int i=0;i<mImageViewList.size();i++){
			if(!mImageViewList.get(i).isShow()){
				mImageViewList.get(i).setShow(true);
				imageViewDto = mImageViewList.get(i);
				return imageViewDto;
			}
		}

		//如果全都在执行动画没有找到空闲的就换了个新的创建
		ImageView iv = new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(mImageViewHeight,mImageViewHeight);
		iv.setLayoutParams(layoutParams);
		iv.setImageResource(R.drawable.liwu);
		rl_root.addView(iv);
		imageViewDto = new ImageViewWithStatusDto(iv,true);
		mImageViewList.add(imageViewDto);
		return imageViewDto;
	}
	/**
	 * 方法说明：点击充值
	 */
	private void operateClickPay() {
		if (mGiftListener != null) {
			mGiftListener.onClickPay();
		}
	}

	/**
	 * changeAnim must run before isPropType is set, because it reads the old tab; changeViewByType
	 * must run after. The intro then shows the checked prop's unit cost.
	 */
	private void operateClickPropTab() {
		PushLogUtils.i("SendGiftProp","点击了道具");
		//复位发送数量
		mCurrentRepeatNum = 1;
		tv_send_num.setText(mCurrentRepeatNum+"");
		setNormalColor();
		tv_send_content.setText("数量");
		mPropTv.setTextColor(mContext.getResources().getColor(
				R.color.blue_attention));
		changeAnim();
		setQuantityVisible(true);
		isPropType = true;
		changeViewByType();
		if(mPropRepeatHariRecyclerViewAdapter.getCheckData()!=null){
			tv_introduce.setText("经验+"+mPropRepeatHariRecyclerViewAdapter.getCheckData().getCost());
		}else{
			tv_introduce.setText("");//没有点击启动以前礼物信息没有数据
		}

	}

	/**
	 * Same steps as the prop tab, plus reselecting mDefaultGiftPosition so the gift tab always
	 * returns to the default gift.
	 */
	private void operateClickGiftTab() {
		PushLogUtils.i("SendGiftProp","点击了礼物");
		//复位发送数量
		mCurrentRepeatNum = 1;
		tv_send_num.setText(mCurrentRepeatNum+"");

		setNormalColor();
		tv_send_content.setText("数量");
		mGiftTv.setTextColor(mContext.getResources().getColor(
				R.color.blue_attention));
		changeAnim();
		setQuantityVisible(true);
		mGiftRepeatHariRecyclerViewAdapter.notifyCheck(mDefaultGiftPosition);
		isPropType = false;
		changeViewByType();
		if(mGiftRepeatHariRecyclerViewAdapter.getCheckData()!=null){
			tv_introduce.setText("经验+"+mGiftRepeatHariRecyclerViewAdapter.getCheckData().getCost());
		}else{
			tv_introduce.setText("");//没有点击启动以前礼物信息没有数据
		}
	}

	/**
	 * Shows only the active tab's list and shows that tab's empty container when its adapter is
	 * missing or holds no data.
	 */
	private void changeViewByType() {
		if (isPropType) {
			mNoGiftContainer.setVisibility(View.GONE);
			recycler_view_prop.setVisibility(View.VISIBLE);
			recycler_view_gift.setVisibility(View.GONE);
			if (mPropRepeatHariRecyclerViewAdapter != null
					&& mPropRepeatHariRecyclerViewAdapter.getDatas().size() != 0) {
				mNoPrpContainer.setVisibility(View.GONE);
			} else {
				mNoPrpContainer.setVisibility(View.VISIBLE);
			}
		} else {
			mNoPrpContainer.setVisibility(View.GONE);
			recycler_view_prop.setVisibility(View.GONE);
			recycler_view_gift.setVisibility(View.VISIBLE);
			if (mGiftRepeatHariRecyclerViewAdapter != null
					&& mGiftRepeatHariRecyclerViewAdapter.getDatas().size() != 0) {
				mNoGiftContainer.setVisibility(View.GONE);
			} else {
				mNoGiftContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Resets both tabs to the normal color and background; callers then highlight the selected
	 * tab.
	 */
	private void setNormalColor() {
		mGiftTv.setTextColor(mContext.getResources().getColor(
				R.color.video_gift_top_normal_color));
		mPropTv.setTextColor(mContext.getResources().getColor(
				R.color.video_gift_top_normal_color));
		mGiftTv.setBackgroundResource(R.drawable.bg_gray_round_small_conner_f3f3f3);
		mPropTv.setBackgroundResource(R.drawable.bg_gray_round_small_conner_f3f3f3);
	}

	/**
	 * Without a listener, sends and pay taps make no callback.
	 */
	public void setOnGiftOperateListener(OnGiftOperateListener listener) {
		this.mGiftListener = listener;
	}

	/**
	 * Marks the tapped position in the adapter of the active tab.
	 */
	@Override
	public void onItemClick(View view, String data, int position) {
		Loger.d("data----" + data);
		Loger.d("position----" + position);
		if (isPropType) {
			mPropRepeatHariRecyclerViewAdapter.notifyCheck(position);
		} else {
			mGiftRepeatHariRecyclerViewAdapter.notifyCheck(position);
		}
	}




}
