/*
 * Runnable that copies a share title and content into the activity's mItem, first creating an Item
 * with article type "6" when none exists. It then registers mItem and mChlid with
 * DetailShareManager and sets the activity as its callback with code 101.
 */
package com.tencent.reading.webview;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.ui.view.DetailShareManager;

class StarWebviewActivity$TencentNewsNativeLoginScriptInterface$1 implements Runnable {
	final NativeLoginScriptInterface nativeLoginScriptInterface;
	final String title;
	final String content;

	StarWebviewActivity$TencentNewsNativeLoginScriptInterface$1(NativeLoginScriptInterface scriptInterface, String shareTitle,
			String shareContent) {
		nativeLoginScriptInterface = scriptInterface;
		title = shareTitle;
		content = shareContent;
	}

	@Override
	public void run() {
		// 没有新闻时构造一个默认的Item用于分享
		if (nativeLoginScriptInterface.activity.mItem == null) {
			nativeLoginScriptInterface.activity.mItem = new Item();
			nativeLoginScriptInterface.activity.mItem.setArticletype("6");
		}

		nativeLoginScriptInterface.activity.mItem.setTitle(title);
		nativeLoginScriptInterface.activity.mItem.setBstract(content);
		// The string and SimpleNewsDetail arguments are null, so mItem and mChlid carry the share
		// data.
		DetailShareManager.getInstance().setShareInfo((String) null, (SimpleNewsDetail) null, nativeLoginScriptInterface.activity.mItem,
				nativeLoginScriptInterface.activity.mChlid);
		DetailShareManager.getInstance().setCallback(nativeLoginScriptInterface.activity, 101, null);
	}
}
