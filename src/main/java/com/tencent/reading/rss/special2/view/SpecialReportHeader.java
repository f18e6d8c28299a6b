/*
 * Declares what a special-report header must provide: its views and type, data binding, and
 * callbacks for showing, hiding and recycling.
 */
package com.tencent.reading.rss.special2.view;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;

public interface SpecialReportHeader {

    View getAnimationAnchorView();

    int getHeaderType();

    View getHeaderView();


    void setData(SpecialReport report, Item item);

    void onShow();

    void onHide();

    void onRecycle();
}
