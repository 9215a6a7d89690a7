/*
 * Tracks whether a list request probably has another page: a page of at least LIMIT (20) items
 * sets the flag that checkHasMore reports.
 */
package com.mireto.telecast.presentation.presenter.page;

import java.util.List;

public class PagePresenter {
	public static final String LIMIT_KEY = "limit";
	public static final int LIMIT = 20;

	private boolean isHasMore = false;

	public void initPageData(List pageData) {
		if (pageData != null && pageData.size() >= LIMIT) {
			isHasMore = true;
		} else {
			isHasMore = false;
		}
	}

	public boolean checkHasMore() {
		return isHasMore;
	}

}
