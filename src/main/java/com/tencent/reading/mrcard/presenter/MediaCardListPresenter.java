/*
 * A media card presenter typed for a list of RssCatListItem that adds no behavior, only
 * constructors with or without an initial view.
 */
package com.tencent.reading.mrcard.presenter;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;

import java.util.List;

public class MediaCardListPresenter extends MediaCardPresenter<List<RssCatListItem>> {
    public MediaCardListPresenter(MediaRecommendCardView mediaRecommendCardView) {
        super(mediaRecommendCardView);
    }

    public MediaCardListPresenter() {
    }
}
