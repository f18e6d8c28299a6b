/*
 * Reports a user action through UserActionConstants.reportUserAction, sending a referenced id and
 * type, an area, the element type and info, and extra params. Many public methods are aliases that
 * forward to setRef, setArea, setElementInfo or addParam, so several names fill the same field and
 * the last call wins. The no-argument report() is another way to call send, which runs validate to
 * replace nulls before the overriding report passes the values on.
 */
package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.event.constants.UserActionConstants;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;

import org.json.JSONObject;

/**
 * A class used to report user action event.
 */
public class UserActionReporter extends EventReporter {

    private String refId;

    private String refType;

    private String area;

    private String elementType;

    private JSONObject elementInfo;

    private UserActionReporter() {
        /* Keep this blank */
    }

    public static UserActionReporter create() {
        return new UserActionReporter();
    }

    /**
     * Set element type and element info from the given wrapper.
     *
     * @param wrapper a wrapper of element info
     */
    public UserActionReporter setElementInfo(ElementInfoWrapper wrapper) {
        if (wrapper != null) {
            this.elementType = wrapper.type;
            this.elementInfo = wrapper.element_info;
        }
        return this;
    }

    /**
     * The pair's key becomes refId and its value becomes refType; a null pair leaves both
     * unchanged.
     */
    public UserActionReporter setRef(KeyValue ref) {
        if (ref != null) {
            this.refId = ref.key;
            this.refType = ref.value;
        }
        return this;
    }

    public UserActionReporter setArea(String area) {
        this.area = area;
        return this;
    }

    public UserActionReporter addParam(String name, Object value) {
        putParam(name, value);
        return this;
    }

    public <T> UserActionReporter addParams(Map<String, T> params) {
        putParams(params);
        return this;
    }

    /**
     * The names under which callers hand in the action pair (what setRef takes).
     */
    public UserActionReporter setEventParams(KeyValue ref) {
        return setRef(ref);
    }

    public UserActionReporter setActionParams(KeyValue ref) {
        return setRef(ref);
    }

    public UserActionReporter setElementParams(KeyValue ref) {
        return setRef(ref);
    }

    /**
     * Same as setRef. Unlike the Map overload, this addParams replaces the ref pair instead of
     * adding to params.
     */
    public UserActionReporter addParams(KeyValue ref) {
        return setRef(ref);
    }

    /**
     * Same as setElementInfo; this overload fills the element fields, while the KeyValue overload
     * of setElementParams fills the ref pair.
     */
    public UserActionReporter setElementParams(ElementInfoWrapper wrapper) {
        return setElementInfo(wrapper);
    }

    /**
     * The names under which callers set the area.
     */
    public UserActionReporter setPageArea(String area) {
        return setArea(area);
    }

    public UserActionReporter setPage(String area) {
        return setArea(area);
    }

    /**
     * Stores into area exactly like setArea, not into any event name.
     */
    public UserActionReporter setEventName(String area) {
        return setArea(area);
    }

    public UserActionReporter setTarget(String area) {
        return setArea(area);
    }

    /**
     * Accepts only string values, which addParam then stores like any other Object.
     */
    public UserActionReporter addExtra(String name, String value) {
        return addParam(name, value);
    }

    /**
     * Calls send with no properties, so only the common ones built inside send are attached.
     */
    public void report() {
        send();
    }

    @Override
    void validate() {
        // Null strings become empty and a missing element info becomes an empty JSONObject, so
        // report never passes null for these five fields.
        this.refId = StringUtils2.nullToEmpty(this.refId);
        this.refType = StringUtils2.nullToEmpty(this.refType);
        this.area = StringUtils2.nullToEmpty(this.area);
        this.elementType = StringUtils2.nullToEmpty(this.elementType);

        if (this.elementInfo == null) {
            this.elementInfo = new JSONObject();
        }

        // Release builds return here, so the empty-field scan runs only on debuggable builds.
        if (!DeviceUtils2.isDebuggable()) {
            return;
        }

        StringBuilder invalidParams = new StringBuilder(10);
        invalidParams.append(this.refId.length() == 0 ? "action_id " : "");

        invalidParams.append(this.refType.length() == 0 ? "action_status " : "");

        invalidParams.append(this.area.length() == 0 ? "area " : "");

        invalidParams.append(this.elementType.length() == 0 ? "element_type " : "");

        invalidParams.append(this.elementInfo.length() == 0 ? "element_info " : "");

        if (invalidParams.length() != 0) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        UserActionConstants.reportUserAction(props, this.area, this.elementType, this.elementInfo, this.refId,
                this.refType, params, realtime);
    }

}
