/*
 * Runnable that sets the callback's channel view list status to 0 and calls
 * setFootViewAddMore(true, true, false) on its list.
 */
package com.tencent.reading.ui.view;

class ShowListRunnable implements Runnable {

	final ChannelCacheCallback callback;
	
	ShowListRunnable(ChannelCacheCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.contentView.refreshLayout.setListStatus(0);
		this.callback.contentView.listView.setFootViewAddMore(true, true, false);
	}
	
}
