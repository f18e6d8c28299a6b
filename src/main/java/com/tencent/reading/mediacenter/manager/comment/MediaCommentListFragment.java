/*
 * Shows a media page's comment list as a fragment. newInstance stores the MediaPageInfo in the
 * arguments bundle, and createManager builds the CommentListPresenter, with its log tag and
 * blank-list title, on an account context for the fragment's channelItem.
 */
package com.tencent.reading.mediacenter.manager.comment;

import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;
import com.tencent.reading.utils.AppGlobals;

public class MediaCommentListFragment extends MediaListFragment {
    /**
     * A null page info throws NullPointerException, and an existing arguments bundle is reused
     * rather than replaced.
     */
    public static MediaCommentListFragment newInstance(MediaPageInfo mediaPageInfo) {
        if (mediaPageInfo == null) {
            throw new NullPointerException("card can not be null");
        }
        MediaCommentListFragment fragment = new MediaCommentListFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("key_media_page_info", mediaPageInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MediaCenterController createManager() {
        // The context's last argument matches the presenter's logTag set below.
        RssCatAccountContext context = new RssCatAccountContext(getContext(), channelItem, "user_comment_", "person_comment", "MediaCenterManager_Comment");
        CommentListPresenter presenter = new CommentListPresenter(context);
        presenter.logTag= "MediaCenterManager_Comment";
        presenter.title = AppGlobals.getApplication().getResources().getString(R.string.text_blank_comment);
        return presenter;
    }
}
