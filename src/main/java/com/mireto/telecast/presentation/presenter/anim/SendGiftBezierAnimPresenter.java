/*
 * Plays a gift animation on a caller-supplied image view. It loads the gift image and holds the
 * view hidden at the start point briefly. It then grows the view in while it flies along a
 * randomized cubic Bezier curve to the top center of the screen and fades out. The caller's dto is
 * marked not shown once the whole sequence ends.
 */
package com.mireto.telecast.presentation.presenter.anim;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DisplayUtils;
import com.mireto.telecast.presentation.model.dto2.gift.ImageViewWithStatusDto;

import java.util.Random;

public class SendGiftBezierAnimPresenter {
	/**
	 * Read once in the constructor, so later size changes are not reflected.
	 */
	private int mScreenWidth;

	public SendGiftBezierAnimPresenter(Context context) {
		mScreenWidth = DisplayUtils.getScreenWidth(context);
	}

	/**
	 * 开始动画
	 */
	public void start(final PointF point, final ImageViewWithStatusDto dto,
			String url) {
		if (dto == null) {
			return;
		}
		final ImageView mTargetView = dto.getIv();
		if (mTargetView == null) {
			return;
		}
		// A null or empty url falls back to the bundled drawable.
		if (url != null && !"".equals(url)) {
			ImageLoader.getInstance().displayImage(url, mTargetView);
		} else {
			mTargetView.setImageResource(R.drawable.liwu);
		}
		// 默认的位置
		ObjectAnimator transDefault = ObjectAnimator.ofFloat(mTargetView,
				"translationX", point.x + 1, point.x);
		ObjectAnimator alphaDefault = ObjectAnimator.ofFloat(mTargetView,
				"alpha", 0, 0);
		transDefault.setDuration(100);
		alphaDefault.setDuration(100);
		// This 100 ms phase pins translationX at point.x and alpha at 0, keeping the view hidden
		// before growth starts.
		AnimatorSet defaultSet = new AnimatorSet();
		defaultSet.playTogether(transDefault, alphaDefault);
		// 变大
		ObjectAnimator alpha = ObjectAnimator.ofFloat(mTargetView, "alpha",
				0.2f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTargetView, "scaleX",
				0.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTargetView, "scaleY",
				0.2f, 1f);
		alpha.setDuration(500);
		scaleX.setDuration(500);
		scaleY.setDuration(500);

		AnimatorSet enter = new AnimatorSet();
		enter.setDuration(500);
		enter.setInterpolator(new LinearInterpolator());
		enter.playTogether(alpha, scaleX, scaleY);
		enter.setTarget(mTargetView);

		// 贝塞尔曲线动画
		Animator scaleBezier = getBezierValueAnimator(mTargetView, point);
		AnimatorSet set = new AnimatorSet();
		// Both before calls attach to defaultSet, so the 500 ms enter set and the 3000 ms curve
		// start together once defaultSet ends, about 3.1 s in all.
		set.play(defaultSet).before(enter).before(scaleBezier);
		set.start();
		mTargetView.setVisibility(View.VISIBLE);
		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				dto.setShow(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/** 属性动画 贝塞尔曲线动画 */
	private ValueAnimator getBezierValueAnimator(View target, PointF point) {
		BezierEvaluator evaluator = new BezierEvaluator(
				getPointF(point, 3), getPointF(point, 1));

		// The end point is the screen's horizontal center at y 0; with a width of 1080 that is
		// (540, 0).
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, point,
				new PointF(mScreenWidth / 2, 0));
		animator.addUpdateListener(new BezierListenr(target));
		animator.setTarget(target);
		animator.setDuration(3000);
		return animator;
	}

	private PointF getPointF(PointF point, int scale) {
		PointF pointF = new PointF();// 结果
		// Example: point (300, 800) with dx 700 gives x 400; y is nextInt(810), say 600, divided
		// by scale 3 to give 200 through integer division. A point.y below -9 makes the bound
		// non-positive, and nextInt throws.
		int dx = random.nextInt(1000);
		pointF.x = Math.abs((int)point.x - dx);// x方向1000以内的随机偏移
		pointF.y = random
				.nextInt((int) (point.y + 10.0f))
				/ scale;

		return pointF;
	}

	/**
	 * 
	 * 沿贝塞尔曲线移动目标视图的更新监听
	 */
	private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {
		private View target;

		public BezierListenr(View target) {
			this.target = target;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// 获取当前点坐标
			PointF pointF = (PointF) animation.getAnimatedValue();
			// Each frame places the view absolutely at the curve point while alpha falls from 1 to
			// 0 across the 3000 ms.
			target.setX(pointF.x);
			target.setY(pointF.y);
			// 让imageView 也跟着变化
			target.setAlpha(1 - animation.getAnimatedFraction());
		}

	}
	private Random random = new Random();
}
