/*
 * Fragment for the article tab of a media page. newInstance stores the page info in the fragment's
 * arguments. createManager builds an ArticleMediaManager over a RssCatAccountContext for the
 * channel item, with a log tag and a title read from string resources. Showing and hiding set the
 * manager's enabled flag before calling the base class, so the base onShow and onHide already see
 * the new state.
 */
package com.tencent.reading.mediacenter.manager.article;

import android.os.Bundle;

import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;
import com.tencent.reading.utils.AppGlobals;

public class MediaArticleFragment extends MediaListFragment {

    public static MediaArticleFragment newInstance(MediaPageInfo card) {
        // A null card is rejected here; MediaListFragment later reads it back from the arguments
        // under key_media_page_info.
        if (card == null) {
            throw new NullPointerException("card can not be null");
        }
        MediaArticleFragment fragment = new MediaArticleFragment();
        Bundle bundle = fragment.getArguments();
        // A newly constructed fragment usually has no arguments, so a new bundle is created; an
        // existing bundle is reused.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("key_media_page_info", card);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHide(boolean hidden) {
        if (manager != null) {
            manager.enabled = false;
        }
        super.onHide(hidden);
    }

    @Override
    public void onShow() {
        if (manager != null) {
            manager.enabled = true;
        }
        super.onShow();
    }

    @Override
    protected MediaCenterController createManager() {
        // channelItem is set in MediaListFragment.onCreate before initManager calls this method,
        // so it is never null here.
        IAccountContext accountContext = new RssCatAccountContext(getContext(),
                channelItem,
                "media_center_article_",
                "media_article",
                "MediaCenterManager_Article");
        ArticleMediaManager manager = new ArticleMediaManager(accountContext);
        manager.logTag = "MediaCenterManager_Article";
        manager.title = AppGlobals.getApplication().getResources().getString(2131755815);
        return manager;
    }

}
