/*
 * Serializable request made of seven string fields, each starting as an empty string, so any field
 * left unset reads as empty rather than null.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class GetRmpInfoReq implements Serializable {
    private static final long serialVersionUID = -3447934858834273295L;
    public String event = "";
    public String eventType = "";
    public String guid = "";
    public String omgid = "";
    public String param = "";
    public String qimei = "";
    public String qua = "";
}
