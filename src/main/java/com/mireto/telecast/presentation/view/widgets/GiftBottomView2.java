/*
 * A bottom panel for picking and sending gifts or props. It has two ViewPagers, each paged by its
 * own HomeViewPagerAdapter. The isPropType flag chooses the visible pager and the adapter that
 * every selection, count and send action reads. A count panel slides up to choose how many to
 * send. Its choices come from the effect list set by setGiftEffectList, or from six built-in
 * defaults. The chosen count is kept in mCurrentRepeatNum, which sending later reads. Sending
 * passes the checked item and count to OnGiftOperateListener.onClickSent. It also flies a pooled
 * icon toward one of PlayDetailActivity's static points. Callers supply data through setGiftData,
 * setPropData and setGiftEffectList.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.mireto.telecast.presentation.view.adapters.gift.GiftRepeatNumAdapter;
import com.mireto.telecast.presentation.view.adapters.gift.HomeViewPagerAdapter;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.indicator.CirclePageIndicatorB;
import com.mireto.telecast.presentation.view.widgets.toast.util.DisplayUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every button in the panel is routed through the single onClick below, which switches on the view
 * id.
 */
public class GiftBottomView2 extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private LinearLayout ll_geft_top;
    private LinearLayout ll_num_gift_multi, ll_gift_repeat_all;
    private ImageView iv_quantity;
	/**
	 * view_gift is the marker that changeAnim slides sideways between the two tabs.
	 */
	View view_gift, view_prop;
	private RelativeLayout rl_root;
	private TextView mGiftTv, mPropTv, tv_send_content,tv_introduce, mFybCountTv, mFybCountTv2, mFybPayTv, mNoPropInfo, tv_send_float;
	public TextView tv_send_num;
	private Button mSentGift;
	private View mNoGiftContainer, mNoPrpContainer;
	private ImageView mLine;
	private ViewPager vp_gift, vp_prop;
	private CirclePageIndicatorB indicator_dot;
	/**
	 * This stays null until setActivity is called, and operateWeb opens the task page only when it
	 * is set.
	 */
	private Activity mActivity;
	
	public void setActivity(Activity activity){
		this.mActivity = activity;
	}
	// 过度动画
	private int animWidth = 0;
	/**
	 * false shows the gift tab and true shows the prop tab. Selection, the count panel, sending
	 * and swipe handling all branch on it.
	 */
	private boolean isPropType = false;
	/**
	 * Both lists are replaced by reference in setGiftData and setPropData. changeViewByType checks
	 * their size to decide on the empty-state views.
	 */
	private ArrayList<GiftBean> mGiftBeanList = new ArrayList<GiftBean>();
	private ArrayList<GiftBean> mPropBeanList = new ArrayList<GiftBean>();
	private HomeViewPagerAdapter mGiftPagerAdapter, mPropPagerAdapter;
	private OnGiftOperateListener mGiftListener;
	private Context mContext;
	/**
	 * Nothing in this class assigns a new value, so returning to the gift tab always re-checks
	 * item 0 of the current page.
	 */
	private int mDefaultGiftPosition = 0;
	/**
	 * This stays null until setGiftEffectList is called. pickGiftEffectFromList returns null while
	 * it is null, and falls back to mDefaultNumbers once it is set.
	 */
	private List<GiftEffectBean> mGiftEffectBeanList;
	//重复选择礼物控件start
    public int mCurrentRepeatNum = 1;
    /**
     * This array runs parallel to mRepeatNames. Both must keep the same length and order, because
     * initDefaultEffectNum pairs them by index.
     */
    private int[] mRepeatNums = new int[] { 1, 10, 66, 520, 1314, 9999 };
    private String[] mRepeatNames = new String[] { "一心一意", "十全十美", "有点6", "我爱你", "一生一世", "9999" };
    private TextView tv_gift_hint_repeat, tv_gift_name_repeat, tv_gift_tips_repeat, tv_gift_bd_sum;
    private ImageView iv_gift_select_head_repeat;
    private GridView gv_num_repeat;
    private GiftRepeatNumAdapter mGiftRepeatNumAdapter;
    /**
     * This is filled once in initDefaultEffectNum. pickGiftEffectFromList returns this same list
     * object, so mCurrentNumbers can alias it.
     */
    private List<GiftEffectNumBean> mDefaultNumbers = new ArrayList<GiftEffectNumBean>();
    
    /**
     * Grid clicks index into this list by position. It is replaced on each showRepeatView and may
     * be null when no effect list has been set.
     */
    private List<GiftEffectNumBean> mCurrentNumbers = new ArrayList<GiftEffectNumBean>();
    private boolean isAnimationing=false;
    /**
     * This is compared against raw touch pixels, not dp, so the swipe length needed changes with
     * screen density.
     */
    private int mDestureDistance = 140;
    /**
     * Both animators are created lazily on first use and reused afterwards.
     */
    private ObjectAnimator animatorBottomIn,animatorBottomOut;
    //重复选择礼物控件end
    private boolean isMultiShow=false;// 是否是连击模式的礼物显示 默认不是
    
    /**
     * The order matters: views are found first, then data and adapters are bound to them, then
     * click listeners are attached.
     */
    public GiftBottomView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        initView();
        initData();
        setListener();
        
    }
    public static int mHeight = 36;
    /**
     * This holds the pixel size used for each flying gift icon that getAImageViewDto creates.
     */
    private int mImageViewHeight = 0;//根据屏幕大小与DP值计算出来的宽高
    
    private void initView()
    {
    	
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // addView call below sets full width and wrapped height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_giftview2, null);
        mGiftTv = (TextView) view.findViewById(R.id.video_gift_tv);
        tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        ll_geft_top = (LinearLayout) view.findViewById(R.id.ll_geft_top);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        ll_gift_repeat_all = (LinearLayout) view.findViewById(R.id.ll_gift_repeat_all);
        ll_num_gift_multi = (LinearLayout) view.findViewById(R.id.ll_num_gift_multi);
        iv_quantity = (ImageView) view.findViewById(R.id.iv_quantity);
        view_gift = (View) view.findViewById(R.id.view_gift);
        view_prop = (View) view.findViewById(R.id.view_prop);
        mPropTv = (TextView) view.findViewById(R.id.video_prop_tv);
        tv_send_num = (TextView) view.findViewById(R.id.tv_send_num);
        tv_send_content = (TextView) view.findViewById(R.id.tv_send_content);
        mLine = (ImageView) view.findViewById(R.id.video_gift_line);
        vp_gift = (ViewPager) view.findViewById(R.id.vp_gift);
        vp_prop = (ViewPager) view.findViewById(R.id.vp_prop);
        mFybCountTv = (TextView) view.findViewById(R.id.video_fyb_count);
        mFybCountTv2 = (TextView) view.findViewById(R.id.video_fyb_count2);
        mFybPayTv = (TextView) view.findViewById(R.id.video_fyb_pay);
        mSentGift = (Button) view.findViewById(R.id.sent_gift_btn);
        mNoGiftContainer = view.findViewById(R.id.no_gift_info_container);
        mNoPrpContainer = view.findViewById(R.id.no_prop_info_container);
        mNoPropInfo = (TextView) view.findViewById(R.id.no_prop_tv);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These views are looked up through this layout, so the lookup must happen after addView.
        indicator_dot = (CirclePageIndicatorB) findViewById(R.id.indicator_dot);
        tv_send_float = (TextView) findViewById(R.id.tv_send_float);
        //重复选择礼物控件
      
        iv_gift_select_head_repeat = (ImageView) findViewById(R.id.iv_gift_select_head_repeat);
        tv_gift_name_repeat = (TextView) findViewById(R.id.tv_gift_name_repeat);
        tv_gift_hint_repeat = (TextView) findViewById(R.id.tv_gift_hint_repeat);
        tv_gift_tips_repeat = (TextView) findViewById(R.id.tv_gift_tips_repeat);
        tv_gift_bd_sum = (TextView) findViewById(R.id.tv_gift_bd_sum);
        gv_num_repeat = (GridView) findViewById(R.id.gv_num_repeat);
    }

    /**
     * This binds data to the views found in initView. It builds the default counts, the two pager
     * adapters, the count grid and the pager listeners.
     */
    private void initData()
    {
    	// This converts 36 dp to px, for example 72 px at density 2. mHeight is static, so
    	// changing it affects only views created afterwards.
    	mImageViewHeight=DisplayUtil.dip2px(mContext, mHeight);
        // The defaults must exist before the grid adapter is given mDefaultNumbers below, so that
        // the grid starts with the six default counts.
        initDefaultEffectNum();
        tv_send_num.setText(mCurrentRepeatNum + "");
        // 设置无道具数量
        String info1 = mContext.getResources().getString(R.string.string_no_prop_1);
        String info2 = mContext.getResources().getString(R.string.string_no_prop_2);
        mNoPropInfo.setText(ImgOperateController.operateColorTextStr(mContext, info2, info1 + info2, R.color.color_gift_count_));
        // 发送礼物动画
        mSendGiftBezierAnimPresenter = new SendGiftBezierAnimPresenter(mContext);
        // 适配器初始化
        mGiftPagerAdapter = new HomeViewPagerAdapter(mContext, mGiftBeanList, mGiftClickListener);
        mPropPagerAdapter = new HomeViewPagerAdapter(mContext, mPropBeanList, mPropClickListener);
        vp_gift.setAdapter(mGiftPagerAdapter);
        vp_prop.setAdapter(mPropPagerAdapter);
        mGiftPagerAdapter.setPropType(false);
        mPropPagerAdapter.setPropType(true);
        // The current page is set before checkPosition is reset to 0, which keeps both adapters on
        // their first item.
        mGiftPagerAdapter.setCheckPage(vp_gift.getCurrentItem(), "init");
        mPropPagerAdapter.setCheckPage(vp_prop.getCurrentItem(), "init");
        mGiftPagerAdapter.checkPosition = 0;
        mPropPagerAdapter.checkPosition = 0;
        // 设置下标的ViewPager
        indicator_dot.setViewPager(vp_gift);
        // 重复选择礼物控件操作
    
        mGiftRepeatNumAdapter = new GiftRepeatNumAdapter(mContext);
        mGiftRepeatNumAdapter.setNums(mDefaultNumbers);
        gv_num_repeat.setAdapter(mGiftRepeatNumAdapter);
        // 给动画赋值
        animWidth = DisplayUtils.dip2px(mContext, 50);
        // This fills the two balance lines from the account at start-up. changeFvbCount reruns it
        // later.
        setFvbCount();
        // This must run after the adapters are attached, because it reads their current page
        // adapter.
        changeViewByType(false);
        // 控件赋值end
        // 控件的监听事件start
        gv_num_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mGiftRepeatNumAdapter.setCheck(position);
                // position indexes mCurrentNumbers, so this list must hold the same entries the
                // grid adapter was given in showRepeatView.
                if (mCurrentNumbers.size()>0) {
					// mCurrentRepeatNum is set before initGift because initGift writes
					// mCurrentRepeatNum, not its repeatNum argument, into tv_send_num.
					mCurrentRepeatNum=mCurrentNumbers.get(position).getNum();
					// The visible pager must already have a page adapter. If the checked item is
					// null, initGift leaves the views unchanged.
					if ((isPropType ? mPropPagerAdapter : mGiftPagerAdapter).getCurrentAdapter() != null) {
						if (isPropType) {
							initGift(mPropPagerAdapter.getCurrentAdapter().getCheckData(),mCurrentNumbers.get(position).getNum(),mCurrentNumbers.get(position).getTip());//获取选中的礼物来给控件赋值
						} else {
							initGift(mGiftPagerAdapter.getCurrentAdapter().getCheckData(),mCurrentNumbers.get(position).getNum(),mCurrentNumbers.get(position).getTip());//获取选中的礼物来给控件赋值
						}
					}
				}
            }
        });
        // Each pager reports page changes to its own adapter, so each adapter's checked page
        // follows the swipe.
        vp_gift.addOnPageChangeListener(giftChangeListener);
        vp_prop.addOnPageChangeListener(propChangeListener);
        // Both pagers share one touch listener and its lastX and repeat state. Only one pager is
        // visible at a time.
        vp_gift.setOnTouchListener(mOnTouchListener);
        vp_prop.setOnTouchListener(mOnTouchListener);
    }
    /**
     * showRepeatView calls this with the gift's repeat flag, so the count grid is shown only for
     * gifts that allow repeats.
     */
    public void setMultiShow(boolean isMulti){
    	this.isMultiShow=isMulti;
    	if (isMulti) {
			gv_num_repeat.setVisibility(View.VISIBLE);
		} else {
			gv_num_repeat.setVisibility(View.GONE);
		}
    }
    /**
     * This runs only from initData, so the list always holds exactly six entries, for example 520
     * paired with "我爱你".
     */
    private void initDefaultEffectNum()
    {
        // Defaults carry an empty tip and a count name from mRepeatNames.
        for (int i = 0; i < mRepeatNums.length; i++)
        {
            mDefaultNumbers.add(new GiftEffectNumBean(mRepeatNums[i], "", mRepeatNames[i], 0));
        }
    }

    /**
     * Tabs, pay, send, the task link and the count panel all share this class's onClick.
     */
    private void setListener()
    {
        mGiftTv.setOnClickListener(this);
        tv_send_float.setOnClickListener(this);
        mPropTv.setOnClickListener(this);
        mFybPayTv.setOnClickListener(this);
        mSentGift.setOnClickListener(this);
        mNoPropInfo.setOnClickListener(this);
        // 重复选择礼物控件start
        ll_geft_top.setOnClickListener(this);
        ll_num_gift_multi.setOnClickListener(this);
        ll_gift_repeat_all.setOnClickListener(this);
        // 重复选择礼物控件end
    }

    /**
     * The account is read again on every call, so the values shown are current as of the call. For
     * example, a cloud value of 120 is placed into string_my_yd as "120".
     */
    private void setFvbCount()
    {
        String count;
        String colud;
        User user = null;
        if (mFybCountTv != null)
        {
            // The cloud line shows a not-logged-in message when there is no user. The fyb line
            // below is simply blanked in that case.
            count = "" + AccountManager.getInstance(mContext).getCloud();
            colud = mContext.getResources().getString(R.string.string_my_yd, count);
            user = AccountManager.getInstance(mContext).getUser();
            if (user == null)
            {
                mFybCountTv.setText(mContext.getResources().getString(R.string.string_no_login_gift_info));
            }
            else
            {
                mFybCountTv.setText(ImgOperateController.operateColorTextStr(mContext, count, colud, R.color.color_gift_count_));
            }
        }
        if (mFybCountTv2 != null)
        {
            count = "" + AccountManager.getInstance(mContext).getFyb();
            colud = mContext.getResources().getString(R.string.string_my_fyb, count);
            user = AccountManager.getInstance(mContext).getUser();
            if (user != null)
            {
                mFybCountTv2.setText(ImgOperateController.operateColorTextStr(mContext, count, colud, R.color.color_gift_count_));
            }
            else
            {
                mFybCountTv2.setText("");
            }
        }
    }

    /**
     * This replaces the gift list and refreshes the pager. It then re-renders the current tab
     * without animation.
     */
    public void setGiftData(List<GiftBean> datas)
    {
        if (datas != null)
        {
            // The caller's list is kept by reference, not copied, and it must be an ArrayList or
            // the cast throws. A null list is ignored and nothing changes.
            mGiftBeanList = (ArrayList<GiftBean>) datas;
            mGiftPagerAdapter.refrsh(mGiftBeanList);
            mGiftPagerAdapter.reFreshAdapter();
            for(GiftBean bean: datas)
            {
            	// This preloads every gift picture into the image cache before the pages show it.
            	ImageLoader.getInstance().loadImage(bean.getPicture(),null);
            }
            // This re-renders whichever tab is active, so the gift empty state updates even while
            // props are shown.
            changeViewByType(false);
        }
    }

    /**
     * Only refrsh is called here. The pictures are not preloaded, and the current tab is
     * re-renderered without animation.
     */
    public void setPropData(List<GiftBean> datas)
    {
    	PushLogUtils.i("SendGiftProp", "发完重置道具");
        // The cast requires an ArrayList, just as in setGiftData.
        mPropBeanList = (ArrayList<GiftBean>) datas;
        mPropPagerAdapter.refrsh(mPropBeanList);
        changeViewByType(false);
    }

    /**
     * @Description 设置礼物特效列表信息
     *
     * @param list
     */
    public void setGiftEffectList(List<GiftEffectBean> list){
        mGiftEffectBeanList = list;
    }

    /**
     * This is the public entry for refreshing the balance lines, for example after the account
     * changes.
     */
    public void changeFvbCount()
    {
        setFvbCount();
    }

    private void changeLine(int position)
    {
    } 

    /**
     * Tells the gift adapter which page is now selected, so its checked page tracks the swipe.
     */
    ViewPager.OnPageChangeListener giftChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int arg0)
        {
        	mGiftPagerAdapter.setCheckPage(arg0, "giftChangeListener---onPageSelected");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    /**
     * This is the same page tracking as above, for the prop adapter.
     */
    ViewPager.OnPageChangeListener propChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int arg0)
        {
        	mPropPagerAdapter.setCheckPage(arg0, "propChangeListener---onPageSelected");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // The click goes to the adapter of whichever tab is visible.
        if (isPropType)
        {
            mPropPagerAdapter.getCurrentAdapter().notifyCheck(arg2);
        }
        else
        {
            mGiftPagerAdapter.getCurrentAdapter().notifyCheck(arg2);
        }
    }

    /**
     * ll_geft_top is registered in setListener but has no case here, so a tap on it does nothing
     * further.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_gift_repeat_all:
                // Tapping the open count panel hides it.
                clearViewState();
                break;
            case R.id.tv_send_float:
            	operateSentGift();
            	break; 	
            case R.id.video_gift_tv:// 点击礼物，如果是道具切换至礼物
                operateClickGiftTab();
                break;
            case R.id.video_prop_tv:// 点击道具，如果是礼物，切换至道具
                operateClickPropTab();
                break;
            case R.id.video_fyb_pay:// 点击充值
                operateClickPay();
                break;
            case R.id.no_prop_tv:// 点击打开我的任务页面
                operateWeb();
                break;
            case R.id.ll_num_gift_multi:// 点击选择多连击次数
                showRepeatView();
                break;
            case R.id.sent_gift_btn:// 点击发送礼物
            	operateSentGift();
                break;
        }
    }

    /**
     * This opens the count panel for the item checked on the visible tab. It loads that item's
     * count choices and preselects the first one. The panel is made visible and slid in before any
     * checks, so it still opens when no item can be read.
     */
    private void showRepeatView()
    {
        // The count restarts at 1 each time the panel opens, before the chosen gift's own counts
        // are applied.
        mCurrentRepeatNum = 1;//每次点击初始化连击数量
        ll_gift_repeat_all.setVisibility(View.VISIBLE);// 重置界面
        if (animatorBottomIn == null) {
        	// The animator is built once and reused. It slides the count panel up by 150 dp over
        	// 200 ms, for example 0 to -300 px at density 2. dismissRepeatView runs the exact
        	// reverse.
        	animatorBottomIn = ObjectAnimator.ofFloat(ll_gift_repeat_all, "translationY",  0,DisplayUtil.dip2px(mContext,-150));
        	animatorBottomIn.setDuration(200);
        	animatorBottomIn.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
					isAnimationing=true;
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {}
				@Override
				public void onAnimationEnd(Animator arg0) {
					isAnimationing=false;
					ll_gift_repeat_all.setVisibility(View.VISIBLE);// 重置界面
				}
				@Override
				public void onAnimationCancel(Animator arg0) {}
			});
		}
        // One isAnimationing flag guards both the in and out animators. A show or hide request
        // made while either slide is running is dropped, not queued.
        if (animatorBottomIn!=null&&isAnimationing==false) {
        	animatorBottomIn.start();//开始动画
		}
        // 如果是数字礼物，则不显示连击次数
        GiftBean giftBean = null;
        if (isPropType)
        {
        	// Returning here leaves the panel open with mCurrentRepeatNum at 1 and the grid
        	// unchanged.
        	if (mPropPagerAdapter==null||mPropPagerAdapter.getCurrentAdapter()==null) {
        		return;
			}
            giftBean = mPropPagerAdapter.getCurrentAdapter().getCheckData();
        }
        else
        {
        	if (mGiftPagerAdapter==null||mGiftPagerAdapter.getCurrentAdapter()==null) {
        		return;
			}
            giftBean = mGiftPagerAdapter.getCurrentAdapter().getCheckData();
        }
        if (null != giftBean)
        {
            // repeat 0 forces the count to 1 and hides the count grid. Any other value shows the
            // grid.
            if (giftBean.getRepeat() == 0)//repeat连击使能0：不可以连击X限制数量，1：可以连击XXX
            {
            	PushLogUtils.i("SendGiftProp", "限制礼物类型的发送数量");
                mCurrentRepeatNum = 1;
                tv_send_num.setText(mCurrentRepeatNum + "");
                setMultiShow(false);
            }else {
				setMultiShow(true);
			}
            Loger.d("giftBean--------"+giftBean.toString());
            ImageLoader.getInstance().displayImage(giftBean.getPicture(), iv_gift_select_head_repeat);
            // This returns the count list of the effect whose id matches the gift id. If the
            // effect list is set but has no match, it returns mDefaultNumbers. If the effect list
            // was never set, it returns null.
            mCurrentNumbers = pickGiftEffectFromList(giftBean.getId());
            String mCurrentTips=giftBean.getSubtitle();
            if (mCurrentNumbers == null)
            {
                mCurrentRepeatNum = 1;
            }
            else
            {
                // The first entry becomes the preselected count, which matches setCheck(0) below.
                // Its tip is used unless the gift allows repeats, in which case the subtitle wins.
                mCurrentRepeatNum = mCurrentNumbers.get(0).getNum();
                mCurrentTips=mCurrentNumbers.get(0).getTip();
            }
            if (giftBean.getRepeat()==1) {
            	mCurrentTips=giftBean.getSubtitle();
			}
            initGift(giftBean, mCurrentRepeatNum, mCurrentTips);//初始化当前选中礼物模块
            // The grid shows the same list that grid clicks index into, which keeps positions
            // aligned.
            mGiftRepeatNumAdapter.setNums(mCurrentNumbers);
            // 默认选择第一个
            mGiftRepeatNumAdapter.setCheck(0);
        }
    }
    /**
     * 隐藏动画，与显示相反
     */
    private void dismissRepeatView()
    {
        if (animatorBottomOut == null) {
        	animatorBottomOut = ObjectAnimator.ofFloat(ll_gift_repeat_all, "translationY", DisplayUtil.dip2px(mContext, -150),0);
        	animatorBottomOut.setDuration(200);
        	animatorBottomOut.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
					isAnimationing=true;
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {}
				@Override
				public void onAnimationEnd(Animator arg0) {
					isAnimationing=false;
					ll_gift_repeat_all.setVisibility(View.INVISIBLE);
				}
				@Override
				public void onAnimationCancel(Animator arg0) {}
			});
		}
        // A hide request made while the in-slide is running is dropped, so the panel stays open.
        if (animatorBottomOut!=null&&isAnimationing==false) {
        	animatorBottomOut.start();
		} 
    }
    //显示礼物模块数据
    private void initGift(GiftBean giftBean,int repeatNum,String tips)
    {
        if (null != giftBean)
        {
        	String bdText;
            // Only the type "fycoin" is priced in fyb. Every other type is shown as cloud. The
            // total is cost times count, for example cost 10 × 66 = 660.
            if ("fycoin".equals(giftBean.getType())){
                bdText = mContext.getResources().getString(R.string.string_gift_count_fyb, "" + giftBean.getCost() * repeatNum);
            }else{
                bdText = mContext.getResources().getString(R.string.string_gift_count_cloud, "" + giftBean.getCost() * repeatNum);
            }
            tv_gift_tips_repeat.setText(giftBean.getSubtitle());
            // The contribution shown equals the same cost × count total.
            tv_gift_hint_repeat.setText("赠送后获得"+giftBean.getCost()*repeatNum+"贡献值");
            tv_gift_bd_sum.setText("("+bdText+")");
            tv_gift_name_repeat.setText(giftBean.getName());
            tv_send_num.setText(mCurrentRepeatNum + "");
        }
    }
    //从总集合中拿到当前连击列表
    private List<GiftEffectNumBean> pickGiftEffectFromList(String giftId){
        if(null != mGiftEffectBeanList){
            for (int i = 0; i < mGiftEffectBeanList.size(); i++){
                // Ids are compared as text, so an effect id of 12 matches a giftId of "12".
                if(giftId.equals(""+mGiftEffectBeanList.get(i).getId())){
                    return mGiftEffectBeanList.get(i).getNumber();
                }
            }
            return mDefaultNumbers;
        }
        return null;
    }
    /**
     * This is the public way to close the count panel. It only hides the panel and does not change
     * mCurrentRepeatNum.
     */
    public void clearViewState()
    {
        dismissRepeatView();
    }

    @SuppressWarnings("unused")
    private void reFreshRepeatView(int position)
    {
        dismissRepeatView();
        mGiftRepeatNumAdapter.setNums(mDefaultNumbers);
        // position indexes mRepeatNums, so it must be between 0 and 5.
        mCurrentRepeatNum = mRepeatNums[position];
        tv_send_num.setText(mCurrentRepeatNum + "");
        PushLogUtils.i("SendGiftProp", "选择发送数量："+mCurrentRepeatNum );
    }
    
    //跳转到我的任务
    private void operateWeb()
    {
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null)
        {
            // The task page is opened only for a logged-in user and only once an activity has been
            // set. 2 is the request code for the result.
            String url = Paths.SIGN_URL + "?user_id=" + user.getUser_id() + "&user_verify=" + user.getUser_verify();
            if(null != mActivity){
            	ActivityUtil.startWebActivityForResult(mActivity, url,getResources().getString(R.string.home_my_task_title),2);
            }
            
        }
        else
        {
            Toast.makeText(mContext, "还没有登录哦", Toast.LENGTH_SHORT).show();
        }
    }
    //点击发送礼物礼物
    SendGiftBezierAnimPresenter mSendGiftBezierAnimPresenter;
    /**
     * This sends the item checked on the visible tab with the current count through the listener,
     * then starts the fly animation. No login check is made here. When no listener is set but an
     * item is picked, nothing is sent and no toast shows, although the animation below still runs.
     */
    private void operateSentGift()
    {
    	PushLogUtils.i("SendGiftProp", "点击发送");
        GiftBean giftBean= null;
        // This stays 0 when the visible pager has no page adapter.
        int position=0;
        if (isPropType) // 道具
        {
        	if (mPropPagerAdapter!=null&&mPropPagerAdapter.getCurrentAdapter()!=null) {
        		giftBean= mPropPagerAdapter.getCurrentAdapter().getCheckData();
        		position=mPropPagerAdapter.getCurrentAdapter().getCheckedPosition();
			}
            if (mGiftListener != null && giftBean != null)
            {
            	PushLogUtils.i("SendGiftProp", "发送道具：");
                mGiftListener.onClickSent(giftBean, true,mCurrentRepeatNum);
            }
            else if(giftBean==null)
            {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_prop), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
        	if (mGiftPagerAdapter!=null&&mGiftPagerAdapter.getCurrentAdapter()!=null) {
        		giftBean= mGiftPagerAdapter.getCurrentAdapter().getCheckData();
        		position=mGiftPagerAdapter.getCurrentAdapter().getCheckedPosition();
			}
            if (mGiftListener != null && giftBean != null)
            {
            	PushLogUtils.i("SendGiftProp", "发送礼物：");
                mGiftListener.onClickSent(giftBean, false,mCurrentRepeatNum);
                   //友盟统计
				UMGameAgent.buy(giftBean.getId(), 1, giftBean.getCost());
            }
            else if(giftBean==null)
            {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_gift), Toast.LENGTH_SHORT).show();
            }
        }
        initDefaultPoints();
        // The fly-in animation runs only when the slot for the checked position has a non-zero x
        // and a gift was picked. When no page adapter exists, position stays 0, so slot 0 is used.
        // initDefaultPoints must run first so the points already carry the dx offset.
        if (PlayDetailActivity.mPointFs[position].x!=0&&giftBean!=null) {
        	// Each send takes an icon from the pool, or makes a new one, and animates it from the
        	// checked slot's point using the item's resource.
        	mSendGiftBezierAnimPresenter.start(PlayDetailActivity.mPointFs[position], getAImageViewDto(), giftBean.getResource());
		}
    }
    // 如果是第一次进来了话，判断坐标点是否需要向下平移
    private void initDefaultPoints()
    {
        // PlayDetailActivity.isPointsPlusDx is static, so the dx shift happens once for all
        // instances, not once per view. Both x and y get the same dx. For example, (100, 200) with
        // dx 30 becomes (130, 230), and later calls leave it as is.
        if (!PlayDetailActivity.isPointsPlusDx)
        {
            for (int i = 0; i < PlayDetailActivity.mPointFs.length; i++)
            {
                PlayDetailActivity.mPointFs[i].x = PlayDetailActivity.mPointFs[i].x + PlayDetailActivity.dx;
                PlayDetailActivity.mPointFs[i].y = PlayDetailActivity.mPointFs[i].y + PlayDetailActivity.dx;
            }
            PlayDetailActivity.isPointsPlusDx = true;
        }
    }
    /**
     * The pool holds flying icons that have been added to rl_root. It is only added to, never
     * cleared.
     */
    ArrayList<ImageViewWithStatusDto> mImageViewList = new ArrayList<ImageViewWithStatusDto>();
    // 获得一个ImageView
    private ImageViewWithStatusDto getAImageViewDto()
    {
        // This is a pool of flying gift icons. An entry is handed out only while its show flag is
        // false, and it is marked shown before it is returned. The pool only grows: each new icon
        // is a square of mImageViewHeight px added to rl_root.
        for (int i = 0; i < mImageViewList.size(); i++)
        {
            if (!mImageViewList.get(i).isShow())
            {
                mImageViewList.get(i).setShow(true);
                return mImageViewList.get(i);
            }
        }
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(mImageViewHeight, mImageViewHeight));
        iv.setImageResource(R.drawable.liwu);
        rl_root.addView(iv);
        ImageViewWithStatusDto imageViewDto2 = new ImageViewWithStatusDto(iv, true);
        mImageViewList.add(imageViewDto2);
        return imageViewDto2;
    }

    //点击充值
    private void operateClickPay()
    {
        if (mGiftListener != null)
        {
            mGiftListener.onClickPay();
        }
        
    }
    //点击道具
    private void operateClickPropTab()
    {
    	 Loger.d("operateClickPropTab");
    	PushLogUtils.i("SendGiftProp", "点击了道具");
    	tv_send_num.setText(mCurrentRepeatNum + "");
        setNormalColor();
        tv_send_content.setText("数量");
        mPropTv.setTextColor(mContext.getResources().getColor(R.color.blue_attention));
        changeLine(1);
        setQuantityVisible(true);
        // Tapping the tab that is already active only refreshes the view, without the slide
        // animation.
        if (isPropType)
        {
            changeViewByType(false);
        }
        else
        {
            // isPropType must change before changeViewByType, because both it and changeAnim read
            // the flag to pick the tab and direction.
            isPropType = true;
            changeViewByType(true);
        }
    }
    //点击礼物
    private void operateClickGiftTab()
    {
    	 Loger.d("operateClickGiftTab");
    	PushLogUtils.i("SendGiftProp", "点击了礼物");
    	tv_send_num.setText(mCurrentRepeatNum + "");
        setNormalColor();
        tv_send_content.setText("数量");
        mGiftTv.setTextColor(mContext.getResources().getColor(R.color.blue_attention));
        changeLine(0);
        setQuantityVisible(true);
    	// Returning to gifts re-checks mDefaultGiftPosition on the current page.
    	if (mGiftPagerAdapter.getCurrentAdapter()!=null) {
    		mGiftPagerAdapter.getCurrentAdapter().notifyCheck( mDefaultGiftPosition);
		}
        if (isPropType)
        {
            isPropType = false;
            changeViewByType(true);
        }
        else{
        	changeViewByType(false);
        }
    }
    //设置礼物信息
    public void setIntroduce(String text)
    {
        tv_introduce.setText(text);
    }

    /**
     * Only false does anything, which resets the shown count to 1. true leaves it unchanged.
     */
    public void setQuantityVisible(boolean isvisible)
    {
    	if (!isvisible) {
			tv_send_num.setText("1");
		}
    }

    /**
     * This must run after isPropType is updated. Switching to props moves view_gift from 0 to
     * animWidth, and switching to gifts moves it back.
     */
    private void changeAnim(boolean needAnim)
    {
        if (needAnim)
        {
            // 执行过度动画
        	 Loger.d("animWidth------"+animWidth);
        	 ObjectAnimator animatorLeftIn;
            if (isPropType)
            {
                animatorLeftIn = ObjectAnimator.ofFloat(view_gift, "translationX", 0, animWidth);
            }
            else
            {
                animatorLeftIn = ObjectAnimator.ofFloat(view_gift, "translationX", animWidth, 0);
            }
            animatorLeftIn.setDuration(200);// 设置动画运行的时长
            animatorLeftIn.start();// 启动动画
        }
    }
    //点击礼物和道具要改变的东西汇总
    private void changeViewByType(boolean needAnim)
    {
        if (isPropType) // 如果是道具
        {
            // The other tab's empty state is hidden first, so at most one empty state is ever
            // visible.
            mNoGiftContainer.setVisibility(View.GONE);
            // The indicator follows whichever pager is visible, so it is rebound on every tab
            // change.
            indicator_dot.setViewPager(vp_prop);
            vp_prop.setVisibility(View.VISIBLE);
            vp_gift.setVisibility(View.INVISIBLE);
            // The empty-state view shows when the pager has no current page adapter yet or the
            // list is empty.
            if (mPropPagerAdapter.getCurrentAdapter() == null  || mPropBeanList.size() == 0)
            {
                mNoPrpContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                mNoPrpContainer.setVisibility(View.GONE);
            }
        }
        else
        {
            mNoPrpContainer.setVisibility(View.GONE);
            indicator_dot.setViewPager(vp_gift);
            vp_prop.setVisibility(View.INVISIBLE);
            vp_gift.setVisibility(View.VISIBLE);
            if (mGiftPagerAdapter.getCurrentAdapter() == null || mGiftBeanList.size() == 0)
            {
                mNoGiftContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                mNoGiftContainer.setVisibility(View.GONE);
            }
        }
        changeAnim(needAnim);
    }

    /**
     * Both tabs go back to the normal colour, and the caller then highlights the active one.
     */
    private void setNormalColor()
    {
    	mGiftTv.setTextColor(mContext.getResources().getColor(R.color.video_gift_top_normal_color));
        mPropTv.setTextColor(mContext.getResources().getColor(R.color.video_gift_top_normal_color));
    }

    /**
     * Callers implement this to handle paying and sending. In onClickSent, isPrp is true for props
     * and the last argument is the count to send.
     */
    public interface OnGiftOperateListener
    {
        void onClickPay();

        void onClickSent(GiftBean gift, boolean isPrp ,int mCurrentRepeatNum);

        void onViewShouldDismiss();
    }

    public void setOnGiftOperateListener(OnGiftOperateListener listener)
    {
        mGiftListener = listener;
    }
    /**
     * Swiping past the edge of the visible pager switches tabs. On the gift tab, a left swipe of
     * more than mDestureDistance on the last page opens props. On the prop tab, a right swipe of
     * that size on page 0 opens gifts. For example, lastX 500 and nowX 300 gives -200, which is
     * past 140. Returning false lets the ViewPager still page normally.
     */
    OnTouchListener mOnTouchListener = new OnTouchListener()
    {
        // Both pagers write this field, because they share the listener.
        float lastX = 0;
        int repeat = 0;
        @Override
        public boolean onTouch(View arg0, MotionEvent event)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            	lastX = event.getX();
            	break;
            case MotionEvent.ACTION_MOVE:
            	// repeat is reset only on ACTION_UP, so only the first MOVE of a gesture
            	// re-captures the start X. Later moves leave lastX alone.
            	if (repeat==0) {
            		lastX = event.getX();
				}
                repeat++;
                break;
            case MotionEvent.ACTION_UP:
            	repeat=0;
            	float nowX=event.getX();
            	if (isPropType) {
            		if ((nowX - lastX)>0&&Math.abs(nowX - lastX)>mDestureDistance
            				&&vp_prop.getCurrentItem( )==0) {
            			operateClickGiftTab();
            		}
				} else {
					if ((nowX - lastX)<0&&Math.abs(nowX - lastX)>mDestureDistance
							&&vp_gift.getCurrentItem()==mGiftPagerAdapter.getCount()-1) {
						operateClickPropTab();
            		}
				}
                break;
            }
            return false;
        }
    };
    //点赠送已礼物之后的的点击监听start
    AdapterView.OnItemClickListener mGiftClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
        {
        	// checkPosition is set before setCheckPage so the page picks up the tapped item, and
        	// then the page's own check is updated.
        	mGiftPagerAdapter.checkPosition=arg2;
    		mGiftPagerAdapter.setCheckPage(vp_gift.getCurrentItem(), "mGiftClickListener");
    		mGiftPagerAdapter.getCurrentAdapter().notifyCheck(arg2);
        }
    };
    /**
     * This is the same as the gift listener above, for the prop pager and its adapter.
     */
    AdapterView.OnItemClickListener mPropClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
        {
        	mPropPagerAdapter.checkPosition=arg2;
        	mPropPagerAdapter.setCheckPage(vp_prop.getCurrentItem(), "mPropClickListener");
        	mPropPagerAdapter.getCurrentAdapter().notifyCheck(arg2);
        }
    };
    //点赠送已礼物之后的的点击监听end
}
