// Stand-in for outside code: the Beacon analytics SDK's open API, written from its callers. It keeps
// the configuration it is given and sends nothing: no event is reported and no qimei is issued.
package com.tencent.beacon.event.open;

/**
 * The outcome of reporting one event.
 */
public class EventResult {
    public final int errorCode;
    public final String errMsg;

    EventResult(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
