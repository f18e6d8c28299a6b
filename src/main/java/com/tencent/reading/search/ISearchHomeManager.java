/*
 * Service contract for search home: initialise it with an activity, pass in hot word updates, and
 * submit report beans.
 */
package com.tencent.reading.search;

import android.app.Activity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.search.hotword.HotWordModel;
import com.tencent.reading.search.report.SearchVReportBean;

@Service
public interface ISearchHomeManager {

    void init(Activity activity);

    void onHotwordUpdate(HotWordModel hotwordInfo);

    void searchVReport(SearchVReportBean reportBean);
}
