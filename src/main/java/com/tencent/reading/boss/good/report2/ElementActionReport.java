/*
 * Records a user action on an element and passes it to UserActionReport.report. The action id and
 * status come from a TextParam key/value pair, the area from setArea, and the element type and
 * info from an ElementInfoWrapper. Extra params go through BaseReport into customParams. send
 * calls validate before report, so every string is non-null and the element info is at least an
 * empty JSON object.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.TextParam;
import com.tencent.reading.boss.good.report.UserActionReport;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 元素相关行为上报
 */
public class ElementActionReport extends BaseReport {

    private String actionId;
    private String actionStatus;

    private String area;
    private String elementType;
    private JSONObject elementInfo;

    private ElementActionReport() {
    }

    public static ElementActionReport create() {
        return new ElementActionReport();
    }

    public ElementActionReport setArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * A null detail leaves earlier values in place, so a second call with null keeps the first
     * element.
     */
    public ElementActionReport setElementInfo(ElementInfoWrapper detail) {
        if (detail != null) {
            elementType = detail.type;
            elementInfo = detail.element_info;
        }
        return this;
    }

    /**
     * Maps detail.key to actionId and detail.value to actionStatus. For example, a TextParam with
     * key "a" and value "b" sends action id "a" with status "b".
     */
    public ElementActionReport setActionInfo(TextParam detail) {
        if (detail != null) {
            actionId = detail.key;
            actionStatus = detail.value;
        }
        return this;
    }

    public ElementActionReport addParam(String key, Object value) {
        putParam(key, value);
        return this;
    }

    public <T> ElementActionReport addParams(Map<String, T> detailMap) {
        putParams(detailMap);
        return this;
    }

    @Override
    void validate() {

        // Each null becomes "", so a report built with only setArea still sends empty action and
        // element fields rather than null.
        actionId = StringFormatUtils.nullToEmpty(actionId);
        actionStatus = StringFormatUtils.nullToEmpty(actionStatus);
        area = StringFormatUtils.nullToEmpty(area);
        elementType = StringFormatUtils.nullToEmpty(elementType);
        if (elementInfo == null)
            elementInfo = new JSONObject();

        if (MobileUtil.isDebuggable()) {
            StringBuilder warning = new StringBuilder(10);
            if (actionId.length() == 0)
                warning.append("action_id ");
            if (actionStatus.length() == 0)
                warning.append("action_status ");

            if (area.length() == 0)
                warning.append("area ");
            if (elementType.length() == 0)
                warning.append("element_type ");
            if (elementInfo.length() == 0)
                warning.append("element_info ");
        }
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // Arguments follow UserActionReport.report's order: area and element first, then the
        // action pair, then custom params and the enabled flag.
        UserActionReport.report(
                params,
                area,
                elementType,
                elementInfo,
                actionId,
                actionStatus,
                customParams,
                enabled
        );
    }
}
