/*
 * Adds a list of TraceState id and state pairs to the fields of ResponseBase.
 */
package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response4GetTraceState extends ResponseBase implements Serializable {
    private static final long serialVersionUID = 8639188767448234605L;
    private List<TraceState> traceStateList;

    public List<TraceState> getTraceStateList() {
        // Returns a new empty list, which is not kept, when the field is null.
        return this.traceStateList == null ? new ArrayList() : this.traceStateList;
    }

    public void setTraceStateList(List<TraceState> traceStateList) {
        this.traceStateList = traceStateList;
    }
}
