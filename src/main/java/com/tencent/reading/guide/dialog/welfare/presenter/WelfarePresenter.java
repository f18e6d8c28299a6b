/*
 * Connects one scene's data model to a view. start creates a WelfareDataModel for the scene and
 * subscribes itself as the data listener, onDataLoaded hands accepted data to the view given to
 * setView, and stop unsubscribes the model.
 */
package com.tencent.reading.guide.dialog.welfare.presenter;

import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDataModel;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

public class WelfarePresenter implements FloatContract.FloatPresenter<WelfareInfo> {
    private FloatContract.FloatModel<WelfareInfo> model;
    private int sceneType;
    protected FloatContract.FloatStateListener<WelfareInfo> listener;

    public WelfarePresenter(int sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public void start() {
        model = new WelfareDataModel(sceneType);
        model.subscribe3(this);
    }

    @Override
    public void setView(FloatContract.FloatStateListener<WelfareInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void onDataLoaded(WelfareInfo data) {
        // Only types 0 to 3 reach the view, so type 2 is shown but type 4 data is dropped here, as
        // is everything before setView.
        if (listener != null && data != null && data.type > -1 && data.type < 4) {
            listener.show(data);
        }
    }

    @Override
    public void stop() {
        if (model != null) {
            model.unsubscribe();
        }
    }
}
