/*
 * View contract for a special list that adds one callback, onLoadComplete, receiving each
 * SpecialListResult, to the list and presenter views.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.subscription.presenter.IListView;
import com.tencent.reading.subscription.presenter.ListPresenter;
import com.tencent.reading.subscription.presenter.PresenterView;

public interface SpecialListView<P extends ListPresenter> extends IListView<P>, PresenterView {

    void onLoadComplete(SpecialListResult result);

}
