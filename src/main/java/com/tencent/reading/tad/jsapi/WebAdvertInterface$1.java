/*
 * Builds a share item from a web page's title, summary and image, then opens sharing from the
 * hosting web activity. It reuses the activity's current Item, or makes a new one with article
 * type "5" and the page URL. It overwrites the item's title and summary, caches and preloads the
 * image, and registers the item with the channel id in DetailShareManager. It then launches
 * sharing with code 101.
 */
package com.tencent.reading.tad.jsapi;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;

class WebAdvertInterface$1 implements Runnable {
    final WebAdvertInterface this$0;
    final String val$content;
    final String val$imgUrl;
    final String val$title;

    WebAdvertInterface$1(WebAdvertInterface webAdvertInterface, String title, String content, String imgUrl) {
        this.this$0 = webAdvertInterface;
        this.val$title = title;
        this.val$content = content;
        this.val$imgUrl = imgUrl;
    }

    @Override
    public void run() {
        // The cast requires mContext to be an AsyncWebviewBaseActivity; any other context throws
        // ClassCastException.
        Item item = ((AsyncWebviewBaseActivity) this.this$0.mContext).getmItem();
        if (item == null) {
            item = new Item();
            item.setArticletype("5");
            item.setUrl(((AsyncWebviewBaseActivity) this.this$0.mContext).getmUrl());
        }
        // Title and summary also replace those of an existing item, so the activity's own Item is
        // changed.
        item.setTitle(this.val$title);
        item.setBstract(this.val$content);
        DetailShareManager.getInstance().cacheImages(new String[]{this.val$imgUrl});
        DetailShareManager.getInstance().preloadImages(new String[]{this.val$imgUrl});
        DetailShareManager.getInstance().share((String) null, (SimpleNewsDetail) null, item, ((AsyncWebviewBaseActivity) this.this$0.mContext).getmChlid());
        DetailShareManager.getInstance().launch(this.this$0.mContext, 101, null);
    }
}
