/*
 * Collects an exposure record for one element within an area and passes it to
 * ElementExposureReport.report. Callers chain create, setArea, setElementInfo and optional
 * addParam or addParams, then call send or sendDefault on BaseReport, which runs validate before
 * report. Extra params build up in BaseReport's JSON object and arrive here as customParams.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report.ElementExposureReport;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.Map;

import org.json.JSONObject;

public class AreaElementReport extends BaseReport {

    private String area;
    private String elementType;
    private JSONObject elementInfo;

    private AreaElementReport() {
    }

    public static AreaElementReport create() {
        return new AreaElementReport();
    }

    public AreaElementReport setArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * A null wrapper leaves both element fields unchanged. Otherwise type and element_info are
     * copied as they are, including null members.
     */
    public AreaElementReport setElementInfo(ElementInfoWrapper detail) {
        if (detail != null) {
            elementType = detail.type;
            elementInfo = detail.element_info;
        }
        return this;
    }

    public <T> AreaElementReport addParams(Map<String, T> detailMap) {
        putParams(detailMap);
        return this;
    }

    public AreaElementReport addParam(String key, Object value) {
        putParam(key, value);
        return this;
    }

    @Override
    void validate() {
        // Nulls become "" and an empty JSONObject, so the exposure call always gets a non-null
        // area, type and info.
        area = StringFormatUtils.nullToEmpty(area);
        elementType = StringFormatUtils.nullToEmpty(elementType);
        if (elementInfo == null)
            elementInfo = new JSONObject();

        if (MobileUtil.isDebuggable()) {
            StringBuilder warning = new StringBuilder(10);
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
        // enabled comes from BaseReport and stays false unless same-package code calls setEnabled,
        // since this class has no setter for it.
        ElementExposureReport.report(
                params,
                area,
                elementType,
                elementInfo,
                customParams,
                enabled
        );
    }
}
