/*
 * Shows qualifying live-room messages (gifts, effect gifts, red envelopes, special-title arrivals
 * and activities) one at a time as a banner that slides in from the right, holds and slides out to
 * the left. addGift filters through checkMoneyGift and queues the message; startAnim pulls the
 * oldest message only while no banner is playing (isHasStartAnim) and fills the texts. It then may
 * wait for icon downloads, builds a looping frame animation on hjIcon or a static icon on fjIcon,
 * and runs an AnimatorSet. When the set ends, or content cannot be built (stopAnim), goOnTask is
 * posted 500 ms later to take the next message, so the queue drains serially on the Handler's
 * thread.
 */
package com.mireto.telecast.presentation.presenter.livemessage.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.GiftPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.gift.EffortBean;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.widgets.MarqueeHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从右侧滑入的金币礼物 礼物动画效果
 */
public class MoneyGiftPresenter {
    private static final String TAG = "MoneyGiftPresenter";
    /**
     * Prop id that marks a plane gift; such gifts always qualify for the banner and hold for 5 s.
     */
    private static final String FJ_ID = "6";
    /**
     * Prop id that marks a rocket gift; it qualifies only when the logged-in user id equals the
     * message's room id, and it gets a looping frame animation.
     */
    public static final String HJ_ID = "7";
    /**
     * Hold time for type 2 messages; with the 1 s slide in and 1 s slide out the banner is visible
     * about 3 s.
     */
    private static final int DALABA_WAIT_TIME_DURATION = 1000;//大喇叭
    private static final int WAIT_5_TIME_DURATION = 5000;
    private static final int WAIT_3_TIME_DURATION = 3000;
    /**
     * Default hold; effect_type 3 holds three times this, 30 s.
     */
    private static final int WAIT_TIME_DURATION = 10000;
    private static final int IN_OUT_TIME_DURATION = 1000;
    /**
     * Gap between one banner ending and the next queued message being taken.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Milliseconds per frame in every AnimationDrawable built here; e.g. 3 frames loop every 150
     * ms.
     */
    private static final int FRAME_TIME = 50;
    /**
     * Pending messages; new ones go in at index 0 and startAnim removes the last element, so the
     * oldest plays first.
     */
    private List<MessDto> giftQueues = new ArrayList<MessDto>();
    private TextView userNike;
    private MarqueeHorizontalScrollView mAnimScrollView;
    private TextView giftContent;
    private TextView giftRepeat;
    private ImageView fjIcon;
    private ImageView hjIcon;
    private View playAnimView;
    private Context mContext;
    /**
     * Created with the constructing thread's Looper, so goOnTask runs startAnim on that thread.
     */
    private Handler mHander = new Handler();
    /**
     * True from the moment a message is dequeued until its banner ends or is aborted; while true,
     * startAnim only leaves new messages queued.
     */
    private boolean isHasStartAnim = false;
    /**
     * Posted by operateGogoAnim to take the next queued message after DELAY_TIME.
     */
    Runnable goOnTask = new Runnable() {
        @Override
        public void run() {
            startAnim();
        }
    };
    /**
     * Index of the URL being loaded by downloadIcons; shared by every callback of one download
     * chain and reset to 0 when a chain starts.
     */
    private int mImgCount;

    /**
     * playAnimView must contain all child views looked up in initView; they are bound once here.
     */
    public MoneyGiftPresenter(Context context, View playAnimView) {
        mContext = context;
        this.playAnimView = playAnimView;
        initView(playAnimView);
    }

    private void initView(View playAnimView) {
        fjIcon = (ImageView) playAnimView.findViewById(R.id.anim_flow_fj_icon);
        hjIcon = (ImageView) playAnimView.findViewById(R.id.anim_flow_hj_icon);
        giftContent = (TextView) playAnimView.findViewById(R.id.anim_flow_gift_content);
        mAnimScrollView = (MarqueeHorizontalScrollView) playAnimView.findViewById(R.id.anim_scroll_view);
        userNike = (TextView) playAnimView.findViewById(R.id.anim_flow_user_nike);
        giftRepeat = (TextView) playAnimView.findViewById(R.id.anim_flow_gift_repeat);
    }

