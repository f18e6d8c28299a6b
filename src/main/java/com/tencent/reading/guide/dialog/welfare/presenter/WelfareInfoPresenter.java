/*
 * Loads welfare data for the non-viola float. prepare creates a WelfareDataModel for the stored
 * welfare type and subscribes to it, each loaded result is filtered and passed to the attached
 * host, and release unsubscribes. attach must come before data arrives, because results that
 * arrive with no host are dropped.
 */
package com.tencent.reading.guide.dialog.welfare.presenter;

import com.tencent.reading.guide.dialog.base.DialogContracts;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDataModel;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

/**
 * 获取福利浮框数据
 */
public class WelfareInfoPresenter implements DialogContracts.FloatController<WelfareInfo> {

    private int welfareType;
    private DialogContracts.Loader<WelfareInfo> dataModel;
    protected DialogContracts.FloatHost<WelfareInfo> callback;

    public WelfareInfoPresenter(int welfareType) {
        this.welfareType = welfareType;
    }


    @Override
    public void attach(DialogContracts.FloatHost<WelfareInfo> callback) {
        this.callback = callback;
    }

    /**
     * 开始订阅福利浮框数据
     */
    @Override
    public void prepare() {
        // Each prepare replaces the reference with a new model, so release unsubscribes only the
        // latest one.
        dataModel = new WelfareDataModel(welfareType);
        dataModel.subscribe2(this);
    }

    @Override
    public void release() {
        if (dataModel != null) {
            dataModel.unsubscribe();
        }
    }

    @Override
    public void onInfoLoaded(WelfareInfo info) {
        // Accepts only types 0 to 3; type 4, which WelfareViolaPresenter handles, and negative
        // types are ignored.
        if (callback != null && info != null && (info.type > -1 && info.type < 4)) {
            callback.setData(info);
        }
    }
}
