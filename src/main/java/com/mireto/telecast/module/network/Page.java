/*
 * Holds the page number and the page total that BazaarGetDao builds from each envelope.
 */
package com.mireto.telecast.module.network;

/**
 * Paging state of a list answer: the page it holds (1-based) and how many pages there are.
 */
public class Page {

	private int page;
	private int pageTotal;

	/**
	 * Leaves both values at 0.
	 */
	public Page() {
	}

	public Page(int page, int pageTotal) {
		this.page = page;
		this.pageTotal = pageTotal;
	}

	public int getPage() {
		return page;
	}

	public int getPageTotal() {
		return pageTotal;
	}
}
