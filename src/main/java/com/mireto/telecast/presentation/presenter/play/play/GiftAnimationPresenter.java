/*
 * Queues gift, broadcast and mount-entry messages from a live room and plays them as slide-in
 * overlays on the play screen. addGift sorts each message by its type and prop id into one of
 * several lists. Left-side gifts share two slots: each slot slides in, pops the gift picture,
 * counts up a repeat number drawn with digit images, slides out, and then calls startLeftAnim to
 * take the next waiting message. Each right-side banner (top broadcast, rocket, plane, mount,
 * right-to-left gift) has its own playing flag; when its animation ends it removes its message and
 * calls startRightAnim again for the same type, so each list plays one message at a time. The view
 * setters must run before messages arrive, because they look up child views and load cached bitmap
 * frames.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.DisplayUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.NetPicTextView.NetImageGetter;
import com.mireto.telecast.library.util.NetPicTextView.NetTagHandler;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.animation.OnGiftAnimationEndListener;
import com.mireto.telecast.presentation.view.widgets.animation.RocketAnimation;
import com.mireto.telecast.presentation.view.widgets.toast.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 礼物
 * 管理类
 */
public class GiftAnimationPresenter implements OnGiftAnimationEndListener {
    /**
     * Keys into mCacheStatusMap and mImageCacheMap for the four built-in effects; the gift-id keys
     * that initHarizonDynamicBitmap adds share the same maps.
     */
    private static final String TYPE_CACHE_HORIZOM_PLANE = "horizon_plane";
    private static final String TYPE_CACHE_HORIZOM_ROCKET = "horizon_rocket";
    private static final String TYPE_CACHE_FULLSCREEN_ROCKET = "full_rocket";
    private static final String TYPE_CACHE_TOP_ROCKET = "top_rocket";

    /**
     * Soft references let the garbage collector reclaim frame bitmaps under memory pressure, so
     * every reader checks get() for null before using the frames.
     */
    private SoftReference<Bitmap[]> mDynamicPlaneHorizonBitmapsSoftRef;

    private SoftReference<Bitmap[]> mDyanmicRocketHorizonDynamicSoftRef;

    private SoftReference<Bitmap[]> mDyanmicRocketFullScreenDynamicSoftRef;

    /**
     * Holds a single bitmap, not a frame array, because the top banner shows one still image.
     */
    private SoftReference<Bitmap> mDyanmicRocketGlobalBitmapSoftRef;

    private SoftReference<Bitmap[]> mDyanmicGiftCenterSoftRef;

    /**
     * Views with suffix 1 belong to left slot 1 (mLeftView1) and views with suffix 2 to slot 2
     * (mLeftView2); initLeftInView fills them.
     */
    private ImageView iv_user_head1;

    private ImageView iv_user_head2;

    private LinearLayout ll_container1;

    private LinearLayout ll_container2;

    private TextView tv_name_gift_pop1;

    private TextView tv_floor_gift_pop1;

    private ImageView iv_gift_pic1;

    private TextView tv_name_gift_pop2;

    private TextView tv_floor_gift_pop2;

    private ImageView iv_gift_pic2;

    /**
     * Full-screen rocket view; this presenter registers itself as its end listener in
     * setRocketView.
     */
    RocketAnimation mRocketView;

    /**
     * Left-slot timings in milliseconds: picture pop 250, number pop 250, base hold 1500
     * (shortened per repeat, never below 100), slide out 150, slide in 300.
     */
    private int LEFT_ANIM_PIC_SHOW_TIME = 250;
    private int LEFT_ANIM_NUM_SHOW_TIME = 250;
    private int LEFT_ANIM_VIEW_HOLDING_TIME = 1500;
    private int LEFT_ANIM_VIEW_HOLDING_TIME_MIN = 100;
    private int LEFT_ANIM_VIEW_DISMISS_TIME = 150;
    private int LEFT_ANIM_VIEW_SHOW_TIME = 300;

    /**
     * The message currently shown in each left slot; addGift compares new messages against these
     * to extend a running count instead of queueing.
     */
    private MessDto mCurrentMessDto1;
    private MessDto mCurrentMessDto2;

    /**
     * Compared with the message room id turned into a string, to decide whether a prop "7" message
     * plays the full-screen rocket in this room.
     */
    private String mRoomId = "";

    private LinearLayout mLeftView1 = null;
    private LinearLayout mLeftView2 = null;

    /**
     * Maps each digit character to a prepared ImageView of that digit's drawable; filled by
     * initGiftNums.
     */
    private Map<Character, ImageView> mStrMap = new HashMap<Character, ImageView>();
    /**
     * Character order must match the order of mNums, since initGiftNums pairs them by index.
     */
    private String mNumChars = "0123456789";

    /**
     * Right-side banner containers; a null reference stops the matching banner from starting.
     */
    private View mRightViewRocket = null;
    private View mRightViewPlane = null;
    private View mRightViewGlobal = null;
    private View mRightViewMount = null;
    private View mRightToLeftView = null;

    /**
     * True while a left slot is occupied, from slide-in start until its slide-out ends.
     */
    private boolean isGift1Showing = false;
    private boolean isGift2Showing = false;

    /**
     * Slot ids passed through the left animation chain so shared code knows which slot's counters
     * and flags to touch.
     */
    private final int PLAY_STATE_GIFT_1 = 501;
    private final int PLAY_STATE_GIFT_2 = 502;
    /**
     * Banner types for startRightAnim and startRightInGiftAnim; the three RIGHT2LEFT types map to
     * effect_type 1, 2 and 3 of a message.
     */
    private final int TYPE_CENTRE_ROCKET = 601;
    private final int TYPE_CENTRE_PLANE = 602;
    private final int TYPE_TOP_GLOBAL = 603;
    private final int TYPE_RIGHT2LEFT_DYNAMIC = 604;
    private final int TYPE_RIGHT2LEFT_ZERO = 605;
    private final int TYPE_RIGHT2LEFT_TEN = 606;
    private final int TYPE_RIGHT2LEFT_THIRTY = 607;
    private final int TYPE_RIGHT2LEFT_MOUNT = 608;

    /**
     * Left queues: messages stay in these lists while they play and are removed by order id only
     * when their slot slides out.
     */
    private ArrayList<MessDto> mGiftListSelf = new ArrayList<MessDto>();

    private ArrayList<MessDto> mGiftListOther = new ArrayList<MessDto>();

    /**
     * Queue for the top banner; fed by type 2 and 18 messages and by every prop "7" message
     * regardless of room.
     */
    private ArrayList<MessDto> mGiftGlobalLists = new ArrayList<MessDto>();

    /**
     * Prop "7" messages for the current room only, played one by one by the full-screen
     * RocketAnimation.
     */
    private ArrayList<MessDto> mRocketFullScreenGiftList = new ArrayList<MessDto>();

    /**
     * Prop "6" messages, played by the plane banner.
     */
    private ArrayList<MessDto> mTenGiftList = new ArrayList<MessDto>();

    /**
     * Current-room prop "7" messages, played by the horizontal rocket banner after the full-screen
     * rocket starts.
     */
    private ArrayList<MessDto> mThirtyGiftList = new ArrayList<MessDto>();

    /**
     * Right-to-left gift queue; startRightAnim picks ZERO, TEN or THIRTY from each message's
     * effect_type.
     */
    private ArrayList<MessDto> mDyanmicGiftList = new ArrayList<MessDto>();

    /**
     * Mount-entry messages (type 8) for the mount banner.
     */
    private ArrayList<MessDto> mMountGiftList = new ArrayList<MessDto>();

    /**
     * Digit drawables indexed by digit value, so mNums[7] is the image for 7.
     */
    private int[] mNums = {R.drawable.lianji_icon_zero, R.drawable.lianji_icon_one, R.drawable.lianji_icon_two,
            R.drawable.lianji_icon_three, R.drawable.lianji_icon_four, R.drawable.lianji_icon_five,
            R.drawable.lianji_icon_six, R.drawable.lianji_icon_seven, R.drawable.lianji_icon_eight,
            R.drawable.lianji_icon_nine};

    /**
     * Drawable for the multiply sign placed before the count digits.
     */
    private int mMltiplyResId = R.drawable.studio_icon_chengyi;

    /**
     * Count currently displayed in slot 1, starting from the message's repeat and increased by one
     * per number pop.
     */
    private int mGiftNumNeedRepeat1 = 1;

    private int mGiftNumNeedRepeat2 = 1;

    /**
     * Target count for slot 1; addGift can raise it while the slot still accepts repeats, so the
     * count runs further.
     */
    private int mGiftNumNeedRepeatMax1 = 1;

    private int mGiftNumNeedRepeatMax2 = 1;

    /**
     * Number of pops already done in slot 1; it shortens each following hold so long combos speed
     * up.
     */
    private int mGiftNumRepeat1 = 0;

    private int mGiftNumRepeat2 = 0;

    /**
     * True from slide-in until slide-out begins; only then may addGift merge a matching message
     * into slot 1.
     */
    private boolean isGiftCanRepeat1 = false;

    private boolean isGiftCanRepeat2 = false;

    /**
     * True while RocketAnimation is playing; addGift only starts the full-screen rocket when this
     * is false.
     */
    private boolean isFullScreenAnimPlaying = false;

    /**
     * Per-banner playing flags, set in startRightInGiftAnim and cleared in its end callback; while
     * set, startRightAnim leaves the queue waiting.
     */
    private boolean isTopRightInAnimPlaying = false;

    private boolean isHarRocketAnimPlaying = false;

    private boolean isHarPlaneAnimPlaying = false;

    private boolean isHarMountAnimPlaying = false;

    private boolean isDynamicGiftR2LAnimPlaying = false;

