/*
 * One overlay text message to show: sender id, message id, name, text, delay, text size, type,
 * padding, alpha and four colour strings.
 */
package com.hpplay.link.bean;

/**
 * 弹幕数据
 */
public class WebPushInfo {
	/**
	 * The class has getters only and no constructor, so every field reads as null or 0 unless
	 * filled by means other than these methods.
	 */
	private String userid;
	private String webpushid;
	private String name;
	private String content;
	private int delaytime;
	private int textsize;
	private int type;
	private int padding;
	private int alpha;
	private String fontColor;
	private String underlineColor;
	private String shadowColor;
	private String bordercolor;

	public String getUserid() {
		return userid;
	}
	public String getWebpushid() {
		return webpushid;
	}
	public String getName() {
		return name;
	}
	public String getContent() {
		return content;
	}
	public int getDelaytime() {
		return delaytime;
	}
	public int getTextsize() {
		return textsize;
	}
	public int getType() {
		return type;
	}
	public int getPadding() {
		return padding;
	}
	public int getAlpha() {
		return alpha;
	}
	public String getFontColor() {
		return fontColor;
	}
	public String getUnderlineColor() {
		return underlineColor;
	}
	public String getShadowColor() {
		return shadowColor;
	}
	public String getBordercolor() {
		return bordercolor;
	}
}
