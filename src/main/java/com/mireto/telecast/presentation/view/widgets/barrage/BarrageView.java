/*
 * Shows scrolling chat messages, each with an optional gift icon, sliding from the right edge
 * until they pass the left edge. sentBarrageView drops empty text and anything sent while the
 * persisted switch is off. generateItem builds and styles each item and picks a random row and
 * duration. showBarrageItem adds the item, animates it and removes it when the animation ends. The
 * row count comes from the measured height divided by the height of a sample text, and initH
 * recomputes it whenever the measured height changes.
 */
package com.mireto.telecast.presentation.view.widgets.barrage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.umeng.socialize.utils.Log;

import java.util.Random;

public class BarrageView extends RelativeLayout {

  private String TAG = "BarrageView";

  private Context mContext;

  /**
   * Preference key for the on/off switch; when the key is missing, the barrage counts as on.
   */
  public static final String KEY_OPEN = "open_barrage";

  private BarrageHandler mHandler = new BarrageHandler();

  /**
   * Seeded from the clock; used only to choose the row of each item.
   */
  private Random random = new Random(System.currentTimeMillis());

  /**
   * Bounds in milliseconds for an item's scroll duration.
   */
  private int maxSpeed = 12000;

  private int minSpeed = 10000;

  /**
   * Text size bounds; maxSize is also the sp size used to measure the sample line height.
   */
  private int maxSize = 30;

  private int minSize = 15;

  private int totalHeight = 0;

  private int measrueHeight = -1;

  /**
   * Height in px of one row and number of rows that fit the view; both are set by initH.
   */
  private int lineHeight = 0;

  private int totalLine = 0;

  private boolean isOpen = true;

  private static final long BARRAGE_GAP_MAX_DURATION = 2 * 1000;

  private static final long BARRAGE_GAP_MIN_DURATION = 1 * 1000;

  public BarrageView(Context context) {

    this(context, null);

  }

  public BarrageView(Context context, AttributeSet attrs) {

    this(context, attrs, 0);

    mContext = context;

    init();

  }

