/*
 * Adds a list of TraceListItem entries to the fields of ResponseBase, for responses that carry
 * trace contents rather than only ids.
 */
package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response4GetNewsTraceListItems extends ResponseBase implements Serializable {
    private static final long serialVersionUID = 2466849975858080122L;
    private List<TraceListItem> traceList;

    public List<TraceListItem> getTraceList() {
        return this.traceList == null ? new ArrayList() : this.traceList;
    }

    public void setTraceList(List<TraceListItem> traceList) {
        this.traceList = traceList;
    }
}
