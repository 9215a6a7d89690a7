/*
 * A bottom gift panel for a playback screen with two tabs, gifts and props, each backed by its own
 * horizontal list and adapter. A tab switch flips isPropType, and changeViewByType then shows
 * either the active list or its empty-state container. Tapping the quantity row slides in a picker
 * whose grid of counts comes from the per-gift effect config or a built-in default list, and grid
 * taps update mCurrentRepeatNum and the cost text. Sending reads the checked item of the active
 * adapter and hands it, with mCurrentRepeatNum, to OnGiftOperateListener. The host feeds it
 * through setGiftData, setPropData, setGiftEffectList, setActivity and setOnGiftOperateListener.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.mireto.telecast.presentation.view.adapters.VideoGiftHariAdapter;
import com.mireto.telecast.presentation.view.adapters.gift.GiftRepeatNumAdapter;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.toast.util.DisplayUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared item-click listener for both horizontal lists and the shared click listener
 * for the tabs, buttons and picker views registered in setListener.
 */
public class GiftBottomViewHoriCopy extends RelativeLayout implements AdapterView.OnItemClickListener,View.OnClickListener{

    private TextView mGiftTv;
    private LinearLayout  ll_geft_top;
    private LinearLayout ll_gift_repeat_all;
    private LinearLayout ll_num_gift_multi;
    private RelativeLayout rl_root;
    private ImageView iv_quantity;
    private TextView mPropTv;
    private TextView tv_send_content;
    private ImageView mLine;
    private HorizontalListView mGiftListView;
    private HorizontalListView mPropListView;
    private TextView mFybCountTv;
    private TextView mFybCountTv2;
    private TextView mFybPayTv;
    private Button mSentGift;
    public TextView tv_send_num;
    private OnGiftOperateListener mGiftListener;

    private View mNoGiftContainer;
    private View mNoPrpContainer;
    private TextView mNoPropInfo;

    /**
     * Start index for the underline animation; changeLine always sets it to the opposite tab
     * before animating.
     */
    private int mLastPosition = 0;
    /**
     * Underline travel distance per tab, computed in initData as half of (screen width minus 20dp)
     * plus 10dp; on a 1080px screen at density 3 this is (1080-60)/2+30 = 540px.
     */
    private int animWidth = 0;
    /**
     * True while the props tab is active; item clicks, sending, grid taps, getGiftData and
     * changeViewByType all pick the prop adapter over the gift adapter from this flag.
     */
    private boolean isPropType = false;

    private VideoGiftHariAdapter mGiftAdapter;
    private VideoGiftHariAdapter mPropAdapter;
    List<GiftBean> mGiftBeanList = new ArrayList<>();
    List<GiftBean> mPropBeanList = new ArrayList<>();
    /**
     * Index of the gift whose id is "4" in the last list passed to setGiftData, re-checked
     * whenever the gifts tab is opened; stays at its previous value (initially 0) when no such
     * gift exists.
     */
    private int mDefaultGiftPosition = 0;
    /**
     * Quantity passed to onClickSent; showRepeatView resets it to 1 before choosing the first
     * option of the current gift.
     */
    public int mCurrentRepeatNum = 1;
    /**
     * Index-matched with mRepeatNums: initDefaultEffectNum pairs entry i of each into one default
     * option, so both arrays must keep the same length.
     */
    private int[] mRepeatNums = new int[]{1,10,66,520,1314,9999};
    private String[] mRepeatNames = new String[]{"一心一意","十全十美","有点6","我爱你","一生一世","9999"};
    private int mDestureDistance = 140;

