/*
 * Builds the 900102 page visit record that names the referring area and element, and sends it
 * through PageVisitReport.report. setActionStatusFlag sets the status and, for a valid visit, also
 * advances the shared page step counter in PageStepTracker. The other setters fill the ref fields
 * and the id pair. validate turns nulls into empty values before report, and extra params reach
 * PageVisitReport as customParams.
 */
package com.tencent.reading.boss.good.report2;

import android.text.TextUtils;

import com.tencent.reading.boss.good.params.page.PageStepTracker;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report.PageVisitReport;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.Map;

import org.json.JSONObject;

public class RefElementReport extends BaseReport {

    /**
     * Always "900102", because no setter changes it.
     */
    private String actionId = "900102";
    private String actionStatus;

    private String refArea;
    private String refElementType;
    private JSONObject refElementInfo;

    private String idType;
    private String ownerId;

    public static RefElementReport create() {
        return new RefElementReport();
    }

    private RefElementReport() {
    }

    public RefElementReport setActionStatusFlag(boolean valid) {
        if (valid) {
            // Changes the singleton: each call with true adds one, so calling it twice for one
            // report advances the step by two, even if send is never called.
            PageStepTracker.getInstance().pageStep++;
        }
        // true gives "1" and false gives "2".
        actionStatus = valid ? "1" : "2";
        return this;
    }

    public RefElementReport setRefArea(String refArea) {
        this.refArea = refArea;
        return this;
    }

    /**
     * A null detail keeps earlier ref values. Otherwise type and info are copied as they are.
     */
    public RefElementReport setRefElement(ElementInfoWrapper detail) {
        if (detail != null) {
            refElementType = detail.type;
            refElementInfo = detail.element_info;
        }
        return this;
    }

    /**
     * Both values are stored as given. validate later maps null to "".
     */
    public RefElementReport setIdInfo(String idType, String ownerId) {
        this.idType = idType;
        this.ownerId = ownerId;
        return this;
    }

    public RefElementReport addParam(String key, Object value) {
        putParam(key, value);
        return this;
    }

    public <T> RefElementReport addParams(Map<String, T> params) {
        putParams(params);
        return this;
    }

    @Override
    void validate() {
        // actionId is not normalized here because it starts as a constant.
        actionStatus = StringFormatUtils.nullToEmpty(actionStatus);
        refArea = StringFormatUtils.nullToEmpty(refArea);
        refElementType = StringFormatUtils.nullToEmpty(refElementType);
        if (refElementInfo == null) refElementInfo = new JSONObject();
        idType = StringFormatUtils.nullToEmpty(idType);
        ownerId = StringFormatUtils.nullToEmpty(ownerId);

        if (MobileUtil.isDebuggable()) {
            StringBuilder warning = new StringBuilder(10);
            if (TextUtils.isEmpty(actionId)) {
                warning.append("action_id ");
            }
            if (actionStatus.length() == 0)
                warning.append("action_status ");

            if (refArea.length() == 0)
                warning.append("ref_area ");
            if (refElementType.length() == 0)
                warning.append("ref_element_type ");
            if (refElementInfo.length() == 0)
                warning.append("ref_element_info ");
            if (idType.length() == 0)
                warning.append("id_type ");
            if (ownerId.length() == 0)
                warning.append("owner_id ");
        }
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // ownerId comes before idType in this call, the reverse of setIdInfo's parameter order.
        PageVisitReport.report(
            params,
            actionId,
            actionStatus,
            refArea,
            refElementType,
            refElementInfo,
            ownerId,
            idType,
            customParams,
            enabled
        );
    }
}
