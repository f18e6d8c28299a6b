/*
 * Contract between the immersive page's presenter and view: the presenter loads and shows
 * immersive data and handles exit, while the view forwards exit, position changes and detachment.
 */
package com.tencent.reading.module.immersive;

import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;

public interface ImmersiveContract {

    public interface ImmersivePresenter extends BasePresenter<ImmersiveView> {
        //获取沉浸式数据
        void loadImmersiveData();

        void showData(PulliveImmersiveData immersiveData);

        //退出
        void handleExit();
    }

    public interface ImmersiveView extends BaseView {
        void onImmersiveExit();
        void onPositionChanged(int position);

        void onViewDetached();
    }
}
