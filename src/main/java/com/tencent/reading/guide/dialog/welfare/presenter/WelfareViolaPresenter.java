/*
 * Presenter for the viola float that forwards only type 4 info to its listener, ignoring null info
 * and every other type.
 */
package com.tencent.reading.guide.dialog.welfare.presenter;

import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

/**
 * viola 类型的福利浮框
 */
public class WelfareViolaPresenter extends WelfarePresenter {

    public WelfareViolaPresenter(int welfareType) {
        super(welfareType);
    }

    @Override
    public void onDataLoaded(WelfareInfo info) {
        if (listener != null && info != null && info.type == 4) {
            listener.show(info);
        }
    }
}
