/*
 * Describes one selectable present entry: a picture resource id, a count kept as text, and a
 * checked flag. All three are given at construction, and the flag can be toggled later through
 * setChecked.
 */
package com.mireto.telecast.presentation.model.dto;

public class HoritalPresentDto {
	/**
	 * 图片的资源id
	 */
	private int mPicture;
	/**
	 * 云币的总数
	 */
	private String mYunCount;
	/**
	 * 是否被选中
	 */
	private boolean isChecked;
	
	/**
	 * Only constructor, so every instance gets all three values up front.
	 */
	public HoritalPresentDto(int mPicture, String mYunCount, boolean isChecked) {
		this.mPicture = mPicture;
		this.mYunCount = mYunCount;
		this.isChecked = isChecked;
	}

	public int getmPicture() {
		return mPicture;
	}

	public void setmPicture(int mPicture) {
		this.mPicture = mPicture;
	}

	public String getmYunCount() {
		return mYunCount;
	}

	public void setmYunCount(String mYunCount) {
		this.mYunCount = mYunCount;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	public String toString() {
		// Prints all three fields in bracketed form.
		return "HoritalPresentDto [mPicture=" + mPicture + ", mYunCount="
				+ mYunCount + ", isChecked=" + isChecked + "]";
	}
	
	
	
	
}