    /**
     * Host activity; used for resources, image views, starting other activities and finishing
     * itself on a banner click.
     */
    PlayDetailActivity mContext;
    /**
     * Effect definitions supplied through initEffectGift; initHarizonCenterDynamicGift matches
     * their ids against a message's prop id.
     */
    List<GiftEffectBean> mGiftEffectBeanList = null;

    /**
     * Pixel sizes computed once in the constructor; screen width sets the banner start and end
     * offsets.
     */
    private int mScreenWidth;

    private int mRocketHeight;
    private int mRocketWidth;

    private int mPlaneHeight;
    private int mPlaneWidth;

    private int mDynamicGiftHeight;
    private int mDynamicGiftWidth;

    /**
     * Mount background drawables.
     */
    private int[] mMountBackgrounds = {R.drawable.bg_mount_01, R.drawable.bg_mount_02, R.drawable.bg_mount_03};

    /**
     * mCacheStatusMap tells whether an effect's images exist in NetImageCacheManager;
     * mImageCacheMap keeps the soft references already loaded, keyed the same way.
     */
    private Map<String, Boolean> mCacheStatusMap = new HashMap<String, Boolean>();
    private Map<String, SoftReference<Bitmap[]>> mImageCacheMap = new HashMap<String, SoftReference<Bitmap[]>>();

    /**
     * No-argument constructor leaves mContext null and skips all setup, so methods that need the
     * context or digit views cannot be used on such an instance.
     */
    public GiftAnimationPresenter() {
    }

    /**
     * Reads screen width, converts the effect dimensions with DisplayUtil.dip2px, records which
     * effect images NetImageCacheManager already holds, and prepares the digit image views.
     */
    public GiftAnimationPresenter(PlayDetailActivity context) {
        this.mContext = context;
        mScreenWidth = DisplayUtils.getScreenWidth(mContext);

        mRocketHeight = DisplayUtil.dip2px(mContext, context.getResources().getDimension(R.dimen.height_rocket));
        mRocketWidth = DisplayUtil.dip2px(mContext, context.getResources().getDimension(R.dimen.width_rocket));

        mPlaneHeight = DisplayUtil.dip2px(mContext, context.getResources().getDimension(R.dimen.height_plane));
        mPlaneWidth = DisplayUtil.dip2px(mContext, context.getResources().getDimension(R.dimen.height_plane));

        mDynamicGiftHeight = DisplayUtil.dip2px(mContext, context.getResources()
                .getDimension(R.dimen.height_dynamic_gift));
        mDynamicGiftWidth = DisplayUtil
                .dip2px(mContext, context.getResources().getDimension(R.dimen.width_dynamic_gift));

        // Every flag starts false so the init methods, which unbox these values directly in if
        // conditions, never read a missing key.
        mCacheStatusMap.put(TYPE_CACHE_FULLSCREEN_ROCKET, false);
        mCacheStatusMap.put(TYPE_CACHE_HORIZOM_ROCKET, false);
        mCacheStatusMap.put(TYPE_CACHE_HORIZOM_PLANE, false);
        mCacheStatusMap.put(TYPE_CACHE_TOP_ROCKET, false);

        // A flag turns true only when NetImageCacheManager reports the named image as present;
        // otherwise the layout's built-in drawable is used.
        if (NetImageCacheManager.getInstance().checkExist("fj_body")) mCacheStatusMap.put(TYPE_CACHE_HORIZOM_ROCKET,
                true);
        if (NetImageCacheManager.getInstance().checkExist("hj_body")) mCacheStatusMap.put(TYPE_CACHE_HORIZOM_PLANE,
                true);
        if (NetImageCacheManager.getInstance().checkExist("hj_full")) mCacheStatusMap.put(TYPE_CACHE_FULLSCREEN_ROCKET,
                true);
        if (NetImageCacheManager.getInstance().checkExist("hj_top")) mCacheStatusMap.put(TYPE_CACHE_TOP_ROCKET, true);
        Loger.d("mCacheStatusMap---" + mCacheStatusMap.toString());
        // Runs last because initImageView needs mContext, which is set above.
        initGiftNums();
    }

    /**
     * Must be called before any left gift plays: FillData2View and the slot animations use the
     * child views found by initLeftInView.
     */
    public void setLeftView(LinearLayout mLeftView1, LinearLayout mLeftView2) {
        this.mLeftView1 = mLeftView1;
        this.mLeftView2 = mLeftView2;
        initLeftInView();
    }

    /**
     * Stores the horizontal rocket banner and immediately swaps in cached frames for its head
     * image.
     */
    public void setRightRocketView(View mRightView) {
        this.mRightViewRocket = mRightView;
        initHorizonRocket(mRightViewRocket);

    }

    /**
     * Stores the plane banner and starts its head animation, using cached frames when present.
     */
    public void setRightPlaneView(View mRightView) {
        this.mRightViewPlane = mRightView;
        initHorizonPlane(mRightViewPlane);
    }

    /**
     * Only stores the view; the right-to-left banner has no frames to preload.
     */
    public void setRightToLeftView(View mRightView) {
        this.mRightToLeftView = mRightView;
    }

    /**
     * Stores the top banner and sets its head image from the cached bitmap when present.
     */
    public void setRightGlobalView(View mRightView) {
        this.mRightViewGlobal = mRightView;
        initGlobalRocket(mRightViewGlobal);
    }

    public void setRightMountView(View mRightView) {
        this.mRightViewMount = mRightView;
    }

    /**
     * Registers this presenter as the end listener so giftAnimationEnd advances the full-screen
     * queue, then hands cached frames to the view.
     */
    public void setRocketView(RocketAnimation mRocketView) {
        this.mRocketView = mRocketView;

        mRocketView.setAnimtionEndListener(this);
        initDynamicRocketResource();
    }

    /**
     * Room id used by addGift to decide whether a rocket belongs to this room.
     */
    public void setRoom_id(String room_id) {
        this.mRoomId = room_id;
    }

    // 初始化userview里面的各个控件
    private void initLeftInView() {
        // left
        iv_user_head1 = (ImageView) mLeftView1.findViewById(R.id.iv_user_head1);
        // findViewById returns null when an id is missing from mLeftView1, and the slot would then
        // fail on first use.
        ll_container1 = (LinearLayout) mLeftView1.findViewById(R.id.ll_container1);
        tv_name_gift_pop1 = (TextView) mLeftView1.findViewById(R.id.tv_name_gift_pop1);
        tv_floor_gift_pop1 = (TextView) mLeftView1.findViewById(R.id.tv_floor_gift_pop1);
        iv_gift_pic1 = (ImageView) mLeftView1.findViewById(R.id.iv_gift_pic1);

        // right

        iv_user_head2 = (ImageView) mLeftView2.findViewById(R.id.iv_user_head2);
        ll_container2 = (LinearLayout) mLeftView2.findViewById(R.id.ll_container2);
        tv_name_gift_pop2 = (TextView) mLeftView2.findViewById(R.id.tv_name_gift_pop2);
        tv_floor_gift_pop2 = (TextView) mLeftView2.findViewById(R.id.tv_floor_gift_pop2);
        iv_gift_pic2 = (ImageView) mLeftView2.findViewById(R.id.iv_gift_pic2);
    }

    /**
     * Finds the effect whose id, turned into a string, equals the message's prop id, and plays its
     * frames on the view's background image. Frames come from mImageCacheMap when still held,
     * otherwise they are loaded again; when none load, the first picture url is shown through
     * ImageLoader instead. Requires initEffectGift to have supplied a non-null list, since the
     * logging below reads it unconditionally.
     */
    private void initHarizonCenterDynamicGift(MessDto messDto, View dynamicView) {
        String id = messDto.getProp_id();
        Loger.d("initHarizonCenterDynamicGift---id---" + id);
        Loger.d("initHarizonCenterDynamicGift---messDto.getProp_id()---" + messDto.getProp_id());
        ImageView mDynamicView = (ImageView) dynamicView.findViewById(R.id.iv_background);

        // The layout's drawable must be an AnimationDrawable, otherwise this cast throws.
        AnimationDrawable animationDrawableDyanmic = (AnimationDrawable) mDynamicView.getDrawable();
        Loger.d("mGiftEffectBeanList----" + mGiftEffectBeanList.toString());
        if (mGiftEffectBeanList != null) {
            for (int i = 0; i < mGiftEffectBeanList.size(); i++) {
                // Effect ids are compared as strings, so id 12 matches prop id "12".
                if (("" + mGiftEffectBeanList.get(i).getId()).equals(id)) {
                    String[] pics = mGiftEffectBeanList.get(i).getAnimapic();
                    // A cached entry whose soft reference has been cleared or holds an empty array
                    // is rebuilt from the urls.
                    if (mImageCacheMap.get(id) != null) {
                        mDyanmicGiftCenterSoftRef = mImageCacheMap.get(id);
                        Loger.d("load old----------------");

                        if (mDyanmicGiftCenterSoftRef == null || mDyanmicGiftCenterSoftRef.get() == null
                                || mDyanmicGiftCenterSoftRef.get().length == 0) {
                            initHarizonDynamicBitmap(id, pics);
                        }
                    } else {
                        initHarizonDynamicBitmap(id, pics);
                    }
                    // Checks the loaded frames again because the rebuild can still yield nothing.
                    if (mDyanmicGiftCenterSoftRef != null && mDyanmicGiftCenterSoftRef.get() != null
                            && mDyanmicGiftCenterSoftRef.get().length > 0) {
                        initImageViewAnimation(mDyanmicGiftCenterSoftRef, animationDrawableDyanmic, mDynamicView,
                                mDynamicGiftHeight, mDynamicGiftWidth);
                    } else {

                        // Needs pics to have at least one url, otherwise this index fails.
                        ImageLoader.getInstance().displayImage(pics[0], mDynamicView);
                    }

                    Loger.d("initHarizonCenterDynamicGift---mDyanmicGiftCenterSoftRef---"
                            + mDyanmicGiftCenterSoftRef);
                    Loger.d("initHarizonCenterDynamicGift---mDyanmicGiftCenterSoftRef.get()---"
                            + String.valueOf(mDyanmicGiftCenterSoftRef.get()));
                    Loger.d("initHarizonCenterDynamicGift---mDyanmicGiftCenterSoftRef.get().legnyjh---"
                            + (mDyanmicGiftCenterSoftRef.get() == null ? 0 : mDyanmicGiftCenterSoftRef.get().length));
                    Loger.d("initHarizonCenterDynamicGift---mHasLoadedMap---" + mCacheStatusMap.toString());
                }

            }
        }

    }

