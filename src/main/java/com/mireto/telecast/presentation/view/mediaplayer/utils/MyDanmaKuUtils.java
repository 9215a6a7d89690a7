/*
 * Sets up a scrolling-comment overlay for the media player and adds live text and gift comments to
 * it. The constructor builds one shared DanmakuContext with style, speed, text scale and a cache
 * filler. If the activity's static danmaku view exists, it also loads a parser from a raw
 * resource, registers a callback that starts the view once it is prepared, and calls prepare. The
 * add methods build right-to-left scrolling items from a SocketDto and push them onto that same
 * static view, so init must run before either of them.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.PopupWindow;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.MediaPlayerActivity;
import com.mireto.telecast.presentation.view.mediaplayer.dto.SocketDto;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

public class MyDanmaKuUtils {

	public PopupWindow mPopupWindow;
	public Handler handler;
	/**
	 * Each call to init replaces this instance.
	 */
	public static MyDanmaKuUtils mInstance;
	/**
	 * Static and rebuilt by every constructor call; both add methods use its factory, so they fail
	 * if no instance has been constructed yet.
	 */
	public static DanmakuContext mContext;
	public static BaseDanmakuParser mParser;

	public static MyDanmaKuUtils init(Context context, Handler handler) {
		mInstance = new MyDanmaKuUtils(context, handler);
		return mInstance;
	}

	public MyDanmaKuUtils(Context context, Handler handler) {
		this.handler = handler;
		// 设置是否禁止重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		// Only one key is stored; putting the same key twice leaves a single entry set to true.
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		mContext = DanmakuContext.create();
		mContext.setDanmakuStyle(2, 3.0f)
				.setDuplicateMergingEnabled(false)// 是否启用合并重复弹幕
				.setScrollSpeedFactor(1.2f)// 设置弹幕滚动速度系数,只对滚动弹幕有效
				.setScaleTextSize(1.2f)// 设置对所有弹幕的文本大小进行缩放
				.setCacheStuffer(new SpannedCacheStuffer(),
						mCacheStufferAdapter)// 设置缓存绘制填充器
				.preventOverlapping(overlappingEnablePair);// 设置是否禁止重叠
		// When the view is absent, no parser is built and nothing is prepared, so mParser keeps
		// whatever value it held before.
		if (MediaPlayerActivity.mDanmakuView != null) {
			mParser = createParser(context.getResources().openRawResource(
					R.raw.comments));
			// The callback is registered before prepare is called, so the prepared notification
			// has a listener when it arrives.
			MediaPlayerActivity.mDanmakuView
					.setCallback(new DrawHandler.Callback() {
						@Override
						public void updateTimer(DanmakuTimer timer) {
						}

						@Override
						public void drawingFinished() {
						}

						@Override
						public void danmakuShown(BaseDanmaku danmaku) {

						}

						@Override
						public void prepared() {
							// Playback starts only after the view reports it has finished
							// preparing with the parser and context passed below.
							MediaPlayerActivity.mDanmakuView.start();
						}
					});
			MediaPlayerActivity.mDanmakuView
					.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

						@Override
						public void onDanmakuClick(IDanmakus danmakus) {

						}

						@Override
						public void onDanmakuClick(BaseDanmaku latest) {
						}
					});
			MediaPlayerActivity.mDanmakuView.prepare(mParser, mContext);
			MediaPlayerActivity.mDanmakuView.showFPS(true);
			MediaPlayerActivity.mDanmakuView.enableDanmakuDrawingCache(true);
		}
	}

	/**
	 * Instance field initializers run before the constructor body, so this proxy is already set
	 * when the constructor passes it to setCacheStuffer.
	 */
	public BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

		private Drawable mDrawable;

		@Override
		public void prepareDrawing(final BaseDanmaku danmaku,
				boolean fromWorkerThread) {
			// Only items with Spanned text take this branch, such as the image-and-text gifts
			// built by addDanmaKuShowTextAndImage.
			if (danmaku.text instanceof Spanned) { // 图文混排的弹幕
				new Thread() {
					@Override
					public void run() {
					}
				}.start();
			}
		}

		@Override
		public void releaseResource(BaseDanmaku danmaku) {

		}
	};

	/**
	 * Adds a plain white text comment from the dto's content. The sender gets a white border when
	 * the dto's user id equals the logged-in account's id; a null id from the socket simply gives
	 * no border.
	 */
	public void addDanmaKuShowText(boolean islive, SocketDto dto,Context context) {

		BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(
				BaseDanmaku.TYPE_SCROLL_RL, DanmakuContext.create());
		// If the factory returns null or the view is gone, the comment is silently dropped.
		if (danmaku != null && MediaPlayerActivity.mDanmakuView != null) {
			danmaku.text = dto.getContent();
			danmaku.padding = 5;
			danmaku.priority = 1;
			danmaku.isLive = islive;
			// Schedules the item slightly ahead of playback: if the view is at 5000 ms, the item's
			// time is 6200 ms.
			danmaku.time = MediaPlayerActivity.mDanmakuView.getCurrentTime() + 1200;
			danmaku.textSize = 20;
			danmaku.textColor = Color.WHITE;
			String myselfId = AccountManager.getInstance(context).getUser().getUser_id();
			String otherId = dto.getUser_id();
			// 自己发送的弹幕加边框
			if(myselfId.equals(otherId))
			{
				danmaku.borderColor = Color.WHITE;
			}
			// A shadow colour of 0 is fully transparent, so no visible shadow is drawn.
			danmaku.textShadowColor = 0;

			MediaPlayerActivity.mDanmakuView.addDanmaku(danmaku);
		}

	}

	/**
	 * Adds a gift comment that shows the sender's nick, a fixed phrase and a gift icon. Prop ids
	 * "1" to "4" each select a drawable, and any other id keeps the launcher icon. getProp_id must
	 * not return null, because equals is called on it.
	 */
	public void addDanmaKuShowTextAndImage(Context context,boolean islive, SocketDto danmuKu) {

		BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(
				BaseDanmaku.TYPE_SCROLL_RL, DanmakuContext.create());
		if (danmaku != null && MediaPlayerActivity.mDanmakuView != null) {
			Log.e("TAG", "dto333==" + danmuKu.toString());
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ic_launcher);
			if (danmuKu.getProp_id().equals("1")) {
				drawable = context.getResources().getDrawable(
						R.drawable.ballon_top);
			} else if (danmuKu.getProp_id().equals("2")) {
				drawable = context.getResources().getDrawable(
						R.drawable.kiss_top);
			} else if (danmuKu.getProp_id().equals("3")) {
				drawable = context.getResources().getDrawable(
						R.drawable.love_top);
			} else if (danmuKu.getProp_id().equals("4")) {
				drawable = context.getResources().getDrawable(
						R.drawable.sugar_top);
			} 
			// ImageSpan draws the drawable at its bounds, so they must be set; here they are 45 by
			// 45 pixels.
			drawable.setBounds(0, 0, 45, 45);
			SpannableStringBuilder spannable = createSpannable(danmuKu.getUser_nick()+"送给主播一个", drawable);
			danmaku.text = spannable;
			danmaku.padding = 5;
			danmaku.priority = 1;
			danmaku.isLive = islive;
			danmaku.time = MediaPlayerActivity.mDanmakuView.getCurrentTime() + 1200;
			danmaku.textSize = 30;
			danmaku.textColor = Color.parseColor("#ff5959");
			danmaku.textShadowColor = 0;

			MediaPlayerActivity.mDanmakuView.addDanmaku(danmaku);
		}

	}

	/**
	 * Appends the placeholder word after the text and covers it with an ImageSpan, so the image is
	 * drawn in its place. For text "Ann" (length 3), the image spans characters 3 to 9. The
	 * transparent background span covers only the original text.
	 */
	public SpannableStringBuilder createSpannable(String text, Drawable drawable) {
		String text2 = "bitmap";
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				text);
		spannableStringBuilder.setSpan(
				new BackgroundColorSpan(Color.TRANSPARENT), 0,
				spannableStringBuilder.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannableStringBuilder.append(text2);
		ImageSpan span = new ImageSpan(drawable);// 图片代替占位文本
		spannableStringBuilder.setSpan(span, text.length(),
				text.length() + text2.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * A null stream yields a parser that returns an empty collection, so preparing the view still
	 * succeeds with no preloaded comments.
	 */
	public BaseDanmakuParser createParser(InputStream stream) {

		if (stream == null) {
			return new BaseDanmakuParser() {

				@Override
				protected Danmakus parse() {
					return new Danmakus();
				}
			};
		}

		ILoader loader = DanmakuLoaderFactory
				.create(DanmakuLoaderFactory.TAG_BILI);

		try {
			loader.load(stream);
		} catch (IllegalDataException e) {
			// A load failure is only printed; the parser is still built from whatever data source
			// the loader holds.
			e.printStackTrace();
		}
		BaseDanmakuParser parser = new BiliDanmukuParser();
		IDataSource<?> dataSource = loader.getDataSource();
		parser.load(dataSource);
		return parser;

	}

}