  public BarrageView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);

    mContext = context;

    init();

  }

  private void init() {
    isOpen = PreferencesUtils.loadPrefBoolean(mContext, KEY_OPEN, true);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {

    super.onWindowFocusChanged(hasWindowFocus);

    initH();

  }

  private void initH() {

    measrueHeight = getMeasuredHeight();

    // Recomputes only when the height has changed; e.g. a height of 300px with a 40px line gives 7
    // rows, since integer division drops the partial row.
    if (measrueHeight != totalHeight) {

      totalHeight = measrueHeight;

      lineHeight = getLineHeight();

      totalLine = totalHeight / lineHeight;

      Log.i(TAG, "initH" + totalHeight + "lineHeight" + totalLine + "lineH" + lineHeight);

    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    initH();

  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

  }

  /**
   * 启动弹幕
   * 
   * @param text
   *          弹幕消息
   * @param colorId
   *          消息的颜色
   */
  
  public void sentBarrageView(String text, int colorId,String  gitIconUrl) {

    // Items are dropped when the text is empty or the barrage is switched off.
    if (!TextUtils.isEmpty(text) && isOpen) {        //开启弹幕
      generateItem(text, colorId ,gitIconUrl);
    }

  }

  /**
   * 关闭或打开弹幕
   * 
   * @param isOpen
   */
  public void setOnOrOFF(boolean isOpen) {
    this.isOpen = isOpen;
    // Saved to preferences so the choice survives restarts and isOpenBarrage reads the same value.
    PreferencesUtils.savePrefBoolean(mContext, KEY_OPEN, this.isOpen);
  }

  public boolean isOpenBarrage() {
    return PreferencesUtils.loadPrefBoolean(mContext, KEY_OPEN, true);
  }

  private void generateItem(String tx, int textcolor,String icon) {
    BarrageItem item = new BarrageItem();
    View view=LayoutInflater.from(mContext).inflate(R.layout.view_gift_content, null);
    item.textView = (TextView)view.findViewById(R.id.msg_content);
    item.contentView=view;
    ImageView gift_icon=(ImageView)view.findViewById(R.id.msg_gift_icon);
    if(TextUtils.isEmpty(icon)){
    	gift_icon.setVisibility(View.GONE);
    }else{
    	gift_icon.setVisibility(View.VISIBLE);
    	 int w= (int) mContext.getResources().getDimension(R.dimen.dimen_video_gift_icon_wh);
    	ImageLoaderUtils.realLoadImg(gift_icon, R.drawable.drawable_trans,
        		w,w, icon);
    }

    int sz = (int) (minSize + (maxSize - minSize) * Math.random());  //随机 弹幕的大小

    item.textView.setText(tx);
    
    // A textcolor of -1 with no icon keeps the layout's text color; every other case resolves
    // textcolor as a color resource id, and an icon clears the background.
    if(textcolor==-1&&TextUtils.isEmpty(icon)){
    	item.contentView.setBackgroundResource(R.color.transparent);
    }else{
    	if(!TextUtils.isEmpty(icon)){
    		item.contentView.setBackgroundResource(R.color.transparent);
    	}
    	item.textView.setTextColor(mContext.getResources().getColor(textcolor));
    }
    
    // Measured with the text view's own paint, so the width reflects the layout's text size.
    item.textMeasuredWidth = (int) getTextWidth(item, tx, sz);   //文本宽度;

    // Used as the animation duration: at least 10000 ms and below 12000 ms.
    item.moveSpeed = (int) (minSpeed + (maxSpeed - minSpeed) * Math.random());
   
    // Rows can still be zero if no measure pass or focus change has run yet.
    if(totalLine==0){
    	
	    initH();
    }

    // At least one row, because Random.nextInt rejects 0.
    totalLine = Math.max(totalLine, 1);
    
    // The row is picked uniformly; e.g. 7 rows of 40px give a top offset of 0, 40, and so on up to
    // 240.
    item.verticalPos = (random.nextInt(totalLine) * lineHeight); //自动判断高度，并且重新定义值
    
    showBarrageItem(item);

  }

  /**
   * 显示弹幕效果
   * 
   * @param item
   *          弹幕item
   */

  private void showBarrageItem(final BarrageItem item) {

    // The starting X offset is the view width minus the left padding, which places the item just
    // beyond the right edge.
    int leftMargin = getRight() - getLeft() - getPaddingLeft();

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    params.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 居于竖直方向上进行摆放
    
    params.topMargin = item.verticalPos;             //判断竖直方向上的空余
    
    addView(item.contentView, params);
    
    Animation anim = generateTranslateAnim(item, leftMargin);

    anim.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

        item.textView.clearAnimation();

        // Removing each finished item keeps its view from piling up among the children.
        removeView(item.contentView);

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    item.contentView.startAnimation(anim);

  }

  /**
   * 进行移动动画的启动
   * 
   * @param item
   *          传入的view对象
   * @param leftMargin
   *          左边
   * @return
   */

  private TranslateAnimation generateTranslateAnim(BarrageItem item, int leftMargin) {

    // Slides horizontally until the text's own width has passed the left edge; the icon's width is
    // not included.
    TranslateAnimation anim = new TranslateAnimation(leftMargin, -item.textMeasuredWidth, 0, 0);

    anim.setDuration(item.moveSpeed);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    // Fill-after holds the last frame until the listener removes the view.
    anim.setFillAfter(true);

    return anim;

  }

  public float getTextWidth(BarrageItem item, String text, float Size) {
    Rect bounds = new Rect();
    TextPaint paint = item.textView.getPaint();
    paint.getTextBounds(text, 0, text.length(), bounds);

    return bounds.width();

  }

  /**
   * Height in px of a sample string at maxSize sp; initH divides the view height by this value.
   */
  private int getLineHeight() {

    BarrageItem item = new BarrageItem();
    String tx = "好好编程";
    item.textView = new TextView(mContext);
    item.textView.setText(tx);
    item.textView.setTextSize(maxSize);
    Rect bounds = new Rect();
    TextPaint paint = item.textView.getPaint();
    paint.getTextBounds(tx, 0, tx.length(), bounds);
    return bounds.height();

  }

  /**
   * Each handled message schedules another after a random delay from 0 to under 1000 ms, so once
   * started it keeps looping.
   */
  class BarrageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {

      super.handleMessage(msg);

      sendEmptyMessageDelayed(0, (int) (BARRAGE_GAP_MIN_DURATION * Math.random()));

    }

  }

}
