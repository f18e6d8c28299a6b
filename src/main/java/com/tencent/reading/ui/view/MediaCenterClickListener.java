/*
 * Opens a comment author's page when a link in the comment is tapped. The context is held weakly,
 * and navigation happens only if the context is still reachable and is an Activity. The comment's
 * media ID decides between the media center and the guest page.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.lang.ref.WeakReference;

public class MediaCenterClickListener implements LinkSpan.OnLinkClickListener {
    private Comment comment;
    /**
     * A weak reference, so this listener does not keep the context reachable. Once it is cleared,
     * clicks do nothing.
     */
    private WeakReference<Context> contextRef;

    public MediaCenterClickListener(Comment comment, Context context) {
        this.contextRef = new WeakReference<>(context);
        this.comment = comment;
    }

    @Override
    public void onLinkClick(String url, View view) {
        if (this.contextRef != null) {
            Context context = this.contextRef.get();
            if (context != null && (context instanceof Activity) && this.comment != null) {
                String topicId = this.comment.getMediaID();
                // The item carries the comment's media ID, nickname and uin, and every item built
                // here is marked empty.
                RssCatListItem item = new RssCatListItem();
                item.setChlid(topicId);
                item.setChlname(this.comment.getNick());
                item.setUin(this.comment.getUin());
                item.setEmpty(true);
                // A non-empty media ID opens the media center with source "unknown". Otherwise the
                // comment itself is handed to the guest page.
                if (!StringUtils2.isEmpty((CharSequence) topicId)) {
                    AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(context, item, "unknown");
                } else {
                    AppManifest.getInstance().queryService(IFeedsService.class).openGuestPage(this.comment, context);
                }
            }
        }
    }
}
