/*
 * Runnable that makes the footer listener's activity load the next page, from cache or network.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$2$1 implements Runnable {

	final FavoritesFootViewClickListener this$1;


	FavoritesListActivity$2$1(FavoritesFootViewClickListener listener) {
		this.this$1 = listener;
	}

	@Override
	public void run() {
		this.this$1.activity.requestLoadMore();
	}
}
