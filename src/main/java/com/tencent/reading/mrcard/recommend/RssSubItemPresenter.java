/*
 * Presenter for RssSubItem cards that adds nothing to the base class and can only be built with a
 * card view argument.
 */
package com.tencent.reading.mrcard.recommend;

import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;

/**
 * RssSubItem 的Presenter
 */
public class RssSubItemPresenter extends MediaRecommendPresenter<RssSubItem> {

    public RssSubItemPresenter(MediaRecommendCardView cardView) {
        super(cardView);
    }

}