    /**
     * 礼物入队列
     * @param dto
     */
    public void addGift(MessDto dto) {
        // Messages that fail the filter are dropped, not queued.
        boolean chec = checkMoneyGift(dto, mContext);
        if (chec) {
            // Index 0 insertion plus removal from the end gives FIFO order: add A then B gives [B,
            // A], and startAnim takes A.
            giftQueues.add(0, dto);
            startAnim();
        }
    }

    /**开始飞屏动画*/
    private void startAnim() {
        // Guard that keeps a single banner on screen; it is re-entered from addGift and from
        // goOnTask.
        if (isHasStartAnim == false && giftQueues.size() > 0) {
            MessDto messDto = giftQueues.remove(giftQueues.size() - 1);
            // Set before any asynchronous download starts, so messages arriving during the
            // download are only queued.
            isHasStartAnim = true;
            operateInitdata(messDto);
            operatePlayAnim(messDto);
        }
    }

    /**
     * Special-title arrivals wait until every approach URL has been attempted, and type 18 waits
     * for its headpic, before playAnim reads bitmaps; failures also count as done, so playback is
     * never blocked.
     */
    private void operatePlayAnim(final MessDto messDto) {
        if (isSpecialVipCome(messDto)) {
            downloadIcons(messDto.getApproach(), new OnIconDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    playAnim(messDto);
                }
            });
        } else if (messDto.getType() == 18) {
            downloadIcon(messDto.getHeadpic(), new OnIconDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    playAnim(messDto);
                }
            });
        } else {
            playAnim(messDto);
        }
    }

    /**飞屏动画*/
    private void playAnim(final MessDto messDto) {
        // Uses the view's current width so the banner starts just beyond the right edge and ends
        // just beyond the left edge.
        int width = playAnimView.getWidth();
        playAnimView.setVisibility(View.VISIBLE);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(playAnimView, "translationX", width, 0);
        // A 0 to 0 translation acts as the hold phase between sliding in and out; its length comes
        // from operateAnimDuration.
        ObjectAnimator animWait = ObjectAnimator.ofFloat(playAnimView, "translationX", 0, 0);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(playAnimView, "translationX", 0, -width);
        animIn.setDuration(IN_OUT_TIME_DURATION);
        animOut.setDuration(IN_OUT_TIME_DURATION);
        operateAnimDuration(messDto, animWait);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animIn, animWait, animOut);
        final AnimationDrawable frameDrawable = new AnimationDrawable();
        // On false, the content builder has already called stopAnim, so the set is neither started
        // nor given a listener and the next message is already scheduled.
        boolean operate = operateAnimContent(messDto, frameDrawable);
        if (operate) {
            operateAnimListener(messDto, set, frameDrawable);
            startAnim(messDto, set, frameDrawable);
        }
    }

    /**
     * Loads the URLs one after another rather than in parallel: each callback that finishes a URL
     * advances mImgCount and starts the next, and the listener fires once after the last. With 3
     * URLs it loads 0, 1 and 2, then completes; an empty or null array completes at once.
     */
    private void downloadIcons(final String[] urls, final OnIconDownloadListener listener) {
        if (urls == null || urls.length == 0) {
            if (listener != null) {
                listener.onDownloadComplete();
            }
            return;
        }
        mImgCount = 0;
        ImageLoader.getInstance().loadImage(urls[mImgCount], new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                PushLogUtils.i(TAG, "downloadIcons---onLoadingStarted--：" + imageUri + "count" + mImgCount);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                PushLogUtils.i(TAG, "downloadIcons---onLoadingFailed--：" + imageUri + "count" + mImgCount);
                operateDownload();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                PushLogUtils.i(TAG, "downloadIcons---onLoadingComplete--：" + imageUri + "count" + mImgCount);
                operateDownload();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                PushLogUtils.i(TAG, "downloadIcons---onLoadingCancelled--：" + imageUri + "count" + mImgCount);
                operateDownload();
            }

            // Reuses this same listener for the next URL, so all URLs share one chain and one
            // counter.
            private void operateDownload() {
                mImgCount++;
                if (mImgCount < urls.length) {
                    ImageLoader.getInstance().loadImage(urls[mImgCount], this);
                } else {
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                }
            }
        });
    }

    /**
     * Single-image variant: the listener fires once on success, failure or cancellation, or
     * immediately for an empty URL.
     */
    private void downloadIcon(final String url, final OnIconDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadComplete();
            }
            return;
        }
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                PushLogUtils.i(TAG, "downloadIcon---onLoadingStarted--：" + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                PushLogUtils.i(TAG, "downloadIcon---onLoadingFailed--：" + imageUri);
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                PushLogUtils.i(TAG, "downloadIcon---onLoadingComplete--：" + imageUri);
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                PushLogUtils.i(TAG, "downloadIcon---onLoadingCancelled--：" + imageUri);
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }
        });
    }

    /**
     * Whether the frame animation was started depends on the same condition as in startAnim, so
     * the end handler repeats it before stopping frames.
     */
    private void operateAnimListener(final MessDto messDto, AnimatorSet set, final AnimationDrawable frameDrawable) {
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isHasStartAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the busy flag before scheduling the next message, otherwise startAnim
                // would refuse it.
                isHasStartAnim = false;
                playAnimView.setVisibility(View.INVISIBLE);
                // 动画结束时 停止帧动画
                if ((isEffect(messDto) || checkIsHJ(messDto) || isSpecialVipCome(messDto) || messDto.getType() == 18)
                        && frameDrawable != null &&
                        frameDrawable.isRunning()) {
                    frameDrawable.stop();
                }
                operateGogoAnim();
            }

            // Only resets the flag and hides the view; frame stopping and scheduling the next
            // message happen in onAnimationEnd.
            @Override
            public void onAnimationCancel(Animator animation) {
                isHasStartAnim = false;
                playAnimView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void startAnim(MessDto messDto, AnimatorSet set, AnimationDrawable frameDrawable) {
        // Frames run only for rockets, effect gifts, special-title arrivals and activities; other
        // messages show the static fjIcon, which has no frames.
        if (isEffect(messDto) || checkIsHJ(messDto) || isSpecialVipCome(messDto) || messDto.getType() == 18) {
            frameDrawable.start();
        }
        set.start();
    }

    /**
     * Chooses the icon content in a fixed priority: rocket, then effect gift, then special title,
     * then activity (type 18), then a static icon. Rocket and static paths always succeed; the
     * others return false after stopAnim when no bitmap is available.
     */
    private boolean operateAnimContent(MessDto messDto, AnimationDrawable frameDrawable) {
        if (checkIsHJ(messDto)) {//是火箭
            operateHJAnimContent(frameDrawable);
        } else if (isEffect(messDto)) {//是特效
            boolean operateEffectAnimSuccessed = operateEffectAnimContent(messDto, frameDrawable);
            if (!operateEffectAnimSuccessed) {
                // 如果此时 动画资源没有加载到 不能显示动画特效
                return false;
            }
        } else if (isSpecialVipCome(messDto)) {//如果是特殊称号用户来了
            boolean operateSuccessed = operateSpecialVipAnimContent(messDto, frameDrawable);
            if (!operateSuccessed) {
                // 如果此时 动画资源没有加载到 不能显示动画特效
                return false;
            }
        } else if (messDto.getType() == 18) {//如果是活动
            boolean operateSuccessed = operateCommonActivityAnimContent(messDto, frameDrawable);
            if (!operateSuccessed) {
                // 如果此时 动画资源没有加载到 不能显示动画特效
                return false;
            }
        } else {
            operateOtherAnimContent(messDto);
        }
        return true;
    }

    /**
     * Static icon path: hides the frame view and shows fjIcon with a cached network bitmap when
     * present, otherwise a bundled drawable.
     */
    private void operateOtherAnimContent(MessDto messDto) {
        hjIcon.setVisibility(View.GONE);
        fjIcon.setVisibility(View.VISIBLE);
        if (messDto.getType() == 2) {
            fjIcon.setImageResource(R.drawable.qztz_1);
        } else if (messDto.getType() == 19) {
            Bitmap hb_icon_b = NetImageCacheManager.getInstance().getBitmapByUrl(messDto.getIcon());
            if (hb_icon_b == null) {
                fjIcon.setImageResource(R.drawable.hb_danmu_icon);
            } else {
                fjIcon.setImageBitmap(hb_icon_b);
                PushLogUtils.i("NetImageCacheManager", "红包使用本地图片了");
            }
        } else {
            Bitmap fj_icon_b = NetImageCacheManager.getInstance().getRec_fj_icon();
            if (fj_icon_b == null) {
                fjIcon.setImageResource(R.drawable.fj);
            } else {
                fjIcon.setImageBitmap(fj_icon_b);
                PushLogUtils.i("NetImageCacheManager", "录屏飞机使用本地图片了");
            }
        }
    }

    /**
     * Uses the cached rocket frames only when the array exists and every entry is non-null; a
     * single missing frame switches to the three bundled frames and the default 48 dp width.
     */
    private void operateHJAnimContent(AnimationDrawable frameDrawable) {
        Bitmap[] hj_body = NetImageCacheManager.getInstance().getRec_hj_body();
        boolean isHjLoadSuccess = true;
        for (int i = 0; hj_body != null && i < hj_body.length; i++) {
            if (hj_body[i] == null) {
                isHjLoadSuccess = false;
                break;
            }
        }
        // Icon width is derived from the first frame's aspect ratio so all frames share it.
        if (hj_body != null && isHjLoadSuccess) {
            for (int i = 0; i < hj_body.length; i++) {
                frameDrawable.addFrame(new BitmapDrawable(hj_body[i]), FRAME_TIME);
            }
            setHjIconWh(hj_body[0]);
            PushLogUtils.i("NetImageCacheManager", "录屏火箭使用本地图片了");
        } else {
            frameDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.gift_rocket_1), FRAME_TIME);
            frameDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.gift_rocket_2), FRAME_TIME);
            frameDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.gift_rocket_3), FRAME_TIME);
            reSetHjIconWh();
        }
        operateDrwable(frameDrawable);
    }

    /**
     * Adds one frame per approach URL whose bitmap is cached, skipping the rest; e.g. 4 URLs with
     * 2 cached give 2 frames looping every 100 ms. With none cached the message is dropped via
     * stopAnim.
     */
    private boolean operateSpecialVipAnimContent(MessDto messDto, AnimationDrawable frameDrawable) {
        // 是特殊称号用户来了
        PushLogUtils.i(TAG, "特殊称号用户来了" + messDto.getType());
        String[] approach = messDto.getApproach();
        if (approach != null && approach.length > 0) {
            boolean isLoadSuccess = false;
            for (int i = 0; i < approach.length; i++) {
                Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(approach[i]);
                if (bitmapByUrl != null) {
                    PushLogUtils.i(TAG, "特殊称号图片加载到:" + approach[i]);
                    isLoadSuccess = true;
                    frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                }
            }
            if (!isLoadSuccess) {
                stopAnim();
            } else {
                // Width comes from approach[0]; if that one is not cached, setHjIconWh returns
                // early and the previous width stays.
                Bitmap bitmap = NetImageCacheManager.getInstance().getBitmapByUrl(approach[0]);
                setHjIconWh(bitmap);
                operateDrwable(frameDrawable);
                // 全部设置完成 开始动画
                return true;
            }
        } else {
            stopAnim();
        }
        return false;
    }

    /**
     * Activity messages show their cached headpic as a single frame, or are dropped via stopAnim
     * when the headpic is empty or not cached.
     */
    private boolean operateCommonActivityAnimContent(MessDto messDto, AnimationDrawable frameDrawable) {
        PushLogUtils.i(TAG, "活动来了" + messDto.getType());
        String headpic = messDto.getHeadpic();
        if (!TextUtils.isEmpty(headpic)) {
            Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(headpic);
            if (bitmapByUrl != null) {
                PushLogUtils.i(TAG, "活动来了:" + headpic);
                frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                setHjIconWh(bitmapByUrl);
                operateDrwable(frameDrawable);
                // 全部设置完成 开始动画
                return true;
            } else {
                stopAnim();
            }
        } else {
            stopAnim();
        }
        return false;
    }

    /**
     * Effect gifts try, in order: the effect frames that GiftPresenter holds for prop_id, then the
     * gift's own prop_src image. If prop_src is not cached either, it is queued for caching and
     * this message is dropped through stopAnim; it is not requeued.
     */
    private boolean operateEffectAnimContent(MessDto messDto, AnimationDrawable frameDrawable) {
        PushLogUtils.i(TAG, "特效来了" + messDto.getEffect_type());
        String prop_id = messDto.getProp_id();
        // The effect frames are reached through the static IndexActivity instance; without it, or
        // without its GiftPresenter, the effect cannot be shown.
        if (IndexActivity.indexActivity != null) {
            GiftPresenter giftPresenter = IndexActivity.indexActivity.getmGiftPresenter();
            if (giftPresenter == null) {
                PushLogUtils.i(TAG, "giftPresenter == null");
                stopAnim();
            } else {
                EffortBean effortBean = giftPresenter.getEffortBean(prop_id);
                if (effortBean == null) {
                    PushLogUtils.i(TAG, "effortBean == null");
                    Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(messDto.getProp_src());
                    PushLogUtils.i(TAG, "加载失败 使用 礼物图片:" + messDto.getProp_src());
                    if (bitmapByUrl == null) {
                        PushLogUtils.i(TAG, "加载失败 使用 礼物图片 失败:" + messDto.getProp_src());
                        NetImageCacheManager.getInstance().cacheImage(messDto.getProp_src());
                        stopAnim();
                        return false;
                    } else {
                        frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                        PushLogUtils.i(TAG, "加载失败 使用 礼物图片 成功:" + messDto.getProp_src());
                        setHjIconWh(bitmapByUrl);
                        operateDrwable(frameDrawable);
                    }
                } else {
                    String[] animapic = effortBean.getAnimapic();
                    if (animapic != null && animapic.length > 0) {
                        boolean isLoadSuccess = false;
                        // Only cached frames are added; uncached ones are skipped, so the loop can
                        // be shorter than animapic.
                        for (int i = 0; i < animapic.length; i++) {
                            Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(animapic[i]);
                            if (bitmapByUrl != null) {
                                PushLogUtils.i(TAG, "特效图片加载到:" + animapic[i]);
                                isLoadSuccess = true;
                                frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                            }
                        }
                        if (!isLoadSuccess) {
                            PushLogUtils.i(TAG, "animapic 加载失败");
                            Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(messDto.getProp_src());
                            PushLogUtils.i(TAG, "加载失败 使用 礼物图片:" + messDto.getProp_src());
                            if (bitmapByUrl == null) {
                                PushLogUtils.i(TAG, "加载失败 使用 礼物图片 失败:" + messDto.getProp_src());
                                NetImageCacheManager.getInstance().cacheImage(messDto.getProp_src());
                                stopAnim();
                                return false;
                            } else {
                                frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                                PushLogUtils.i(TAG, "加载失败 使用 礼物图片 成功:" + messDto.getProp_src());
                                setHjIconWh(bitmapByUrl);
                                operateDrwable(frameDrawable);
                            }
                        } else {
                            // Width follows animapic[0]; if that one is uncached, the icon width
                            // stays unchanged.
                            Bitmap bitmap = NetImageCacheManager.getInstance().getBitmapByUrl(animapic[0]);
                            setHjIconWh(bitmap);
                            operateDrwable(frameDrawable);
                            // 全部设置完成 开始动画
                        }
                    } else {
                        PushLogUtils.i(TAG, "animapic ==null");
                        // 动画资源没有 使用礼物图片
                        Bitmap bitmapByUrl = NetImageCacheManager.getInstance().getBitmapByUrl(messDto.getProp_src());
                        PushLogUtils.i(TAG, "加载失败 使用 礼物图片:" + messDto.getProp_src());
                        if (bitmapByUrl == null) {
                            PushLogUtils.i(TAG, "加载失败 使用 礼物图片 失败:" + messDto.getProp_src());
                            NetImageCacheManager.getInstance().cacheImage(messDto.getProp_src());
                            stopAnim();
                            return false;
                        } else {
                            frameDrawable.addFrame(new BitmapDrawable(bitmapByUrl), FRAME_TIME);
                            PushLogUtils.i(TAG, "加载失败 使用 礼物图片 成功:" + messDto.getProp_src());
                            setHjIconWh(bitmapByUrl);
                            operateDrwable(frameDrawable);
                            // 全部设置完成 开始动画
                        }
                    }
                }
                return true;
            }
        } else {
            PushLogUtils.i(TAG, "IndexActivity.indexactivity == null");
            stopAnim();
        }
        return false;
    }

    /**
     * Hold duration by case, checked in this order: type 2 is 1 s; effect_type 1 is 0 s, 2 is 10
     * s, 3 is 30 s; red envelope or plane is 5 s; special title is 3 s; activity is 5 s; otherwise
     * 10 s. A plane therefore stays 1 + 5 + 1 = 7 s.
     */
    private void operateAnimDuration(MessDto messDto, ObjectAnimator animWait) {
        if (messDto.getType() == 2) {
            animWait.setDuration(DALABA_WAIT_TIME_DURATION);
        } else if(isEffect(messDto)){
            int duratinTime = 0;
            if(messDto.getEffect_type() == 1){
                duratinTime = 0;
            }else if(messDto.getEffect_type() == 2) {
                duratinTime = WAIT_TIME_DURATION;
            }else if(messDto.getEffect_type() == 3) {
                duratinTime = WAIT_TIME_DURATION * 3;
            }
            animWait.setDuration(duratinTime);
        } else if (messDto.getType() == 19 || checkIsFJ(messDto)) {
            animWait.setDuration(WAIT_5_TIME_DURATION);
        }  else if(isSpecialVipCome(messDto)) {
            animWait.setDuration(WAIT_3_TIME_DURATION);
        }else if(messDto.getType() == 18) {
            animWait.setDuration(WAIT_5_TIME_DURATION);
        }else {
            animWait.setDuration(WAIT_TIME_DURATION);
        }
    }

    /**
     * Keeps the icon's layout height and sets its width to the bitmap's aspect ratio. For a
     * 200x100 bitmap and height 60, percent is 2.0 and the width becomes 120.
     */
    private void setHjIconWh(Bitmap bitmap) {
        if (bitmap == null || hjIcon == null || hjIcon.getLayoutParams() == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float percent = (float) (width * 1.0 / (height * 1.0));
        ViewGroup.LayoutParams params = hjIcon.getLayoutParams();
        int viewH = params.height;
        int viewW = (int) (viewH * percent);
        params.width = viewW;
        hjIcon.setLayoutParams(params);
    }

    /**
     * Restores the fixed 48 dp width used by the bundled rocket frames; height is left as it is.
     */
    private void reSetHjIconWh() {
        if (hjIcon == null || hjIcon.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = hjIcon.getLayoutParams();
        int viewH = params.height;
        int viewW = Device.dip2px(mContext, 48.0F);
        params.width = viewW;
        hjIcon.setLayoutParams(params);
    }

    private boolean checkIsHJ(MessDto messDto) {
        return HJ_ID.equals(messDto.getProp_id());
    }

    private boolean checkIsFJ(MessDto messDto) {
        return FJ_ID.equals(messDto.getProp_id());
    }

    /**延迟 0.5 s 拿下一条消息进行飞屏展示*/
    private void operateGogoAnim() {
        // Removing a pending task first means repeated calls within the delay schedule only one
        // startAnim.
        mHander.removeCallbacks(goOnTask);
        mHander.postDelayed(goOnTask, DELAY_TIME);
    }

    /**
     * 动画图片初始化
     * @param frameDrawable
     */
    private void operateDrwable(AnimationDrawable frameDrawable) {
        frameDrawable.setOneShot(false);
        hjIcon.setVisibility(View.VISIBLE);
        fjIcon.setVisibility(View.GONE);
        hjIcon.setBackgroundDrawable(frameDrawable);
    }

    /**
     * Abort path for a message whose content cannot be built: clears the busy flag, hides the
     * banner and schedules the next message; the aborted message is not requeued.
     */
    private void stopAnim() {
        isHasStartAnim = false;
        playAnimView.setVisibility(View.INVISIBLE);
        operateGogoAnim();
    }

    /**
     * 数据初始化
     * @param msg
     */
    private void operateInitdata(MessDto msg) {
        mAnimScrollView.stopMarquee();
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null && user.getUser_id().equals(msg.getUser_id())) {
            userNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
        } else if (HouseManager.getInstance().checkIsHouseManager(msg.getUser_id())) {
            userNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
        } else if (HouseManager.getInstance().checkIsSuperHouseManager(msg.getUser_id())) {
            userNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
        } else {
            userNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
        }
        // Default nickname ends with a space; type 2 replaces it with a colon suffix, and special
        // titles and activities use the bare nickname.
        userNike.setText(msg.getUser_nick() + " ");
        if (msg.getType() == 2) {
            giftContent.setText(msg.getContent());
            userNike.setText(msg.getUser_nick() + ":");
        } else if (isSpecialVipCome(msg)) {
            giftContent.setText(msg.getContent());
            userNike.setText("" + msg.getUser_nick());
        } else if(msg.getType() == 18) {
            giftContent.setText(msg.getContent());
            userNike.setText("" + msg.getUser_nick());
        } else if (checkIsHJ(msg)) {
            giftContent.setText(Html.fromHtml("<font color='#ffffff'>送给</font><font color='#d148e8'>主播</font><font color='#03a9f4'>一个" +
                    msg.getProp_name() + "</font>"));
        } else if (isEffect(msg)) {
            giftContent.setText(Html.fromHtml("<font color='#ffffff'>送给</font><font color='#d148e8'>主播</font><font color='#03a9f4'>" +
                    msg.getQuantity() + "个" + msg.getProp_name() + "</font>"));
        } else if (msg.getType() == 19) {
            giftContent.setText(msg.getContent());
        } else {
            giftContent.setText(mContext.getResources().getString(R.string.string_receive_gift, msg.getProp_name()));
        }
        int count = msg.getRepeat();
        // The xN badge appears only for repeat counts other than 1 on ordinary gifts and rockets;
        // type 2, effect, red-envelope, special-title and activity messages never show it.
        if (count == 1 || msg.getType() == 2 || isEffect(msg)
                || msg.getType() == 19 || isSpecialVipCome(msg) || msg.getType() == 18) {
            giftRepeat.setVisibility(View.GONE);
        } else {
            giftRepeat.setVisibility(View.VISIBLE);
        }
        giftRepeat.setText("x" + msg.getRepeat());
        giftRepeat.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
        giftContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
    }

    /**
     * 检查该礼物 是否应该 有飞屏效果
     * @param dto
     * @param context
     * @return
     */
    public static boolean checkMoneyGift(MessDto dto, Context context) {
        boolean result = false;
        if (dto != null && (dto.getType() == 3 || dto.getType() == 2)) {
            User user = AccountManager.getInstance(context).getUser();
            String userId = user != null ? user.getUser_id() : null;
            // The rocket check needs a logged-in user whose id equals the room id written as a
            // string; without a user it fails.
            if ((HJ_ID.equals(dto.getProp_id()) && userId != null && userId.equals("" + dto.getRoom_id())) || FJ_ID.equals(dto.getProp_id())
                    || dto.getType() == 2 || isEffect(dto)) {
                result = true;
            }
        } else if (dto != null && dto.getType() == 19) {
            result = isBigHbox(dto);
        } else if (dto != null && dto.getType() == 8) {
            result = isSpecialVipCome(dto);
        } else if (dto != null && dto.getType() == 18) {
            result = true;
        }
        return result;
    }

    /**判断是否是有特效的礼物*/
    public static boolean isEffect(MessDto dto) {
        // Only effect_type 1, 2 and 3 count; other values, including 0, mean no effect.
        int effect_type = dto.getEffect_type();
        return (effect_type == 1 || effect_type == 2 || effect_type == 3);
    }

    /**是特殊称号来了*/
    public static boolean isSpecialVipCome(MessDto dto) {
        // Type 8 alone is not enough; the approach list must hold at least one URL to build frames
        // from.
        return (dto.getType() == 8 && dto.getApproach() != null && dto.getApproach().length != 0);
    }
    /**是否是达到飞屏额度的大喇叭红包 对应飞屏动画*/
    public static boolean isBigHbox(MessDto dto) {
        // A red envelope reaches the banner only at 88888 fycoin or more; 88887 is rejected.
        return (dto.getType() == 19 && dto.getFycoin() >= 88888);
    }

    /**
     * Callback fired once after a download attempt ends, whatever its outcome.
     */
    public interface OnIconDownloadListener {
        void onDownloadComplete();
    }
}
