/*
 * Pairs two interfaces: Presenter, typed by PresenterView over View2, which loads, shows or fails
 * immersive data, and View2, a Refreshable that shows loading or an error code.
 */
package com.tencent.reading.module.c;

import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface ImmersiveContract {

    public interface Presenter extends PresenterView<View2> {
        void loadData();

        void onLoadError();

        void showData(PulliveImmersiveData pulliveImmersiveData);
    }

    public interface View2 extends Refreshable {
        void showError(int i);

        void showLoading();
    }
}
