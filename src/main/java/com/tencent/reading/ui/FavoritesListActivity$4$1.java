/*
 * Runnable that makes the empty view's refresh listener ask its activity for the first page again.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$4$1 implements Runnable {

	final FavoritesEmptyRefreshListener this$1;


	FavoritesListActivity$4$1(FavoritesEmptyRefreshListener listener) {
		this.this$1 = listener;
	}

	@Override
	public void run() {
		this.this$1.activity.requestFirstPage();
	}
}
