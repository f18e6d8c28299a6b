/*
 * Adds a list of trace id strings and a list of TraceListItem entries to the fields of
 * ResponseBase.
 */
package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response4GetNewsTraceListIndex extends ResponseBase implements Serializable {
    private static final long serialVersionUID = -2989872117349896679L;
    private List<String> traceIds;
    private List<TraceListItem> traceList;

    public List<String> getTraceIds() {
        // Like getTraceList below, this returns a new empty list each time the field is null and
        // does not keep it, so additions to that list are lost.
        return this.traceIds == null ? new ArrayList() : this.traceIds;
    }

    public void setTraceIds(List<String> traceIds) {
        this.traceIds = traceIds;
    }

    public List<TraceListItem> getTraceList() {
        return this.traceList == null ? new ArrayList() : this.traceList;
    }

    public void setTraceList(List<TraceListItem> traceList) {
        this.traceList = traceList;
    }
}
