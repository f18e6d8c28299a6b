/*
 * Maps each AppInfoID to a value from ParamsFacade (UA and QUA strings) or QimeiCache (plain and
 * checked Qimei values). Each id is answered by a single getter call with no caching here.
 */
package com.tencent.kdfacade;

import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.QimeiCache;

public class QBAppInfoProvider implements AppInfoHolder.IAppInfoProvider {
    @Override
    public String getAppInfoById(AppInfoHolder.AppInfoID appInfoID) {
        String infoById;
        switch (appInfoID) {
            case APP_INFO_QUA:
                infoById = ParamsFacade.getUaString();
                break;
            case APP_INFO_QUA2_3:
                infoById = ParamsFacade.getQuaString();
                break;
            case APP_INFO_QIMEI:
                infoById = QimeiCache.getQimei();
                break;
            // The HTTP-header ids use the checked getters from QimeiCache, while the plain ids use
            // the raw ones.
            case APP_INFO_QIMEI_FORHTTPHEADER:
                infoById = QimeiCache.getQimeiChecked();
                break;
            case APP_INFO_QIMEI36:
                infoById = QimeiCache.getQimei36();
                break;
            case APP_INFO_QIMEI36_FORHTTPHEADER:
                infoById = QimeiCache.getQimei36Checked();
                break;
            // An id without a case gets an empty string rather than null.
            default:
                infoById = "";
                break;
        }
        return infoById;
    }
}