    /**
     * Loads up to three frames by url from NetImageCacheManager and caches them under the gift id
     * in both maps.
     */
    private void initHarizonDynamicBitmap(String id, String[] pics) {
        Loger.d("load new----------------");
        // Always three slots: with fewer than three urls only slot 0 is filled and the others stay
        // null, which initImageViewAnimation skips, so two urls give one frame.
        Bitmap[] mDyanmicGiftCenter = new Bitmap[3];
        if (pics.length < 3) {
            mDyanmicGiftCenter[0] = NetImageCacheManager.getInstance().getBitmapByUrl(pics[0]);
        } else {
            mDyanmicGiftCenter[0] = NetImageCacheManager.getInstance().getBitmapByUrl(pics[0]);
            mDyanmicGiftCenter[1] = NetImageCacheManager.getInstance().getBitmapByUrl(pics[1]);
            mDyanmicGiftCenter[2] = NetImageCacheManager.getInstance().getBitmapByUrl(pics[2]);
        }
        mDyanmicGiftCenterSoftRef = new SoftReference<Bitmap[]>(mDyanmicGiftCenter);
        mDyanmicGiftCenterSoftRef.get()[0] = mDyanmicGiftCenter[0];
        mDyanmicGiftCenterSoftRef.get()[1] = mDyanmicGiftCenter[1];
        mDyanmicGiftCenterSoftRef.get()[2] = mDyanmicGiftCenter[2];
        // Putting the gift id into mCacheStatusMap marks it as loaded alongside the four built-in
        // effect keys.
        if (mDyanmicGiftCenterSoftRef != null && mDyanmicGiftCenterSoftRef.get().length > 0) {
            Loger.d("put new ");
            mImageCacheMap.put(id, mDyanmicGiftCenterSoftRef);
            mCacheStatusMap.put(id, true);
        }
    }

    // 初始化水平飞机
    private void initHorizonPlane(View planeView) {
        // Gets the plane head's frames in order of preference: the in-memory map, then
        // NetImageCacheManager when the cache flag is set.
        ImageView mPlaneImageView = (ImageView) planeView.findViewById(R.id.iv_head);
        AnimationDrawable animationDrawablePlane = (AnimationDrawable) mPlaneImageView.getDrawable();
        if (mImageCacheMap.get(TYPE_CACHE_HORIZOM_PLANE) != null) {
            mDynamicPlaneHorizonBitmapsSoftRef = mImageCacheMap.get(TYPE_CACHE_HORIZOM_PLANE);

        } else if (mCacheStatusMap.get(TYPE_CACHE_HORIZOM_PLANE)) {
            // Only a non-empty array is saved into mImageCacheMap, so a failed load is retried on
            // the next call.
            mDynamicPlaneHorizonBitmapsSoftRef = NetImageCacheManager.getInstance().getFj_body_Ref();
            if (mDynamicPlaneHorizonBitmapsSoftRef != null && mDynamicPlaneHorizonBitmapsSoftRef.get() != null
                    && mDynamicPlaneHorizonBitmapsSoftRef.get().length > 0) {
                mImageCacheMap.put(TYPE_CACHE_HORIZOM_PLANE, mDynamicPlaneHorizonBitmapsSoftRef);
            }
        }

        // With cached frames the head gets a new frame animation; otherwise the drawable already
        // in the layout is started as it is.
        if (mCacheStatusMap.get(TYPE_CACHE_HORIZOM_PLANE) && mDynamicPlaneHorizonBitmapsSoftRef != null
                && mDynamicPlaneHorizonBitmapsSoftRef.get() != null
                && mDynamicPlaneHorizonBitmapsSoftRef.get().length > 0) {

            initImageViewAnimation(mDynamicPlaneHorizonBitmapsSoftRef, animationDrawablePlane, mPlaneImageView,
                    mPlaneHeight, mPlaneWidth);
        } else {
            animationDrawablePlane.start();

        }
    }

    // 初始化水平火箭
    private void initHorizonRocket(View rocketView) {
        // Same lookup and fallback as initHorizonPlane, applied to the horizontal rocket head.
        ImageView mRocketImageView = (ImageView) rocketView.findViewById(R.id.iv_head);

        AnimationDrawable animationDrawableRocket = (AnimationDrawable) mRocketImageView.getDrawable();
        if (mImageCacheMap.get(TYPE_CACHE_HORIZOM_ROCKET) != null) {
            mDyanmicRocketHorizonDynamicSoftRef = mImageCacheMap.get(TYPE_CACHE_HORIZOM_ROCKET);

        } else if (mCacheStatusMap.get(TYPE_CACHE_HORIZOM_ROCKET)) {
            mDyanmicRocketHorizonDynamicSoftRef = NetImageCacheManager.getInstance().getHJ_body_Ref();
            if (mDyanmicRocketHorizonDynamicSoftRef != null && mDyanmicRocketHorizonDynamicSoftRef.get() != null
                    && mDyanmicRocketHorizonDynamicSoftRef.get().length > 0) {
                mImageCacheMap.put(TYPE_CACHE_HORIZOM_ROCKET, mDyanmicRocketHorizonDynamicSoftRef);
            }
        }

        if (mCacheStatusMap.get(TYPE_CACHE_HORIZOM_ROCKET) && mDyanmicRocketHorizonDynamicSoftRef != null
                && mDyanmicRocketHorizonDynamicSoftRef.get() != null
                && mDyanmicRocketHorizonDynamicSoftRef.get().length > 0) {
            initImageViewAnimation(mDyanmicRocketHorizonDynamicSoftRef, animationDrawableRocket, mRocketImageView,
                    mRocketHeight, mRocketWidth);
        } else {
            animationDrawableRocket.start();
        }

    }

    // 初始化全服火箭
    private void initGlobalRocket(View globalRocket) {
        // Sets a single still bitmap rather than frames; when the top image is not cached the
        // layout's own image stays.
        ImageView mPlaneImageView = (ImageView) globalRocket.findViewById(R.id.iv_head);
        if (mCacheStatusMap.get(TYPE_CACHE_TOP_ROCKET)) {
            mDyanmicRocketGlobalBitmapSoftRef = NetImageCacheManager.getInstance().getHJ_Top_Ref();
        }
        if (mCacheStatusMap.get(TYPE_CACHE_TOP_ROCKET) && mDyanmicRocketGlobalBitmapSoftRef != null
                && mDyanmicRocketGlobalBitmapSoftRef.get() != null)

        {
            mPlaneImageView.setImageBitmap(mDyanmicRocketGlobalBitmapSoftRef.get());

        }
    }

    // 初始化全屏火箭资源
    private void initDynamicRocketResource() {
        // Does nothing until a RocketAnimation has been set.
        if (mRocketView != null) {
            if (mImageCacheMap.get(TYPE_CACHE_FULLSCREEN_ROCKET) != null) {
                mDyanmicRocketFullScreenDynamicSoftRef = mImageCacheMap.get(TYPE_CACHE_FULLSCREEN_ROCKET);

            } else if (mCacheStatusMap.get(TYPE_CACHE_FULLSCREEN_ROCKET)) {
                // The reference is stored as returned, even when it holds no frames.
                mDyanmicRocketFullScreenDynamicSoftRef = NetImageCacheManager.getInstance().getHj_full_Ref();
                mImageCacheMap.put(TYPE_CACHE_FULLSCREEN_ROCKET, mDyanmicRocketFullScreenDynamicSoftRef);
            }
            // Frames go to the rocket view only when at least one exists; otherwise the view keeps
            // its own resources.
            if (mCacheStatusMap.get(TYPE_CACHE_FULLSCREEN_ROCKET) && mDyanmicRocketFullScreenDynamicSoftRef != null
                    && mDyanmicRocketFullScreenDynamicSoftRef.get() != null
                    && mDyanmicRocketFullScreenDynamicSoftRef.get().length > 0)

                mRocketView.setDynamicRocketBitmaps(mDyanmicRocketFullScreenDynamicSoftRef.get());
        }
    }

    // 初始化播放动画
    private void initImageViewAnimation(SoftReference<Bitmap[]> bitmapSoftRef, AnimationDrawable animationDrawable,
            ImageView iv, int height, int width) {
        // Builds a new looping AnimationDrawable from the bitmaps and replaces the view's drawable
        // with it; the passed animationDrawable is only logged.
        Loger.d("--initImageViewAnimation-s---" + animationDrawable);
        if (bitmapSoftRef != null || bitmapSoftRef.get() != null || bitmapSoftRef.get().length != 0) {
            AnimationDrawable animationDrawable1 = new AnimationDrawable();

            Loger.d("height--d----" + height);
            Loger.d("width--d----" + width);

            // Bounds use the width and height passed in, e.g. mRocketWidth by mRocketHeight for
            // the rocket head.
            animationDrawable1.setBounds(0, 0, width, height);
            animationDrawable1.setOneShot(false);

            Bitmap[] bm = bitmapSoftRef.get();
            // Each non-null bitmap becomes one frame shown for R.integer.rocket_flash_time
            // milliseconds; null entries are skipped.
            if (bm != null && bm.length > 0) {
                for (Bitmap b : bm) {
                    Loger.d("b---" + b);
                    if (b != null) {
                        animationDrawable1.addFrame(new BitmapDrawable(b), mContext.getResources().getInteger(
                                R.integer.rocket_flash_time));
                    }
                }
                iv.setImageDrawable(animationDrawable1);
                animationDrawable1.start();
            }
        }
    }

