/*
 * Holds the state of one scrolling barrage message: its inflated view, text view, measured text
 * width, row offset and scroll duration.
 */
package com.mireto.telecast.presentation.view.widgets.barrage;

import android.view.View;
import android.widget.TextView;

public class BarrageItem {

  public int moveSpeed;      //移动速度

  public int verticalPos;    //竖直位置

  public View contentView;   //弹幕构造 view
  
  public TextView textView;  //文本

  public String text;
  
  public int textSize;       //文字大小

  public int textMeasuredWidth; //文本宽度
  
  public int textColor;      //文本颜色


}
