/*
 * Holds one present entry: an int picture value, a count string and a checked flag. All three are
 * set through the constructor and can be changed later with setters.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * @description 礼物的实体类
 */

public class HoritalPresentDto {

private int mPicture;
private String mYunCount;
private boolean isChecked;
public HoritalPresentDto(int mPicture, String mYunCount, boolean isChecked) {
	super();
	this.mPicture = mPicture;
	this.mYunCount = mYunCount;
	this.isChecked = isChecked;
}
/**
 * The accessor names keep the m prefix (getmPicture, setmYunCount), so any caller or binding that
 * finds them by name must use these exact spellings.
 */
public int getmPicture() {
	return mPicture;
}
public void setmPicture(int mPicture) {
	this.mPicture = mPicture;
}
public String getmYunCount() {
	return mYunCount;
}
public void setmYunCount(String yunCount) {
	this.mYunCount = yunCount;
}
public boolean isChecked() {
	return isChecked;
}
public void setChecked(boolean isChecked) {
	this.isChecked = isChecked;
}
@Override
public String toString() {
	return "HoritalPresentDto [mPicture=" + mPicture + ", mYunCount="
			+ mYunCount + ", isChecked=" + isChecked + "]";
}


	


}