    /**
     * Stores the effect list reference used by initHarizonCenterDynamicGift.
     */
    public void initEffectGift(List<GiftEffectBean> mGiftEffectBeanList) {
        this.mGiftEffectBeanList = mGiftEffectBeanList;
    }

    /**
     * Sorts a message by type: 2 and 18 go to the top banner, 8 goes to the mount banner, 3 is a
     * gift. For gifts, prop "7" plays as a rocket and prop "6" also queues the plane banner. Other
     * gifts either extend a counting left slot or are queued for the left side. Other types are
     * ignored.
     */
    public void addGift(MessDto mMessDto) {

        // 类型2或18为全服消息
        if (mMessDto.getType() == 18 || mMessDto.getType() == 2) {
            // The top banner is started only when the rocket view is set; startRightAnim then also
            // needs mRightViewGlobal.
            mGiftGlobalLists.add(mMessDto);
            if ( mRightViewRocket != null) {
                startRightAnim(TYPE_TOP_GLOBAL);

            }
            return;
        } else if (mMessDto.getType() == 8) {
            // A mount entry needs a non-empty user title and at least one approach url; otherwise
            // it is dropped.
            if (mMessDto.getUser_title() != null && !"".equals(mMessDto.getUser_title())
                    && mMessDto.getApproach() != null && mMessDto.getApproach().length > 0) {
                mMountGiftList.add(mMessDto);
                if (mRightViewMount != null) startRightAnim(TYPE_RIGHT2LEFT_MOUNT);
            }
        } else if (3 == mMessDto.getType()) {

            // Prop "7" returns early and never reaches the left slots.
            if ("7".equals(mMessDto.getProp_id())) {
                // 判断全屏火箭
                if (("" + mMessDto.getRoom_id()).equals(mRoomId)) {// 显示当前房间全屏火箭

                    // A rocket in this room feeds both the full-screen queue and the horizontal
                    // rocket queue; startRocketAnim starts both.
                    mRocketFullScreenGiftList.add(mMessDto);
                    mThirtyGiftList.add(mMessDto);

                    if (!isFullScreenAnimPlaying) {
                        startRocketAnim();
                    }

                }
                // Every rocket, from this room or any other, also goes to the top banner.
                mGiftGlobalLists.add(mMessDto);
                if ( mRightViewRocket != null) {
                    startRightAnim(TYPE_TOP_GLOBAL);

                }
                return;
            } else {
                // A plane gift is queued for its banner and then continues into the left-slot
                // handling below.
                if ("6".equals(mMessDto.getProp_id())) {
                    mTenGiftList.add(mMessDto);
                    if ( mRightViewPlane != null) {
                        startRightAnim(TYPE_CENTRE_PLANE);

                    }
                }
                // When slot 1 still accepts repeats and shows the same user and prop, only its
                // target is raised. E.g. slot 1 counting ×3 toward 3 and a new message with repeat
                // 8 raises the target to 8, so the count continues ×4 … ×8 and nothing new is
                // queued.
                if (isGiftCanRepeat1 && mCurrentMessDto1 != null
                        && (mCurrentMessDto1.getUser_id().equals(mMessDto.getUser_id()))
                        && (mCurrentMessDto1.getProp_id().equals(mMessDto.getProp_id()))) {
                    mGiftNumNeedRepeatMax1 = mMessDto.getRepeat();
                } else if (isGiftCanRepeat2 && mCurrentMessDto2 != null
                        && (mCurrentMessDto2.getUser_id().equals(mMessDto.getUser_id()))
                        && (mCurrentMessDto2.getProp_id().equals(mMessDto.getProp_id()))) {
                    mGiftNumNeedRepeatMax2 = mMessDto.getRepeat();
                } else {
                    // Own gifts go to the self list, which getNoPlayingMessDto drains first.
                    if (mMessDto.isSelf()) {

                        add2List(mGiftListSelf, mMessDto);
                    } else {
                        add2List(mGiftListOther, mMessDto);
                    }
                    startLeftAnim();
                }
            }
        }
    }

    /**
     * Queues for the top banner without starting it; the message plays the next time
     * startRightAnim runs for TYPE_TOP_GLOBAL.
     */
    public void addGloableGift(MessDto messDto) {
        mGiftGlobalLists.add(messDto);
    }

    // 右侧动画
    private void startRightAnim(int type) {
        // Each branch looks at the head of its list without removing it; the message is removed
        // only when its banner animation ends.
        if (type == TYPE_TOP_GLOBAL) {
            if (!isTopRightInAnimPlaying) {

                MessDto mMessDto = getMessDtoFromList(mGiftGlobalLists);
                // Only type 2, prop "7" or type 18 messages play here; a head matching none of
                // these stays in place and nothing starts.
                if (mMessDto != null && mRightViewGlobal != null && 2 == mMessDto.getType()) {
                    startRightInGiftAnim(mRightViewGlobal, mMessDto, TYPE_TOP_GLOBAL);
                } else if (mMessDto != null && mRightViewGlobal != null && "7".equals(mMessDto.getProp_id())) {
                    startRightInGiftAnim(mRightViewGlobal, mMessDto, TYPE_TOP_GLOBAL);
                } else if (mMessDto != null && mRightViewGlobal != null && 18 == mMessDto.getType()) {
                    startRightInGiftAnim(mRightViewGlobal, mMessDto, TYPE_TOP_GLOBAL);
                }

            }
        } else if (type == TYPE_CENTRE_ROCKET) {
            // Unlike the top banner, this branch reads the queue before checking the playing flag;
            // the outcome is the same.
            MessDto mMessDto = getMessDtoFromList(mThirtyGiftList);
            if (mMessDto != null && mRightViewRocket != null) {
                if (!isHarRocketAnimPlaying) {
                    startRightInGiftAnim(mRightViewRocket, mMessDto, TYPE_CENTRE_ROCKET);
                }
            }
        } else if (type == TYPE_CENTRE_PLANE) {
            MessDto mMessDto = getMessDtoFromList(mTenGiftList);
            if (mMessDto != null && mRightViewPlane != null) {

                if (!isHarPlaneAnimPlaying) {
                    // Changes the message itself, overwriting its room nick before display.
                    mMessDto.setRoom_nick("主播");
                    startRightInGiftAnim(mRightViewPlane, mMessDto, TYPE_CENTRE_PLANE);
                }

            }
        } else if (type == TYPE_RIGHT2LEFT_MOUNT) {
            MessDto mMessDto = getMessDtoFromList(mMountGiftList);
            if (mMessDto != null && mRightViewMount != null) {

                if (!isHarMountAnimPlaying) {
                    mMessDto.setRoom_nick("主播");
                    startRightInGiftAnim(mRightViewMount, mMessDto, TYPE_RIGHT2LEFT_MOUNT);
                }

            }
        } else if ((type == TYPE_RIGHT2LEFT_ZERO || type == TYPE_RIGHT2LEFT_TEN || type == TYPE_RIGHT2LEFT_THIRTY)) {
            // The type passed in only selects this branch; the real type is derived again from the
            // head message's effect_type.
            if (!isDynamicGiftR2LAnimPlaying && mRightToLeftView != null) {

                MessDto mMessDto = getMessDtoFromList(mDyanmicGiftList);
                if (mMessDto != null) {
                    // effect_type 1 → ZERO (single crossing), 2 → TEN, 3 → THIRTY; any other value
                    // keeps the type passed in.
                    if (1 == mMessDto.getEffect_type()) {
                        type = TYPE_RIGHT2LEFT_ZERO;
                    } else if (2 == mMessDto.getEffect_type()) {
                        type = TYPE_RIGHT2LEFT_TEN;
                    } else if (3 == mMessDto.getEffect_type()) {

                        type = TYPE_RIGHT2LEFT_THIRTY;
                        // Effect 3 also shows the same message on the top banner, without checking
                        // that banner's playing flag.
                        if (mRightViewGlobal != null) {
                            startRightInGiftAnim(mRightViewGlobal, mMessDto, TYPE_TOP_GLOBAL);
                        }
                    }
                    startRightInGiftAnim(mRightToLeftView, mMessDto, type);
                    Loger.d("type == TYPE_RIGHT2LEFT_DYNAMIC----" + mMessDto.getEffect_type());
                }
            }
        }
    }

    // 全屏火箭
    private void startRocketAnim() {
        // Looks at the head of the full-screen queue and starts RocketAnimation for it;
        // giftAnimationEnd removes it and calls here again.
        MessDto mMessDto = getMessDtoFromList(mRocketFullScreenGiftList);

        if (mRocketView != null && mMessDto != null && "7".equals(mMessDto.getProp_id())) {
            // Set before start so addGift does not start the full-screen rocket again while one
            // plays.
            isFullScreenAnimPlaying = true;

            mRocketView.setMessDto(mMessDto);
            mRocketView.start();
        }
        // Runs even when the full-screen queue is empty, so the horizontal rocket banner can pick
        // up its own waiting messages.
        if (mRightViewRocket != null) {
            startRightAnim(TYPE_CENTRE_ROCKET);
        }

    }