    /**
     * Tracks the horizontal position of a gesture: the down event records x, the first move after
     * a reset overwrites it, so the delta logged on release is measured from the first move rather
     * than from the touch-down point.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        float lastX = 0.0F;
        int repeat = 0;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_UP: {
                    // Clearing the counter here lets the next gesture's first move re-anchor
                    // lastX.
                    repeat = 0;
                    float currentX = motionEvent.getX();
                    Loger.d("isPropType---" + isPropType + "---currentX---" + (currentX - lastX));
                    if (isPropType) {
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // the first move event resets the start position
                    if (repeat == 0) {
                        lastX = motionEvent.getX();
                    }
                    repeat++;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastX = motionEvent.getX();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view it is attached to still
            // scrolls and handles clicks.
            return false;
        }
    };

    private TextView tv_gift_name_repeat;
    private TextView tv_gift_hint_repeat;
    private GridView gv_num_repeat;
    private GiftRepeatNumAdapter mGiftRepeatNumAdapter;
    private TextView tv_send_float; // 连赠弹框按钮
    private TextView tv_gift_bd_sum; // 礼物各种币
    private TextView tv_gift_tips_repeat; // 礼物介绍
    private ImageView iv_gift_select_head_repeat; //礼物头像
    Activity mActivity;
    /**
     * Required before the no-prop container is tapped; operateWeb opens the task page only when
     * this activity is set.
     */
    public void setActivity(Activity mActivity){
        this.mActivity=mActivity;
    }

    SendGiftBezierAnimPresenter mSendGiftBezierAnimPresenter;

