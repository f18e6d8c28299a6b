// Stand-in for outside code: the Beacon analytics SDK's open API, written from its callers. It keeps
// the configuration it is given and sends nothing: no event is reported and no qimei is issued.
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL, REALTIME
}
