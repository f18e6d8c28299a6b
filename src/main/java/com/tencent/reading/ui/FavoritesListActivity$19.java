/*
 * Background task holding a fetched items array and passing it to appendItems, which merges them
 * into the current page window and posts message 128.
 */
package com.tencent.reading.ui;

import com.tencent.reading.model.pojo.Item;

class FavoritesListActivity$19 implements Runnable {

	final FavoritesListActivity this$0;
	final Item[] val$arrayItems;


	FavoritesListActivity$19(FavoritesListActivity activity, Item[] items) {
		this.this$0 = activity;
		this.val$arrayItems = items;
	}

	@Override
	public void run() {
		FavoritesListActivity.access$11100(this.this$0, this.val$arrayItems);
	}
}
