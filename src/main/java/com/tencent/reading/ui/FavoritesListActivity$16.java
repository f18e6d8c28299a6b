/*
 * Background task that applies the current refreshResult through applyRefreshResult, posted for
 * successful first-page responses.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$16 implements Runnable {

	final FavoritesListActivity this$0;


	FavoritesListActivity$16(FavoritesListActivity activity) {
		this.this$0 = activity;
	}

	@Override
	public void run() {
		FavoritesListActivity.access$10900(this.this$0, this.this$0.refreshResult);
	}
}
