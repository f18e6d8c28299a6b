/*
 * Handles a click on a commenter's name link by opening that user's page. It opens the media
 * center page when the comment has a media ID, and the guest page otherwise. The context is held
 * through a WeakReference, so the listener does not keep it alive. The click does nothing once
 * that context is collected.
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
import com.tencent.reading.utils.StringFormatUtils;

import java.lang.ref.WeakReference;

public class CommentUserClickListener implements LinkSpan.OnLinkClickListener {
    private Comment comment;
    private WeakReference<Context> contextRef;

    public CommentUserClickListener(Comment comment, Context context) {
        contextRef = new WeakReference<Context>(context);
        this.comment = comment;
    }

    @Override
    public void onLinkClick(String url, View view) {
        if (contextRef != null) {
            Context context = contextRef.get();
            // The click also does nothing for a context that is not an Activity, or for a null
            // comment.
            if (context != null && context instanceof Activity && comment != null) {
                String mediaID = comment.getMediaID();
                // The item is filled only from the comment's media ID, nick and uin. It is used
                // only on the media center path.
                RssCatListItem rss = new RssCatListItem();
                rss.setChlid(mediaID);
                rss.setChlname(comment.getNick());
                rss.setUin(comment.getUin());
                rss.setEmpty(true);
                // An empty media ID sends the click to the guest page, which receives the whole
                // comment instead of the built item.
                if (!StringFormatUtils.isEmpty(mediaID)) {
                    AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(context, rss, "unknown");
                } else {
                    AppManifest.getInstance().queryService(IFeedsService.class).openGuestPage(comment, context);
                }
            }
        }
    }

}
