/*
 * Reports a page visit through PageVisitConstants.reportPageVisit, sending a fixed action id, an
 * action status, the referring area and element, and the page owner. Setters fill the fields in
 * any order, and setActionStatus also updates the shared PageSessionListener instance. send runs
 * validate, which swaps nulls for empty strings or an empty JSONObject before report. On
 * debuggable builds, validate also names the empty fields.
 */
package com.tencent.reading.boss.good.event.reporter;

import android.text.TextUtils;

import com.tencent.reading.boss.good.event.constants.PageVisitConstants;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;

import org.json.JSONObject;

/**
 * A class used to report page visit event.
 */
public class PageVisitReporter extends EventReporter {

    /**
     * Sent as the page action id; nothing in this class reassigns it.
     */
    private String pageActionId = "900102";

    private String actionStatus;

    private String area;

    private String elementType;

    private JSONObject elementInfo;

    private String idType;

    private String ownerId;

    private PageVisitReporter() {
        /* Keep this blank */
    }

    public static PageVisitReporter create() {
        return new PageVisitReporter();
    }

    /**
     * Both values are set together; note that report passes ownerId before idType.
     */
    public PageVisitReporter setOwner(String idType, String ownerId) {
        this.idType = idType;
        this.ownerId = ownerId;
        return this;
    }

    /**
     * Set element type and element info from the given wrapper.
     *
     * @param wrapper a wrapper of element info
     */
    public PageVisitReporter setElementInfo(ElementInfoWrapper wrapper) {
        // A null wrapper keeps the previous element type and info.
        if (wrapper != null) {
            this.elementType = wrapper.type;
            this.elementInfo = wrapper.element_info;
        }
        return this;
    }

    public PageVisitReporter setArea(String area) {
        this.area = area;
        return this;
    }

    public PageVisitReporter addParam(String name, Object value) {
        putParam(name, value);
        return this;
    }

    /**
     * A null or empty map is ignored.
     */
    public <T> PageVisitReporter addParams(Map<String, T> params) {
        putParams(params);
        return this;
    }

    public PageVisitReporter setActionStatus(boolean actionStatus) {
        if (actionStatus) {
            // Each call with true adds one to the listener's pendingCount, whether or not the
            // event is later sent. Calling it twice counts twice, and false leaves the count
            // alone.
            PageSessionListener.getInstance().pendingCount++;
        }

        // true maps to "1" and false to "2".
        this.actionStatus = actionStatus ? "1" : "2";
        return this;
    }

    @Override
    void validate() {
        this.actionStatus = StringUtils2.nullToEmpty(this.actionStatus);
        this.area = StringUtils2.nullToEmpty(this.area);
        this.elementType = StringUtils2.nullToEmpty(this.elementType);

        if (this.elementInfo == null) {
            this.elementInfo = new JSONObject();
        }

        this.idType = StringUtils2.nullToEmpty(this.idType);
        this.ownerId = StringUtils2.nullToEmpty(this.ownerId);

        // Release builds stop after the null replacement; the empty-field scan below runs only on
        // debuggable builds.
        if (!DeviceUtils2.isDebuggable()) {
            return;
        }

        StringBuilder invalidParams = new StringBuilder(10);
        invalidParams.append(TextUtils.isEmpty(this.pageActionId) ? "action_id " : "");

        invalidParams.append(this.actionStatus.length() == 0 ? "action_status " : "");

        invalidParams.append(this.area.length() == 0 ? "ref_area " : "");

        invalidParams.append(this.elementType.length() == 0 ? "ref_element_type " : "");

        invalidParams.append(this.elementInfo.length() == 0 ? "ref_element_info " : "");

        invalidParams.append(this.idType.length() == 0 ? "id_type " : "");

        invalidParams.append(this.ownerId.length() == 0 ? "owner_id " : "");

        if (invalidParams.length() != 0) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        PageVisitConstants.reportPageVisit(props, this.pageActionId, this.actionStatus, this.area, this.elementType,
                this.elementInfo, this.ownerId, this.idType, params, realtime);
    }

}
