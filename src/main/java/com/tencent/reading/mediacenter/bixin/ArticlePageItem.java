/*
 * Describes the article tab of a media page by building its fragment from the shared page info,
 * reading its tab title from app string resources, and supplying the fixed type and analytics keys
 * that PageManager matches against.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.article.MediaArticleFragment;
import com.tencent.reading.utils.AppGlobals;

public class ArticlePageItem extends MediaPageItem {

    public ArticlePageItem(MediaPageInfo info) {
        super(info);
    }

    /**
     * Delegates to createFragment, which passes the page info kept by the base class;
     * PagerAdapter2 calls this once per item when it is built.
     */
    @Override
    public Fragment create() {
        return createFragment();
    }

    public Fragment createFragment() {
        return MediaArticleFragment.newInstance(getPageInfo());
    }

    @Override
    public String getTag() {
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.media_center_pager_type_article);
    }

    @Override
    public String getTypeName() {
        return "article";
    }

    /**
     * PageManager.indexOfType matches a requested type against this key rather than getTypeName,
     * so "MediaCenterManager_Article" is what selects this tab.
     */
    @Override
    public String getAnalyticsKey() {
        return "MediaCenterManager_Article";
    }
}
