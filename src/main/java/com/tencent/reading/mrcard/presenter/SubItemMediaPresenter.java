/*
 * A media card presenter typed for RssSubItem that adds nothing beyond the one constructor taking
 * the view.
 */
package com.tencent.reading.mrcard.presenter;

import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;

public class SubItemMediaPresenter extends MediaCardPresenter<RssSubItem> {
    public SubItemMediaPresenter(MediaRecommendCardView mediaRecommendCardView) {
        super(mediaRecommendCardView);
    }
}
