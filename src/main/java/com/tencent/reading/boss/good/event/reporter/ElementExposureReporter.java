/*
 * Reports that an element was exposed, sending the area, element type, element info and extra
 * params through ElementExposureConstants.reportElementExposure. Callers fill it through chained
 * setters. send runs validate, which replaces nulls with an empty string or an empty JSONObject so
 * that report never passes null for these three fields. On debuggable builds, validate also
 * gathers the names of empty fields.
 */
package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.event.constants.ElementExposureConstants;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;

import org.json.JSONObject;

/**
 * A class used to report element exposure event.
 */
public class ElementExposureReporter extends EventReporter {

    private String area;

    private String elementType;

    private JSONObject elementInfo;

    private ElementExposureReporter() {
        /* Keep this blank */
    }

    public static ElementExposureReporter create() {
        return new ElementExposureReporter();
    }

    /**
     * Set element type and element info from the given wrapper.
     *
     * @param wrapper a wrapper of element info
     */
    public ElementExposureReporter setElementInfo(ElementInfoWrapper wrapper) {
        // A null wrapper leaves both fields unchanged rather than clearing them.
        if (wrapper != null) {
            this.elementType = wrapper.type;
            // The wrapper's JSONObject is stored by reference, so later changes to it show up in
            // the report.
            this.elementInfo = wrapper.element_info;
        }
        return this;
    }

    public ElementExposureReporter setArea(String area) {
        this.area = area;
        return this;
    }

    public ElementExposureReporter addParam(String name, Object value) {
        putParam(name, value);
        return this;
    }

    /**
     * A null or empty map adds nothing; an entry with an existing key replaces the earlier value
     * in params.
     */
    public <T> ElementExposureReporter addParams(Map<String, T> params) {
        putParams(params);
        return this;
    }

    @Override
    void validate() {
        this.area = StringUtils2.nullToEmpty(this.area);
        this.elementType = StringUtils2.nullToEmpty(this.elementType);

        if (this.elementInfo == null) {
            this.elementInfo = new JSONObject();
        }

        // Release builds skip the empty-field scan below.
        if (!DeviceUtils2.isDebuggable()) {
            return;
        }

        StringBuilder invalidParams = new StringBuilder(10);
        invalidParams.append(this.area.length() == 0 ? "area " : "");

        invalidParams.append(this.elementType.length() == 0 ? "element_type " : "");

        invalidParams.append(this.elementInfo.length() == 0 ? "element_info " : "");

        if (invalidParams.length() != 0) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        ElementExposureConstants.reportElementExposure(props, this.area, this.elementType, this.elementInfo, params,
                realtime);
    }

}
