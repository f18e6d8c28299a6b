/*
 * Provides the weibo tab of the media center. newInstance stores the MediaPageInfo in the fragment
 * arguments, and createManager supplies a WeiboManager set up with an account context, a log tag
 * and a title.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import android.os.Bundle;

import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;
import com.tencent.reading.utils.AppGlobals;

public class MediaWeiboListFragment extends MediaListFragment {
    public static MediaWeiboListFragment newInstance(MediaPageInfo mediaPageInfo) {
        // A null page info throws NullPointerException at once instead of creating a fragment.
        if (mediaPageInfo == null) {
            throw new NullPointerException("card can not be null");
        }
        MediaWeiboListFragment mediaWeiboListFragment = new MediaWeiboListFragment();
        // A newly constructed fragment normally has no arguments yet, so a new Bundle is created.
        Bundle arguments = mediaWeiboListFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("key_media_page_info", mediaPageInfo);
        mediaWeiboListFragment.setArguments(arguments);
        return mediaWeiboListFragment;
    }

    @Override
    protected MediaCenterController createManager() {
        // The same log tag string goes to the context and is also set on the manager below.
        RssCatAccountContext rssCatAccountContext = new RssCatAccountContext(getContext(), this.channelItem, "media_center_weibo_", "media_or_person_weibo", "MediaCenterManager_Weblog");
        WeiboManager weiboManager = new WeiboManager(rssCatAccountContext);
        weiboManager.logTag = "MediaCenterManager_Weblog";
        weiboManager.title = AppGlobals.getApplication().getResources().getString(2131756399);
        return weiboManager;
    }
}
