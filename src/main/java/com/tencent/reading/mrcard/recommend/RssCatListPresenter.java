/*
 * Presenter for cards backed by a list of catalogue items. It adds no behaviour and only exposes
 * both base constructors, the no-arg one leaving the card view unset.
 */
package com.tencent.reading.mrcard.recommend;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;

import java.util.List;

public class RssCatListPresenter extends MediaRecommendPresenter<List<RssCatListItem>> {

    public RssCatListPresenter(MediaRecommendCardView cardView) {
        super(cardView);
    }

    public RssCatListPresenter() {
        super();
    }
}
