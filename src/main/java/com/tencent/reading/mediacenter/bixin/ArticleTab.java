/*
 * Article tab of the media page: it supplies a title from string resources, a fragment built from
 * the shared MediaPageInfo, and fixed key and stat-tag strings.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.manager.article.MediaArticleFragment;
import com.tencent.reading.utils.AppGlobals;

public class ArticleTab extends MediaTab {

    public ArticleTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        return MediaArticleFragment.newInstance(info);
    }

    @Override
    public String getTitle() {
        return AppGlobals.getApplication().getResources().getString(R.string.media_article_entrance);
    }

    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "article";
    }

    /**
     * MediaTabManager.indexOfKey matches incoming keys against this stat tag, not against getKey,
     * to find this tab's position.
     */
    @Override
    public String getStatTag() {
        return "MediaCenterManager_Article";
    }
}