    // 左侧礼物动画
    public void startLeftAnim() {
        // Fills at most one free slot per call; addGift and the end of each slide-out both call
        // this, so the slots refill as messages arrive and leave.
        Loger.d("isGift1Showing---" + isGift1Showing + "---isGift2Showing--" + isGift2Showing);
        if (mGiftListSelf.size() + mGiftListOther.size() > 0) {
            // 两个view都有显示内容
            if (isGift1Showing && isGift2Showing) {
                // Both slots busy: the message waits in its list until a slot slides out.
                return;
            } else {
                // Slot 1 is always filled first.
                if (!isGift1Showing) {

                    // getNoPlayingMessDto skips messages already on screen, so both slots never
                    // show the same message.
                    mCurrentMessDto1 = getNoPlayingMessDto();
                    if (mCurrentMessDto1 != null) {
                        if (!mCurrentMessDto1.isGiftPlaying()) {
                            // The count starts at the message's repeat and runs to repeatMax,
                            // which add2List may have raised while the message waited.
                            mGiftNumNeedRepeat1 = mCurrentMessDto1.getRepeat();
                            mGiftNumNeedRepeatMax1 = mCurrentMessDto1.getRepeatMax();
                            FillData2View(mCurrentMessDto1, iv_user_head1, tv_name_gift_pop1, iv_gift_pic1,
                                    tv_floor_gift_pop1, ll_container1, mLeftView1, PLAY_STATE_GIFT_1);
                        }

                    }
                } else if (!isGift2Showing
                        && (mGiftListSelf.size() + mGiftListOther.size() > 1)) {
                    // Reached only with at least two queued messages, because slot 1's message
                    // stays in its list while it plays.
                    mCurrentMessDto2 = getNoPlayingMessDto();
                    if (mCurrentMessDto2 != null ) {
                        if (!mCurrentMessDto2.isGiftPlaying()) {
                            mGiftNumNeedRepeat2 = mCurrentMessDto2.getRepeat();
                            mGiftNumNeedRepeatMax2 = mCurrentMessDto2.getRepeatMax();
                            FillData2View(mCurrentMessDto2, iv_user_head2, tv_name_gift_pop2, iv_gift_pic2,
                                    tv_floor_gift_pop2, ll_container2, mLeftView2, PLAY_STATE_GIFT_2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the message as playing, fills a slot's avatar, name, gift picture and caption, lays
     * out its starting count, and starts the slide-in chain.
     */
    private void FillData2View(MessDto mMessDto, ImageView iv_user_head1, TextView tv_name_gift_pop1,
            ImageView iv_gift_pic1, TextView tv_floor_gift_pop1, LinearLayout ll_container1, LinearLayout mLeftView1,
            int PLAY_STATE_GIFT_1) {

        // Set first so add2List and getNoPlayingMessDto treat this message as on screen from now
        // on.
        mMessDto.setGiftPlaying(true);
        ImageLoader.getInstance().displayImage(mMessDto.getUser_avatar(),
                iv_user_head1);
        tv_name_gift_pop1.setText(mMessDto.getUser_nick());
        // The gift picture prefers gifticon and falls back to prop_src only when gifticon is null.
        if (mMessDto.getGifticon() == null) {
            ImageLoader.getInstance().displayImage(mMessDto.getProp_src(),
                    iv_gift_pic1);
        } else {
            ImageLoader.getInstance().displayImage(mMessDto.getGifticon(),
                    iv_gift_pic1);
        }
        if (mMessDto.getGiftname() == null) {
            tv_floor_gift_pop1.setText("送给主播一个" + mMessDto.getProp_name());
        } else {
            tv_floor_gift_pop1.setText("送给主播一个" + mMessDto.getGiftname());
        }
        // Lays out the count before the slide-in; startLChangeGiftNumAnim lays it out again before
        // the number pops in.
        calcNum(ll_container1, mMessDto.getRepeat());
        startLeftInGiftAnim(mMessDto, mLeftView1, PLAY_STATE_GIFT_1, iv_gift_pic1, ll_container1);
    }

    /**
     * Replaces the container's children with a multiply sign and the count's digits, e.g. 12 → ×,
     * 1, 2.
     */
    private void calcNum(LinearLayout ll, int repeat) {
        if (ll != null) {
            // Cleared first so the old count's digits never stay next to the new ones.
            ll.removeAllViews();

            // 不为1才显示
            if (repeat > 1) {
                // A repeat of 1 or less leaves the container empty, so single gifts show no count.
                for (ImageView imageView : getImageViewById(repeat)) {
                    ll.addView(imageView);
                }
            }
        }
    }

    // 左侧滑入
    public void startLeftInGiftAnim(final MessDto mMessDto, final LinearLayout view, final int state,
            final ImageView picImageView, final LinearLayout numContainer) {
        // Marking the slot busy here blocks startLeftAnim from filling it again; allowing repeats
        // lets addGift extend its count while it is on screen.
        if (state == PLAY_STATE_GIFT_1) {
            isGift1Showing = true;
            isGiftCanRepeat1 = true;
        } else {
            isGift2Showing = true;
            isGiftCanRepeat2 = true;
        }
        view.setVisibility(View.VISIBLE);
        // getWidth returns 0 before the first layout pass, in which case the slide starts from 0
        // and the view just appears.
        int length = view.getWidth();
        // Slides from one view-width left of its place to its place over LEFT_ANIM_VIEW_SHOW_TIME
        // (300 ms).
        ObjectAnimator animatorLeftIn = ObjectAnimator.ofFloat(view, "translationX", -length, 0);
        animatorLeftIn.setDuration(LEFT_ANIM_VIEW_SHOW_TIME);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorLeftIn);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Chains the picture pop; the slot stays busy through the whole chain until the
                // slide-out ends.
                startLChangeGiftPicAnim(state, mMessDto, view, picImageView, numContainer);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    // 变大动画
    private void startLChangeGiftPicAnim(final int state, final MessDto mMessDto, final LinearLayout parentView,
            final ImageView picImageView, final LinearLayout numContainer) {

        // Made visible again here because the previous slide-out left the picture invisible.
        parentView.setVisibility(View.VISIBLE);
        picImageView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Scale 0.3 → 1 on both axes and alpha 0 → 1, all together over 250 ms.
        ObjectAnimator animatorLeftX1 = ObjectAnimator.ofFloat(picImageView, "scaleX", 0.3F, 1f);
        ObjectAnimator animatorLeftY1 = ObjectAnimator.ofFloat(picImageView, "scaleY", 0.3F, 1f);
        ObjectAnimator animatorLeftAlpha1 = ObjectAnimator.ofFloat(picImageView, "alpha", 0.0f, 1f);
        animatorLeftX1.setDuration(LEFT_ANIM_PIC_SHOW_TIME);
        animatorLeftY1.setDuration(LEFT_ANIM_PIC_SHOW_TIME);
        animatorLeftAlpha1.setDuration(LEFT_ANIM_PIC_SHOW_TIME);
        set.play(animatorLeftX1).with(animatorLeftY1).with(animatorLeftAlpha1);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Starts the count from the message's own repeat, the same value startLeftAnim put
                // into the slot's counter.
                startLChangeGiftNumAnim(state, mMessDto, parentView, picImageView, numContainer,
                        mMessDto.getRepeat());

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });

    }

    // 数字出现并停留
    private void startLChangeGiftNumAnim(final int state, final MessDto mMessDto, final LinearLayout parentView,
            final ImageView picImageView, final LinearLayout numContainer, final int giftRepeat) {
        // Redraws the digits for the value being shown, e.g. ×4 on the second pop of a message
        // that started at 3.
        calcNum(numContainer, giftRepeat);
        AnimatorSet set = new AnimatorSet();
        // Slides the number in from its own width to the left.
        int length = numContainer.getWidth();
        ObjectAnimator animatorLeftInX1 = ObjectAnimator.ofFloat(numContainer, "translationX", -length, 0);

        ObjectAnimator animatorLeftAlpha2 = ObjectAnimator.ofFloat(numContainer, "alpha", 0.0f, 1f);

        // Alpha 1 → 1 changes nothing visible; this animator only fills the hold time.
        ObjectAnimator animatorLeftAlphaHolding = ObjectAnimator.ofFloat(numContainer, "alpha", 1f, 1f);
        animatorLeftInX1.setDuration(LEFT_ANIM_NUM_SHOW_TIME);
        animatorLeftAlpha2.setDuration(LEFT_ANIM_NUM_SHOW_TIME);

        long timeHolding;

        if (state == PLAY_STATE_GIFT_1) {
            // Hold shortens with each pop: (5 − pops) × 1500 / 5, in integer math. Pops 0 → 1500
            // ms, 1 → 1200, 2 → 900, 4 → 300, 5 → 0, so a combo speeds up.
            timeHolding = (5 - mGiftNumRepeat1) * LEFT_ANIM_VIEW_HOLDING_TIME / 5;
        } else {
            timeHolding = (5 - mGiftNumRepeat2) * LEFT_ANIM_VIEW_HOLDING_TIME / 5;
        }

        // From the fifth pop on the formula gives zero or less, so the hold is clamped to 100 ms.
        if (timeHolding < LEFT_ANIM_VIEW_HOLDING_TIME_MIN) {
            timeHolding = LEFT_ANIM_VIEW_HOLDING_TIME_MIN;
        }
        animatorLeftAlphaHolding.setDuration(timeHolding);

        // Slide and fade run together for 250 ms, then the hold runs.
        set.play(animatorLeftInX1).with(animatorLeftAlpha2).before(animatorLeftAlphaHolding);
        numContainer.setVisibility(View.VISIBLE);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                if (state == PLAY_STATE_GIFT_1) {

                    // The chain ends when the shown count reaches the target, which addGift may
                    // have raised during the hold.
                    boolean isFullRepeat = mGiftNumNeedRepeat1 >= mGiftNumNeedRepeatMax1 ? true : false;
                    if (isFullRepeat) {

                        // Resets slot 1's counters to their starting values so the next message in
                        // this slot starts clean.
                        mGiftNumNeedRepeat1 = 1;
                        mGiftNumNeedRepeatMax1 = 1;
                        mGiftNumRepeat1 = 0;
                        startLeftOutGiftAnim(mMessDto, parentView, state, picImageView, numContainer);
                    } else {
                        // Otherwise the shown count and the pop count each grow by one and the
                        // method calls itself. E.g. repeat 3, target 5 shows ×3, ×4, ×5 with holds
                        // 1500, 1200, 900 ms, then slides out.
                        mGiftNumNeedRepeat1++;
                        mGiftNumRepeat1++;
                        if (mGiftNumNeedRepeat1 >= mGiftNumNeedRepeatMax1) {
                        }
                        startLChangeGiftNumAnim(state, mMessDto, parentView, picImageView, numContainer,
                                mGiftNumNeedRepeat1);
                    }
                } else {
                    // Same logic for slot 2 with its own counters.
                    boolean isFullRepeat = mGiftNumNeedRepeat2 >= mGiftNumNeedRepeatMax2 ? true : false;
                    if (isFullRepeat) {

                        mGiftNumNeedRepeat2 = 1;
                        mGiftNumNeedRepeatMax2 = 1;
                        mGiftNumRepeat2 = 0;
                        startLeftOutGiftAnim(mMessDto, parentView, state, picImageView, numContainer);
                    } else {

                        mGiftNumNeedRepeat2++;
                        mGiftNumRepeat2++;
                        if (mGiftNumNeedRepeat2 >= mGiftNumNeedRepeatMax2) {
                        }
                        startLChangeGiftNumAnim(state, mMessDto, parentView, picImageView, numContainer,
                                mGiftNumNeedRepeat2);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    // 左侧块滑出
    public void startLeftOutGiftAnim(final MessDto mMessDto, final LinearLayout parentView, final int state,
            final ImageView picImageView, final LinearLayout numContainer) {
        // Cleared before the slide-out so a matching message arriving now is queued as a new entry
        // instead of extending a count that has finished.
        if (state == PLAY_STATE_GIFT_1) {
            isGiftCanRepeat1 = false;
        } else {

            isGiftCanRepeat2 = false;
        }
        parentView.setVisibility(View.VISIBLE);
        int length = parentView.getWidth();
        // Slides to one width plus 20 px left of its place over 150 ms, so the slot leaves the
        // screen fully.
        ObjectAnimator animatorLeftOut = ObjectAnimator.ofFloat(parentView, "translationX", 0, -(length + 20));
        animatorLeftOut.setDuration(LEFT_ANIM_VIEW_DISMISS_TIME);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorLeftOut);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 从列表中移除该礼物
                removeGiftFromList(mMessDto.getOrder_id());
                // Hides the slot and its parts so the next slide-in starts hidden.
                parentView.setVisibility(View.INVISIBLE);
                picImageView.setVisibility(View.INVISIBLE);
                numContainer.setVisibility(View.INVISIBLE);
                // Freeing the slot only after the message is removed keeps startLeftAnim from
                // picking the finished message again.
                if (state == PLAY_STATE_GIFT_1) {
                    isGift1Showing = false;
                } else {
                    isGift2Showing = false;
                }

                // Pulls the next waiting message into the freed slot.
                startLeftAnim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    // 右侧滑入
    private void startRightInGiftAnim(final View view, final MessDto messDto, final int type) {
        // Sets the banner's playing flag, fills its text and images for the given type, and runs
        // its animation; the end callback clears the flag, removes the message by order id and
        // calls startRightAnim for the next one.
        if (messDto != null && view != null) {
            view.setVisibility(View.VISIBLE);

            // Durations in ms; hold times are overwritten per type below, and the 15000 default
            // remains only for type 2 top messages.
            int translationAlphatime_in = 2000;
            int translationAlphatime_out = 2000;
            int translationAlphatime_holding = 15000;
            if (type == TYPE_TOP_GLOBAL) {
                isTopRightInAnimPlaying = true;
            } else if (type == TYPE_CENTRE_ROCKET) {

                isHarRocketAnimPlaying = true;
            } else if (type == TYPE_CENTRE_PLANE) {

                isHarPlaneAnimPlaying = true;
            } else if (type == TYPE_RIGHT2LEFT_ZERO || type == TYPE_RIGHT2LEFT_TEN || type == TYPE_RIGHT2LEFT_THIRTY) {

                isDynamicGiftR2LAnimPlaying = true;
            } else if (type == TYPE_RIGHT2LEFT_MOUNT) {
                isHarMountAnimPlaying = true;
            }

            // animView is the part that moves: one inner layout for the top banner, the whole view
            // for the other types.
            View animView = null;
            TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
            TextView tv_room_nick = (TextView) view.findViewById(R.id.tv_room_nick);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            // Each text field is set only when both the view and the value exist, since not every
            // banner layout has all three.
            if (messDto.getUser_nick() != null && tv_user != null) {
                tv_user.setText(messDto.getUser_nick());
            }
            if (tv_room_nick != null && messDto.getRoom_nick() != null) {
                tv_room_nick.setText(messDto.getRoom_nick());

            }
            // Top banner: type 2 shows the speaker line, type 18 and rockets show the global line
            // with a click that opens a room.
            if (type == TYPE_TOP_GLOBAL) {
                ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
                LinearLayout ll_speaker = (LinearLayout) view.findViewById(R.id.ll_speaker);
                LinearLayout ll_global = (LinearLayout) view.findViewById(R.id.ll_global);

                TextView tv_content_speaker = (TextView) view.findViewById(R.id.tv_content_speaker);
                if (2 == messDto.getType()) {
                    animView = ll_speaker;
                    ll_speaker.setVisibility(View.VISIBLE);
                    ll_global.setVisibility(View.GONE);
                    // Type 2 messages need a non-null nick and content, since both are trimmed.
                    String content = messDto.getContent();
                    String nick = messDto.getUser_nick();

                    // 用户文本转义后再拼入HTML
                    String conbinContent;
                    // With a url the text gets a "click to go" suffix and tapping it opens a web
                    // page at that url.
                    if (messDto.getUrl() == null || "".equals(messDto.getUrl())) {

                        conbinContent = "<font color='#FF595B'>" + TextUtils.htmlEncode(nick.trim()) + ":"
                                + TextUtils.htmlEncode(content.trim()) + "</font>";
                    } else {

                        conbinContent = "<font color='#FF595B'>" + TextUtils.htmlEncode(nick.trim()) + ":"
                                + TextUtils.htmlEncode(content.trim()) + "，点击跳转"
                                + "</font>";
                        tv_content_speaker.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                ActivityUtil.startWebActivity(mContext, (messDto.getUrl()), "");
                            }
                        });
                    }
                    // Html.fromHtml turns the font tag into colour spans; the user text was
                    // escaped above, so only the font tag is read as markup.
                    tv_content_speaker.setText(Html.fromHtml(conbinContent));
                } else if (18 == messDto.getType()) {
                    // Type 18 is held 20 s, so the banner stays 24 s in all with the 2 s entry and
                    // 2 s exit.
                    translationAlphatime_holding = 20000;
                    animView = ll_global;
                    ll_speaker.setVisibility(View.GONE);
                    ll_global.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(messDto.getHeadpic(), iv_head);
                    String content;
                    // A brief content is preferred, and the full content is used when it is null
                    // or empty.
                    content = messDto.getContent_brief();

                    if (null == content || "".equals(content)) {
                        content = messDto.getContent();

                    }
                    tv_type.setText(content);

                    TextView tv_global = (TextView) view.findViewById(R.id.tv_global);
                    tv_global.setVisibility(View.VISIBLE);
                    tv_global.setSingleLine(true);
                    tv_global.setText(" ,点我领宝箱哦~");
                    // Tapping the "open box" text opens the message's room, see
                    // initGotMediaActivityListener.
                    initGotMediaActivityListener(tv_global, messDto);
                } else {
                    // Remaining top messages are rockets (prop "7"); more than one rocket gets a
                    // 20 s hold and a quantity line.
                    if (messDto.getQuantity() > 1) {
                        translationAlphatime_holding = 20000;
                        animView = ll_global;
                        ll_speaker.setVisibility(View.GONE);
                        ll_global.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messDto.getHeadpic(), iv_head);
                        String user_nick = messDto.getUser_nick();
                        String room_nick = messDto.getRoom_nick();
                        // Nicks longer than four characters are cut to four, e.g. "ABCDEFG" →
                        // "ABCD", to keep the single-line banner short.
                        if (user_nick != null && user_nick.length() > 4) {
                            user_nick = user_nick.substring(0, 4);
                        }
                        if (room_nick != null && room_nick.length() > 4) {
                            room_nick = room_nick.substring(0, 4);
                        }

                        String content = new StringBuilder().append("给").append(room_nick).append("送了")
                                .append(messDto.getQuantity()).append("个").append(messDto.getProp_name()).toString();
                        tv_type.setText(content);

                        TextView tv_global = (TextView) view.findViewById(R.id.tv_global);
                        tv_global.setVisibility(View.VISIBLE);
                        tv_global.setSingleLine(true);
                        tv_global.setText(" ,点我领宝箱哦~");
                        initGotMediaActivityListener(tv_global, messDto);
                    } else {
                        // A single rocket holds longest, 30 s, for 34 s on screen.
                        translationAlphatime_holding = 30000;
                        animView = ll_global;
                        ll_speaker.setVisibility(View.GONE);
                        ll_global.setVisibility(View.VISIBLE);
                        iv_head.setVisibility(View.VISIBLE);
                        // The room nick is used as it is, uncut.
                        String content = "送给" + messDto.getRoom_nick() + "x1个火箭，";
                        tv_type.setText(content);

                        TextView tv_global = (TextView) view.findViewById(R.id.tv_global);
                        tv_global.setVisibility(View.VISIBLE);
                        // Max five ems plus an end ellipsis keep this label to one short line.
                        tv_global.setText("点击领宝箱");
                        tv_global.setMaxEms(5);
                        tv_global.setEllipsize(TextUtils.TruncateAt.END);
                        tv_global.setSingleLine(true);
                        initGotMediaActivityListener(tv_global, messDto);
                    }
                }

            }

            else if (type == TYPE_CENTRE_ROCKET) {
                // The horizontal rocket banner holds 30 s and hides the global label.
                translationAlphatime_holding = 30000;
                animView = view;
                // The count comes from the message's repeat, e.g. repeat 2 gives "x2个火箭".
                String content = "x" + messDto.getRepeat() + "个火箭";
                tv_type.setText(content);

                TextView tv_global = (TextView) view.findViewById(R.id.tv_global);
                tv_global.setVisibility(View.GONE);

            } else if (type == TYPE_CENTRE_PLANE) {
                // The plane banner holds 10 s, 14 s on screen in all.
                translationAlphatime_holding = 10000;
                animView = view;
                String content = "x" + messDto.getRepeat() + "个大灰机";
                tv_type.setText(content);

            } else if (type == TYPE_RIGHT2LEFT_ZERO || type == TYPE_RIGHT2LEFT_TEN || type == TYPE_RIGHT2LEFT_THIRTY) {

                // TEN holds 10 s and THIRTY 30 s; ZERO ignores the hold because it uses the single
                // crossing animation below.
                animView = view;
                if (type == TYPE_RIGHT2LEFT_TEN) {
                    translationAlphatime_holding = 10000;
                } else if (type == TYPE_RIGHT2LEFT_THIRTY) {
                    translationAlphatime_holding = 30000;
                }

                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                String user_nick = messDto.getUser_nick();
                String room_nick = messDto.getRoom_nick();
                // Nicknames are cut to 4 chars before escaping, so the cut never splits an entity
                // such as &amp;.
                if (user_nick != null && user_nick.length() > 4) {
                    user_nick = user_nick.substring(0, 4);
                }
                if (room_nick != null && room_nick.length() > 4) {
                    room_nick = room_nick.substring(0, 4);
                }
                // 昵称转义后再拼入HTML
                if (user_nick != null) {
                    user_nick = TextUtils.htmlEncode(user_nick);
                }
                if (room_nick != null) {
                    room_nick = TextUtils.htmlEncode(room_nick);
                }
                // The inline image url prefers gifticon and falls back to prop_src when gifticon
                // is null or empty.
                String gift_url = TextUtils.isEmpty(messDto.getGifticon()) ? messDto.getProp_src() : messDto
                        .getGifticon();
                if (gift_url != null) {
                    gift_url = TextUtils.htmlEncode(gift_url);
                }
                String prop_name = messDto.getProp_name();
                if (prop_name != null) {
                    prop_name = TextUtils.htmlEncode(prop_name);
                }

                // Escaped nicks, prop name and url are joined into HTML with two coloured parts, a
                // line break and an img tag.
                String content = "<font color='#FFA82B'>" + user_nick + "给" + room_nick + "</font>送了<br/>"
                        + messDto.getQuantity() + "个" + prop_name + "<img src=\"" + gift_url + "\" />"
                        + ",&nbsp;" + "<font color='#FFA82B'>去领宝箱</font>";
                Spanned spanned = null;

                // NetImageGetter resolves the img tag into a drawable and NetTagHandler handles
                // tags Html cannot.
                spanned = Html.fromHtml(content, new NetImageGetter(mContext, tv_content), new NetTagHandler(mContext));

                tv_content.setText(spanned);
                // The whole text is clickable and opens the message's room.
                initGotMediaActivityListener(tv_content, messDto);
            } else if (type == TYPE_RIGHT2LEFT_MOUNT) {
                animView = view;
                // 坐骑进场
                translationAlphatime_holding = 3000;
                // The mount layout provides its own background, icon and three text lines.
                ImageView iv_background = (ImageView) animView.findViewById(R.id.iv_background);
                RelativeLayout layout = (RelativeLayout) animView.findViewById(R.id.ll_anim_right_mount);
                ImageView iv_mount_icon = (ImageView) animView.findViewById(R.id.iv_mount_icon);
                TextView tv_mount_welcome = (TextView) animView.findViewById(R.id.tv_mount_welcome);
                TextView tv_mount_nick = (TextView) animView.findViewById(R.id.tv_mount_nick);
                TextView tv_mount_content = (TextView) animView.findViewById(R.id.tv_mount_content);

                // A background image is loaded only when the user title is set and approach_bg is
                // non-empty; otherwise the current background stays.
                if (messDto.getUser_title() != null) {
                    Loger.d("messDto.getApproach_bg()------" + messDto.getApproach_bg());
                    if (messDto.getApproach_bg() != null && !"".equals(messDto.getApproach_bg()) && iv_background != null) {
                        ImageLoader.getInstance().displayImage(messDto.getApproach_bg(), iv_background);
                    }
                }
                // The icon uses the first approach url and falls back to content_icon.
                String[] approch = messDto.getApproach();
                if (approch != null && approch.length > 0) {
                    ImageLoader.getInstance().displayImage(approch[0], iv_mount_icon);
                    Loger.d("messDto.getApproach_bg()--approch[0]----" + approch[0]);
                } else {
                    ImageLoader.getInstance().displayImage(messDto.getContent_icon(), iv_mount_icon);
                }
                tv_mount_welcome.setText(messDto.getFront());
                tv_mount_nick.setText(messDto.getUser_nick());
                tv_mount_content.setText(messDto.getContent());
            }

            // Every type except ZERO plays three steps: enter, hold, leave.
            if (type == TYPE_TOP_GLOBAL || type == TYPE_CENTRE_ROCKET || type == TYPE_CENTRE_PLANE
                    || type == TYPE_RIGHT2LEFT_TEN || type == TYPE_RIGHT2LEFT_THIRTY || type == TYPE_RIGHT2LEFT_MOUNT) {
                // Enters from one screen width to the right and stops 40 px from the left edge
                // over 2 s.
                final ObjectAnimator animatorRightIn = ObjectAnimator.ofFloat(animView, "translationX", mScreenWidth,
                        40);

                final ObjectAnimator animatorHolding = ObjectAnimator.ofFloat(animView, "alpha", 1f, 1f);
                // Leaves from that 40 px offset to one screen width past the left edge over 2 s.
                final ObjectAnimator animatorRightOut = ObjectAnimator.ofFloat(animView, "translationX", 40,
                        -mScreenWidth);
                animatorRightIn.setDuration(translationAlphatime_in);
                animatorHolding.setDuration(translationAlphatime_holding);
                animatorRightOut.setDuration(translationAlphatime_out);
                AnimatorSet set = new AnimatorSet();
                // The two before() calls chain enter → hold → leave inside one set, so the set
                // ends only after the exit.
                set.play(animatorRightIn).before(animatorHolding);
                set.play(animatorHolding).before(animatorRightOut);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Loger.d("onAnimationEnd");
                        // Hides the whole banner view even when only an inner layout moved.
                        view.setVisibility(View.INVISIBLE);
                        // Each type clears its own flag and removes the finished message by order
                        // id from its own queue before asking for the next.
                        if (type == TYPE_TOP_GLOBAL) {
                            isTopRightInAnimPlaying = false;
                            remoreMessDtoFromList(mGiftGlobalLists, messDto.getOrder_id());
                        } else if (type == TYPE_CENTRE_ROCKET) {
                            // 来第二个滑入的动画

                            isHarRocketAnimPlaying = false;
                            remoreMessDtoFromList(mThirtyGiftList, messDto.getOrder_id());

                        } else if (type == TYPE_CENTRE_PLANE) {
                            isHarPlaneAnimPlaying = false;
                            remoreMessDtoFromList(mTenGiftList, messDto.getOrder_id());
                        } else if (type == TYPE_RIGHT2LEFT_THIRTY || type == TYPE_RIGHT2LEFT_TEN) {
                            isDynamicGiftR2LAnimPlaying = false;
                            remoreMessDtoFromList(mDyanmicGiftList, messDto.getOrder_id());
                        } else if (type == TYPE_RIGHT2LEFT_MOUNT) {

                            isHarMountAnimPlaying = false;
                            remoreMessDtoFromList(mMountGiftList, messDto.getOrder_id());
                        }

                        // Asks again with the same type; for right-to-left types startRightAnim
                        // works out the real type from the next message.
                        startRightAnim(type);
                    }
                });
            } else if (type == TYPE_RIGHT2LEFT_ZERO) {
                // ZERO crosses the whole screen from right to left in one 10 s move, with no hold.
                final ObjectAnimator animatorRightToLeft = ObjectAnimator.ofFloat(animView, "translationX",
                        mScreenWidth, -mScreenWidth);

                animatorRightToLeft.setDuration(10000);
                animatorRightToLeft.start();
                animatorRightToLeft.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        // Only ZERO reaches this callback, so the check always passes.
                        if (type == TYPE_RIGHT2LEFT_ZERO) {
                            isDynamicGiftR2LAnimPlaying = false;
                            remoreMessDtoFromList(mDyanmicGiftList, messDto.getOrder_id());
                        }
                        // Starts the next right-to-left message, if any.
                        startRightAnim(type);
                    }
                });
            }
        }
    }

    /**
     * Clicking opens the player for the message's room id when it is not zero, otherwise for its
     * target uid when set, and finishes the current activity; with neither, the click does
     * nothing.
     */
    private void initGotMediaActivityListener(View view, final MessDto messDto) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (messDto.getRoom_id() != 0) {
                    ActivityUtil.startMediaPlayerActivity(mContext, messDto.getRoom_id() + "", null, "");
                    mContext.finish();
                } else if (messDto.getTarget_uid() != null && !"".equals(messDto.getTarget_uid())) {
                    ActivityUtil.startMediaPlayerActivity(mContext, messDto.getTarget_uid() + "", null, "");
                    mContext.finish();
                }
            }
        });
    }

    /**
     * Prepares one ImageView per digit '0' to '9', keyed by its character.
     */
    private void initGiftNums() {
        for (int i = 0; i < mNums.length; i++) {
            mStrMap.put(mNumChars.charAt(i), initImageView(i, false));
        }
    }

    /**
     * doubleHit true gives the multiply sign and ignores id; otherwise id picks the digit
     * drawable, so it must be 0 to 9.
     */
    private ImageView initImageView(int id, boolean doubleHit) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (doubleHit) {
            imageView.setImageResource(mMltiplyResId);
        } else {
            imageView.setImageResource(mNums[id]);
        }
        return imageView;
    }

    /**
     * Returns the multiply sign followed by one view per digit of num. E.g. 25 → "25", length 2,
     * an array of 3: [×, 2, 5].
     */
    private ImageView[] getImageViewById(int num) {
        int length = (num + "").length();
        ImageView[] mImageViewArray = new ImageView[length + 1];
        char[] source = (num + "").toCharArray();
        for (int i = 0; i < source.length; i++) {
            // A cached view is reused only while it has no parent; otherwise a new one is built,
            // because a view already attached cannot be added to a second container.
            if (mStrMap.get(i) != null) {
                if (mStrMap.get(i).getParent() == null) {
                    mImageViewArray[i + 1] = mStrMap.get(source[i]);
                } else {
                    mImageViewArray[i + 1] = initImageView(Integer.parseInt(source[i] + ""), false);
                }
            } else {
                mImageViewArray[i + 1] = initImageView(Integer.parseInt(source[i] + ""), false);
            }
        }
        // Slot 0 always holds a new multiply sign, so the sign is placed before the digits.
        mImageViewArray[0] = initImageView(0, true);
        return mImageViewArray;
    }

    /**
     * A waiting (not yet playing) message with the same user and prop is not added a second
     * time. Instead, every such waiting entry takes the new message's repeat as its repeatMax.
     */
    private void add2List(ArrayList<MessDto> targetList, MessDto messDto) {
        if (targetList != null) {
            boolean exist = false;
            // Every waiting match is updated, not just the first; playing entries are skipped.
            for (int i = 0; i < targetList.size(); i++) {
                if (messDto.getUser_id().equals(targetList.get(i).getUser_id())
                        && messDto.getProp_id().equals(targetList.get(i).getProp_id())
                        && !targetList.get(i).isGiftPlaying()) {
                    targetList.get(i).setRepeatMax(messDto.getRepeat());
                    exist = true;
                }
            }
            // Appended only when no waiting match exists. E.g. if user A's prop 5 is already on
            // screen, a new A prop 5 message with repeat 4 is queued as a separate entry, unless
            // addGift already merged it into the slot.
            if (!exist) {
                targetList.add(messDto);
            }
        }
    }

    /**
     * Returns the first message not yet on screen, checking own gifts before others', or null when
     * every queued message is playing.
     */
    private MessDto getNoPlayingMessDto() {
        if (mGiftListSelf != null && mGiftListOther != null) {
            Iterator<MessDto> itSelf = mGiftListSelf.iterator();
            Iterator<MessDto> itOther = mGiftListOther.iterator();
            while (itSelf.hasNext()) {
                MessDto messDto = itSelf.next();
                if (!messDto.isGiftPlaying()) {
                    return messDto;
                }
            }

            while (itOther.hasNext()) {
                MessDto messDto = itOther.next();
                if (!messDto.isGiftPlaying()) {
                    return messDto;
                }

            }
        }
        return null;
    }

    // 在某个列表中移除某个特定礼物信息
    private void removeGiftFromList(String order_id) {
        // Removes the first message with this order id, checking the self list before the other
        // list; stored messages need a non-null order id.
        Iterator<MessDto> itSelf = mGiftListSelf.iterator();
        Iterator<MessDto> itOther = mGiftListOther.iterator();
        while (itSelf.hasNext()) {
            MessDto messDto = itSelf.next();
            if (messDto.getOrder_id().equals(order_id)) {
                itSelf.remove();
                return;
            }
        }
        while (itOther.hasNext()) {
            MessDto messDto1 = itOther.next();

            if (messDto1.getOrder_id().equals(order_id)) {
                itOther.remove();
                return;
            }
        }
    }

    /**
     * Looks at the first element without removing it; an empty list gives null, which the callers
     * read as nothing to play.
     */
    private MessDto getMessDtoFromList(ArrayList<MessDto> list) {
        MessDto mMessDto = null;

        if (list != null) {
            Iterator<MessDto> itSelf = list.iterator();
            if (itSelf.hasNext()) {
                mMessDto = itSelf.next();
            }

        }
        return mMessDto;
    }

    /**
     * Removes only the first message with a matching order id; duplicates further on stay.
     */
    private void remoreMessDtoFromList(ArrayList<MessDto> messDtoList, String order_id) {

        if (messDtoList != null) {
            Iterator<MessDto> it = messDtoList.iterator();
            while (it.hasNext()) {
                MessDto messDto = it.next();
                if (messDto.getOrder_id().equals(order_id)) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Called by RocketAnimation when a full-screen rocket finishes.
     */
    @Override
    public void giftAnimationEnd(MessDto messDto) {

        // Cleared before startRocketAnim so the next queued rocket can start.
        isFullScreenAnimPlaying = false;

        // A null message skips the removal, so the head plays again.
        if (messDto != null)
            remoreMessDtoFromList(mRocketFullScreenGiftList, messDto.getOrder_id());

        startRocketAnim();
    }

    /** 缩放淡入显示动画 **/
    public void showAnimetion(View view) {
        // Uses the platform android.animation classes, not nineoldandroids: scale 0 → 1.3 → 1 with
        // a fade-in, together over 1.3 s.
        android.animation.ObjectAnimator scaleanimatorX = android.animation.ObjectAnimator.ofFloat(view, "scaleX",
                0.0f, 1.3f, 1f);
        android.animation.ObjectAnimator scaleanimatorY = android.animation.ObjectAnimator.ofFloat(view, "scaleY",
                0.0f, 1.3f, 1f);
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, "alpha",
                0.0f, 1.0f);
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(1300);
        animatorSet.playTogether(scaleanimatorX, scaleanimatorY, animator);
        animatorSet.start();
    }

    /** 抖动后缩放淡出并隐藏 **/
    public void hideAnimetion(final View view) {
        // Wobbles 0 → 5 → −5 → 0 degrees; repeat count 1 plays it twice, 400 ms in all.
        android.animation.ObjectAnimator rotationAnimator = android.animation.ObjectAnimator.ofFloat(view,
                "rotation", 0, 5, -5, 0);
        rotationAnimator.setRepeatCount(1);
        rotationAnimator.setDuration(200);
        rotationAnimator.start();

        android.animation.ObjectAnimator scaleanimatorX = android.animation.ObjectAnimator.ofFloat(view, "scaleX",
                1.0f, 0.8f, 1.3f);
        android.animation.ObjectAnimator scaleanimatorY = android.animation.ObjectAnimator.ofFloat(view, "scaleY",
                1.0f, 0.8f, 1.3f);
        android.animation.ObjectAnimator animator2 = android.animation.ObjectAnimator.ofFloat(view, "alpha",
                1.0f, 0.0f);
        // After the wobble, scale 1 → 0.8 → 1.3 and fade out over 500 ms.
        final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(scaleanimatorX, scaleanimatorY, animator2);
        // Chained through the end listener so shrinking starts only after the wobble.
        rotationAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });
        // The view is set GONE only after the fade, so it stays visible during the exit.
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /** 淡入提示 **/
    public void showGetPrompt(View view) {
        // One-second fade in from fully transparent.
        android.animation.ObjectAnimator anim3 = android.animation.ObjectAnimator.ofFloat(view, "alpha", 0.0f,
                1.0f);
        anim3.setDuration(1000);
        anim3.start();
    }

    /**
     * Empties the queues, drops four right-side view references and stops the rocket view. Running
     * animators are not cancelled; their end callbacks still run and find empty queues, so no new
     * message starts from the cleared lists.
     */
    public void clearAllAnim() {
        mGiftListSelf.clear();
        mGiftListOther.clear();
        mGiftGlobalLists.clear();
        mRocketFullScreenGiftList.clear();
        mTenGiftList.clear();
        mThirtyGiftList.clear();
        mDyanmicGiftList.clear();

        // With these references null, later addGift calls no longer start the matching banners.
        mRightViewRocket = null;
        mRightViewPlane = null;
        mRightToLeftView = null;
        mRightViewGlobal = null;

        // Stops the full-screen rocket through RocketAnimation.destroyAnim.
        if (mRocketView != null) {

            mRocketView.destroyAnim();
        }
    }
}
