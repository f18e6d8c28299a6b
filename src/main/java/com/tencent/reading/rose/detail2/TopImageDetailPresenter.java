/*
 * Presents a top-image detail page by handing every loaded detail to the page as is, without
 * checking its video list.
 */
package com.tencent.reading.rose.detail2;

import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.rose.detail.TopImageDetailPage;
import com.tencent.reading.ui.BaseActivity;

public class TopImageDetailPresenter extends RoseLivePresenter<TopImageDetailPage> {

    public TopImageDetailPresenter(TopImageDetailPage view, BaseActivity activity) {
        super(view, activity);
    }

    @Override
    protected void updateDetail(RoseDetailData currentDetail) {
        view.updateDetail(currentDetail);
    }

}
