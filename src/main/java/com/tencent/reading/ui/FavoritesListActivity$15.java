/*
 * Background task that sends one favorites-list request built from the page size, anchor id,
 * timestamp and id type captured at construction, with the activity as the callback that receives
 * the response.
 */
package com.tencent.reading.ui;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.task.TaskManager;

class FavoritesListActivity$15 implements Runnable {

	final FavoritesListActivity this$0;
	final int val$num;
	final String val$id;
	final long val$timestamp;
	final int val$id_type;


	FavoritesListActivity$15(FavoritesListActivity activity, int num, String id, long timestamp, int idType) {
		this.this$0 = activity;
		this.val$num = num;
		this.val$id = id;
		this.val$timestamp = timestamp;
		this.val$id_type = idType;
	}

	@Override
	public void run() {
		HttpCommand command = ApiRequestFactory.getInstance().getFavorList(this.val$num, this.val$id, this.val$timestamp, this.val$id_type);
		TaskManager.sendRequest(command, this.this$0);
	}
}