    /**
     * The order matters: mContext must be set before initView inflates with it, initData needs the
     * views that initView looked up, and setListener attaches to those same views.
     */
    public GiftBottomViewHoriCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // Inflated without a parent and then added below with MATCH_PARENT width and WRAP_CONTENT
        // height, so the layout's own root parameters are replaced.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_giftview_copy, null);
        mGiftTv = (TextView) rootView.findViewById(R.id.video_gift_tv);
        ll_geft_top = (LinearLayout) rootView.findViewById(R.id.ll_geft_top);
        ll_gift_repeat_all = (LinearLayout) rootView.findViewById(R.id.ll_gift_repeat_all);
        ll_num_gift_multi = (LinearLayout) rootView.findViewById(R.id.ll_num_gift_multi);
        rl_root=(RelativeLayout) rootView.findViewById(R.id.rl_root);
        iv_quantity = (ImageView) rootView.findViewById(R.id.iv_quantity);
        mPropTv = (TextView) rootView.findViewById(R.id.video_prop_tv);
        tv_send_num = (TextView) rootView.findViewById(R.id.tv_send_num);
        tv_send_content=(TextView) rootView.findViewById(R.id.tv_send_content);
        mLine = (ImageView) rootView.findViewById(R.id.video_gift_line);
        mGiftListView = (HorizontalListView) rootView.findViewById(R.id.video_gift_listview);
        mPropListView = (HorizontalListView) rootView.findViewById(R.id.video_prop_listview);
        mFybCountTv = (TextView) rootView.findViewById(R.id.video_fyb_count);
        mFybCountTv2 = (TextView) rootView.findViewById(R.id.video_fyb_count2);
        mFybPayTv = (TextView) rootView.findViewById(R.id.video_fyb_pay);
        mSentGift = (Button) rootView.findViewById(R.id.sent_gift_btn);
        mNoGiftContainer = rootView.findViewById(R.id.no_gift_info_container);
        mNoPrpContainer = rootView.findViewById(R.id.no_prop_info_container);
        mNoPropInfo = (TextView) rootView.findViewById(R.id.no_prop_tv);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The quantity picker starts hidden and is only revealed by showRepeatView.
        ll_gift_repeat_all.setVisibility(GONE);
        // These lookups go through this view rather than rootView, so they work only after addView
        // has attached the inflated tree.
        tv_send_float= (TextView) findViewById(R.id.tv_send_float);
        iv_gift_select_head_repeat = (ImageView) findViewById(R.id.iv_gift_select_head_repeat);
        tv_gift_name_repeat = (TextView) findViewById(R.id.tv_gift_name_repeat);
        tv_gift_hint_repeat = (TextView) findViewById(R.id.tv_gift_hint_repeat);
        tv_gift_tips_repeat = (TextView) findViewById(R.id.tv_gift_tips_repeat);
        tv_gift_bd_sum = (TextView) findViewById(R.id.tv_gift_bd_sum);
        gv_num_repeat= (GridView) findViewById(R.id.gv_num_repeat);
    }

    private Context mContext;
    int mImageViewHeight;

    private void initData() {
        // Side length in pixels of the pooled ImageViews created by getAImageViewDto.
        mImageViewHeight = DisplayUtil.dip2px(mContext, 36);
        mSendGiftBezierAnimPresenter = new SendGiftBezierAnimPresenter(mContext);
        // Fills mDefaultNumbers before the grid adapter is given that list below.
        initDefaultEffectNum();
        tv_send_num.setText("" + mCurrentRepeatNum);
        String hint1 = mContext.getResources().getString(R.string.string_no_prop_1);
        String hint2 = mContext.getResources().getString(R.string.string_no_prop_2);
        mNoPropInfo.setText(ImgOperateController.operateColorTextStr(mContext,hint2,hint1+hint2,R.color.color_gift_count_));
        mGiftAdapter = new VideoGiftHariAdapter(mContext);
        mGiftAdapter.setPropType(false);
        mPropAdapter = new VideoGiftHariAdapter(mContext);
        mPropAdapter.setPropType(true);
        mGiftListView.setAdapter(mGiftAdapter);
        mPropListView.setAdapter(mPropAdapter);
        animWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20)) / 2 + DisplayUtils.dip2px(mContext, 10);
        setFvbCount();
        changeViewByType();
        mGiftRepeatNumAdapter = new GiftRepeatNumAdapter(mContext);
        mGiftRepeatNumAdapter.setNums(mDefaultNumbers);
        gv_num_repeat.setAdapter(mGiftRepeatNumAdapter);
        // Position indexes mCurrentNumbers, which matches the grid because showRepeatView hands
        // the same list to the adapter; the size check skips taps while the list is empty.
        gv_num_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCurrentNumbers.size()>0) {
                    mGiftRepeatNumAdapter.setCheck(position);
                    // Set before initGift, because initGift shows mCurrentRepeatNum rather than
                    // its num argument in the count label.
                    mCurrentRepeatNum = mCurrentNumbers.get(position).getNum();
                    if (isPropType) {
                        initGift(mPropAdapter.getCheckData(), mCurrentNumbers.get(position).getNum(), mCurrentNumbers.get(position).getTip());
                    } else {
                        initGift(mGiftAdapter.getCheckData(), mCurrentNumbers.get(position).getNum(), mCurrentNumbers.get(position).getTip());
                    }
                }

            }
        });
        this.isListViewReachTopEdge(mGiftListView);
        mGiftListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
                Loger.d("----"+scrollState.toString());
            }
        });
    }
    /**
     * Returns true only when the list shows its first item and that child's top edge sits at 0;
     * any later first visible position returns false.
     */
    public boolean isListViewReachTopEdge(HorizontalListView listView) {
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            result = topChildView.getTop() == 0;
        } else {
            result = false;
        }
        return result;
    }

    private void setListener() {
        mGiftListView.setOnItemClickListener(this);
        mPropListView.setOnItemClickListener(this);
        mGiftTv.setOnClickListener(this);
        mPropTv.setOnClickListener(this);
        mFybPayTv.setOnClickListener(this);
        mSentGift.setOnClickListener(this);
        mNoPrpContainer.setOnClickListener(this);
        ll_geft_top.setOnClickListener(this);
        mGiftListView.setOnClickListener(this);
        mPropListView.setOnClickListener(this);
        ll_num_gift_multi.setOnClickListener(this);
        ll_gift_repeat_all.setOnClickListener(this);
        tv_send_float.setOnClickListener(this);

    }

    /**
     * Refreshes both balance labels from AccountManager, getCloud into the first and getFyb into
     * the second, colouring the number inside its formatted string; a logged-out user gets a fixed
     * notice in the first label and an empty second label.
     */
    private void setFvbCount() {
        String count = null;
        String coloud =null;
        if(mFybCountTv != null) {
            count = ""+AccountManager.getInstance(mContext).getCloud();
            coloud = mContext.getResources().getString(R.string.string_my_yd, count);
            User user = AccountManager.getInstance(mContext).getUser();
            if(user==null){
                mFybCountTv.setText(mContext.getResources().getString(R.string.string_no_login_gift_info));
            }else{
                mFybCountTv.setText(ImgOperateController.operateColorTextStr(mContext,count,coloud, R.color.color_gift_count_));
            }
        }
        if(mFybCountTv2 != null) {
            count = ""+AccountManager.getInstance(mContext).getFyb();
            coloud = mContext.getResources().getString(R.string.string_my_fyb, count);
            User user = AccountManager.getInstance(mContext).getUser();
            if(user==null){
                mFybCountTv2.setText("");
            }else{
                mFybCountTv2.setText(ImgOperateController.operateColorTextStr(mContext,count,coloud, R.color.color_gift_count_));
            }
        }
    }
    /**
     * Builds one default option per index of the two arrays; each call appends, so it is run once
     * from initData.
     */
    private void initDefaultEffectNum() {
          for(int i=0;i<mRepeatNums.length;i++){
              mDefaultNumbers.add(new GiftEffectNumBean(mRepeatNums[i],"",mRepeatNames[i],0));
          }
    }
    /**
     * Fills the picker texts for a gift at a given count; the total is cost times count, for
     * example cost 10 at count 66 gives 660, shown with the "fycoin" string resource for that type
     * and the other resource for every other type.
     */
    private void initGift(GiftBean gift, int num, String tip) {
        if(gift!= null) {
            String goldString = null;
            if("fycoin".equals(gift.getType())){
                goldString = mContext.getResources().getString(R.string.string_gift_count_fyb,""+gift.getCost()*num);
            }else{
                goldString = mContext.getResources().getString(R.string.string_gift_count_cloud, ""+gift.getCost()*num);
            }
            tv_gift_tips_repeat.setText(gift.getSubtitle());
            tv_gift_hint_repeat.setText("赠送后获得" + gift.getCost() * num + "贡献值");
            tv_gift_bd_sum.setText("(" + goldString + ")");
            tv_gift_name_repeat.setText(gift.getName());
            tv_send_num.setText("" + mCurrentRepeatNum);
        }
    }
    /**
     * 初始化礼物
     */
    public void setGiftData(List<GiftBean> datas) {
        // A null list is ignored and leaves the adapter unchanged; when several gifts have id "4",
        // the last one wins.
        if(datas != null) {
            for (int i = 0; i<datas.size();i++){
                if(datas.get(i).getId().equals("4")){
                    mDefaultGiftPosition = i;
                }
            }
            mGiftBeanList = datas;
            mGiftAdapter.clearData();
            mGiftAdapter.addDatas(datas);
            // The default gift is marked checked before the refresh so the redraw already shows
            // the selection.
            mGiftAdapter.notifyCheck(mDefaultGiftPosition);
            mGiftAdapter.notifyDataSetChanged();
            for(GiftBean gift : datas  ){
                // Loads each picture through ImageLoader with no target view and no listener, so
                // the images are fetched before the picker displays them.
                ImageLoader.getInstance().loadImage(gift.getPicture(), null);
            }
            changeViewByType();
        }
    }

    /**
     * 设置道具数据
     */
    public void setPropData(List<GiftBean> datas){
        // Unlike setGiftData there is no null check; the list replaces the adapter's contents and
        // the empty-prop container is re-evaluated.
        PushLogUtils.i("SendGiftProp","发完重置道具");
        mPropBeanList = datas;
        mPropAdapter.clearData();
        mPropAdapter.addDatas(datas);
        mPropAdapter.notifyDataSetChanged();
        changeViewByType();
    }

    /**
     * Returns the data of whichever adapter matches the active tab.
     */
    public List<GiftBean> getGiftData(){
        if(isPropType) {
            return mPropAdapter.getDatas();
        }else{
            return  mGiftAdapter.getDatas();
        }
    }
    /**
     * 改变余币
     */
    public void changeFvbCount() {
        setFvbCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(isPropType) {
            mPropAdapter.notifyCheck(position);
        }else{
            mGiftAdapter.notifyCheck(position);
        }
    }

    /**
     * 改变横线的位置
     */
    private void changeLine(int position) {
        // The animation always starts from the opposite tab: for position 1 it runs from 0 to
        // animWidth, for position 0 from animWidth back to 0, even when that tab was already
        // selected.
        mLastPosition = position == 1 ? 0 : 1;
        ObjectAnimator.ofFloat(mLine, "translationX", mLastPosition * animWidth, (animWidth * position)).setDuration(200).start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids registered in setListener without a case here fall to default
        // and do nothing beyond being clickable.
        switch (v.getId()){
            case R.id.ll_gift_repeat_all:
                dismissRepeatView();
                break;
            // 多次连赠按钮
            case R.id.tv_send_float:
                operateSentGift();
                break;
            case R.id.video_gift_tv: //礼物
                operateClickGiftTab();
                break;
            case R.id.video_prop_tv: //道具
                operateClickPropTab();
                break;
            case R.id.video_fyb_pay://充值
                operateClickPay();
                break;
            case R.id.no_prop_info_container: //网页
                operateWeb();
                break;
            case R.id.ll_num_gift_multi: //重复点赠送数量
                showRepeatView();
                break;
            case R.id.sent_gift_btn:
                operateSentGift();
            default:
                break;
        }
    }
    /**
     * Records the state in isMultiShow and shows or hides the grid of quantity options.
     */
    public void setMultiShow(boolean state){
        isMultiShow = state;
        if(state){

            gv_num_repeat.setVisibility(VISIBLE);

        }else{

            gv_num_repeat.setVisibility(GONE);
        }

    }
    /**
     * Opens the quantity picker for the checked item of the active tab and loads its options; the
     * slide-in runs only when no panel animation is in progress.
     */
    private void showRepeatView(){
        // Reset first so a count from a previous gift never carries over.
        mCurrentRepeatNum=1;
        ll_gift_repeat_all.setVisibility(View.VISIBLE);
        // Created once and reused; it lifts the panel 150dp upward over 200ms.
        if (animatorBottomIn == null) {
            animatorBottomIn = ObjectAnimator.ofFloat(ll_gift_repeat_all, "translationY", 0, DisplayUtil.dip2px(
                    mContext, -150));
            animatorBottomIn.setDuration(200);
            animatorBottomIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimationing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationing = false;
                    ll_gift_repeat_all.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // The in and out animators share isAnimationing, so a tap during either slide does not
        // start another.
        if (animatorBottomIn != null && !isAnimationing) {
            animatorBottomIn.start();
        }
        GiftBean gift = null;
        if (isPropType) {
            gift = mPropAdapter.getCheckData();
        } else {
            gift = mGiftAdapter.getCheckData();
        }
        if (gift != null) {
            // For these ids the count label is set to 1 and the grid is hidden; the option lookup
            // below still assigns mCurrentRepeatNum from the first option when effect config is
            // loaded.
            if("6".equals(gift.getId()) || "7".equals(gift.getId()) || "8".equals(gift.getId())
                    || "100001".equals(gift.getId()) || "9".equals(gift.getId())){
                PushLogUtils.i("SendGiftProp","限制礼物类型的发送数量");
                mCurrentRepeatNum = 1;
                tv_send_num.setText("" + mCurrentRepeatNum);
                setMultiShow(false);
            }else{
                setMultiShow(true);
            }

            ImageLoader.getInstance().displayImage(gift.getPicture(), iv_gift_select_head_repeat);
            // A null result means no effect config is loaded; then the defaults are shown with
            // count 1, which is also the first default option.
            mCurrentNumbers = pickGiftEffectFromList(gift.getId());
            String hint="";
            if(mCurrentNumbers == null){
                mCurrentRepeatNum = 1;
                mCurrentNumbers = mDefaultNumbers;
            }else{
                // With config, the count starts at the first option; for example options 10 and 66
                // give count 10 with the first grid cell checked.
                mCurrentRepeatNum = mCurrentNumbers.get(0).getNum();
                hint = mCurrentNumbers.get(0).getTip();

            }
            initGift(gift, mCurrentRepeatNum,hint);
            mGiftRepeatNumAdapter.setNums(mCurrentNumbers);
            mGiftRepeatNumAdapter.setCheck(0);


        }

    }

    private ObjectAnimator animatorBottomOut;
    private ObjectAnimator animatorBottomIn;

    /**
     * Slides the picker from 150dp up back to its resting place over 200ms and then makes it
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void dismissRepeatView(){

        if (animatorBottomOut == null) {
            animatorBottomOut = ObjectAnimator.ofFloat(ll_gift_repeat_all, "translationY", DisplayUtil.dip2px(
                    mContext, -150), 0);
            animatorBottomOut.setDuration(200);
            animatorBottomOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimationing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationing = false;
                    ll_gift_repeat_all.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (animatorBottomOut != null && !isAnimationing) {
            animatorBottomOut.start();
        }
    }
    /**
     * Per-gift quantity options supplied by setGiftEffectList; null until then.
     */
    private List<GiftEffectBean>  mGiftEffectBeanList;
    private boolean isAnimationing = false;
    private List<GiftEffectNumBean> mDefaultNumbers = new ArrayList<GiftEffectNumBean>();
    private List<GiftEffectNumBean> mCurrentNumbers = new ArrayList<GiftEffectNumBean>();
    private boolean isMultiShow = false;
    /**
     * The list must not be null, since it is logged with toString before being stored.
     */
    public void setGiftEffectList(List<GiftEffectBean>  list){
        Loger.d("GiftBottomView-------------"+list.toString());
        mGiftEffectBeanList = list;
    }

    /**
     *  从礼物效果配置中取出某个礼物的数量列表，未配置时返回null
     */
    private List<GiftEffectNumBean> pickGiftEffectFromList(String id){
        if(mGiftEffectBeanList == null || mGiftEffectBeanList.size() ==0){
            return null;
        }
        for(int i=0; i<mGiftEffectBeanList.size();i++){
            if(id.equals(mGiftEffectBeanList.get(i).getId()+"")){
               return mGiftEffectBeanList.get(i).getNumber();

            }
        }
        return  mDefaultNumbers;
    }

    /**
     * Hides the quantity picker through the same slide-out animation.
     */
    public void clearViewState() {
        this.dismissRepeatView();
    }

    /**
     * Applies one of the fixed default counts by index, which must lie within 0 to 5, then hides
     * the picker and updates the count label.
     */
    private void reFreshRepeatView(int position) {
        mCurrentRepeatNum = mRepeatNums[position];
        PushLogUtils.i("SendGiftProp","选择发送数量："+mCurrentRepeatNum);
        dismissRepeatView();
        tv_send_num.setText("" + mCurrentRepeatNum);
        Loger.d("position----" + position + "------" + mRepeatNums[position] + "---mCurrentRepeatNum----" + mCurrentRepeatNum);


    }
    /**
     *  数量选择框隐藏时，赠送数量重置为1
     */
    public void  setQuantityVisible(boolean isVisible) {
       if(!isVisible){
           tv_send_num.setText("1");
       }
    }
    /**
     *  点击无道具提示，打开任务网页
     */
    private void  operateWeb(){
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            // Appends user_id and user_verify as query parameters to Paths.SIGN_URL and opens it
            // for result with request code 2.
            String url = Paths.SIGN_URL + "?user_id=" + user.getUser_id() + "&user_verify=" + user.getUser_verify();
            if(mActivity!=null){
                ActivityUtil.startWebActivityForResult(mActivity, url, this.getResources().getString(R.string.home_my_task_title), 2);
            }
        }else{
            Toast.makeText(mContext,"还没有登录哦",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  点击发送
     */
    private void operateSentGift() {
        PushLogUtils.i("SendGiftProp","点击发送");
        GiftBean gift = null;
        int index =0;
        if (isPropType) {
            gift = mPropAdapter.getCheckData();
            index = mPropAdapter.getCheckedPosition();
            if(mGiftListener != null && gift!=null){
                PushLogUtils.i("SendGiftProp","发送道具：");
                mGiftListener.onClickSent(gift, true, mCurrentRepeatNum);
            }else{
                if(gift==null) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_prop), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            gift = mGiftAdapter.getCheckData();
            index = mGiftAdapter.getCheckedPosition();
            if(mGiftListener != null && gift!=null) {
                PushLogUtils.i("SendGiftProp","发送礼物：");
                mGiftListener.onClickSent(gift, false, mCurrentRepeatNum);
                //UM分析
                UMGameAgent.buy(gift.getId(), 1, gift.getCost());
            }else{
                if(gift==null) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_gift), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if(index >=0 && index < PlayDetailActivity.mPointFs.length && PlayDetailActivity.mPointFs[index].x !=0 && gift!=null){
        }

    }
    /**
     * 取一个未显示的ImageView并标记为显示；没有则新建一个加入rl_root
     */
    ArrayList<ImageViewWithStatusDto> mImageViewList =new ArrayList<ImageViewWithStatusDto>();
    /**
     * Reuses the first pooled view whose show flag is false and marks it shown; otherwise adds a
     * new 36dp square ImageView to rl_root, so a caller must clear the flag to return a view to
     * the pool.
     */
    private ImageViewWithStatusDto getAImageViewDto() {
        for (int i=0;i<mImageViewList.size();i++){
            if(!mImageViewList.get(i).isShow()){
                mImageViewList.get(i).setShow(true);
                return mImageViewList.get(i);
            }
        }

        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageViewHeight,mImageViewHeight);
        iv.setLayoutParams(layoutParams);
        iv.setImageResource(R.drawable.liwu);
        rl_root.addView(iv);
        ImageViewWithStatusDto imageViewWithStatusDto = new ImageViewWithStatusDto(iv,true);
        mImageViewList.add(imageViewWithStatusDto);
        return imageViewWithStatusDto;
    }

    /**
     * 储值
     */
    private void operateClickPay() {
        if(mGiftListener!=null){
            mGiftListener.onClickPay();
        }
    }

    /**
     *  点击道具
     */
    private void operateClickPropTab() {
        PushLogUtils.i("SendGiftProp","点击了道具");
        tv_send_num.setText("" + mCurrentRepeatNum);
        setNormalColor();
        tv_send_content.setText("赠送道具数量");
        mPropTv.setTextColor(mContext.getResources().getColor(R.color.white));
        mPropTv.setBackgroundResource(R.drawable.bg_blue_round_small_conner_21aaff);
        changeLine(1);
        setQuantityVisible(true);
        mGiftListView.setVisibility(View.INVISIBLE);
        isPropType = true;
        changeViewByType();
    }
    /**
     *  点击礼物
     */
    private void operateClickGiftTab() {
        PushLogUtils.i("SendGiftProp","点击了礼物");
        tv_send_num.setText("" + mCurrentRepeatNum);
        setNormalColor();
        tv_send_content.setText("赠送礼物数量");
        mGiftTv.setTextColor(mContext.getResources().getColor(R.color.white));
        mGiftTv.setBackgroundResource(R.drawable.bg_blue_round_small_conner_21aaff);
        changeLine(0);
        setQuantityVisible(true);
        mGiftAdapter.notifyCheck(mDefaultGiftPosition);
        mGiftListView.setVisibility(View.VISIBLE);
        isPropType = false;
        changeViewByType();
    }




    /**
     * Lists are toggled with INVISIBLE so both keep their layout space, while the empty-state
     * containers use GONE; the empty container shows when the active adapter has no items.
     */
    private void changeViewByType() {
        if (isPropType) {
            mNoGiftContainer.setVisibility(View.GONE);
            mPropListView.setVisibility(View.VISIBLE);
            mGiftListView.setVisibility(View.INVISIBLE);
            if (mPropAdapter != null && mPropAdapter.getDatas().size() != 0) {
                mNoPrpContainer.setVisibility(View.GONE);
            } else {
                mNoPrpContainer.setVisibility(View.VISIBLE);

            }
        } else {
            mNoPrpContainer.setVisibility(View.GONE);
            mPropListView.setVisibility(View.INVISIBLE);
            mGiftListView.setVisibility(View.VISIBLE);
            if (mGiftAdapter != null && mGiftAdapter.getDatas().size() != 0) {
                mNoGiftContainer.setVisibility(View.GONE);
            } else {
                mNoGiftContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets both tab labels to their unselected text colour and background, so the caller can
     * then highlight just one.
     */
    private void setNormalColor() {
        mGiftTv.setTextColor(mContext.getResources().getColor(R.color.video_gift_top_normal_color));
        mPropTv.setTextColor(mContext.getResources().getColor(R.color.video_gift_top_normal_color));
        mGiftTv.setBackgroundResource(R.drawable.bg_gray_round_small_conner_f3f3f3);
        mPropTv.setBackgroundResource(R.drawable.bg_gray_round_small_conner_f3f3f3);
    }

    /**
     * Without a listener, send and top-up taps have no effect.
     */
    public void setOnGiftOperateListener(OnGiftOperateListener listener) {
        this.mGiftListener = listener;
    }



    /**
     * Implemented by the host; onClickSent receives the chosen item, whether it came from the
     * props tab, and the quantity.
     */
    public interface OnGiftOperateListener {
        public void onViewShouldDismiss();
        public void onClickSent(final GiftBean gift, final boolean isProp, int num);
        public void onClickPay();
    }
}
