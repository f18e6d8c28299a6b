/*
 * Keeps a string-to-string app id map and a count that starts at 100, serialized as one object.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.HashMap;

public class AppIdInfo implements Serializable {
    private static final long serialVersionUID = 3456437050933891815L;
    private HashMap<String, String> fileSize;
    private int lastNum = 100;
    private HashMap<String, String> mapAppId;

    public int getLastNum() {
        return this.lastNum;
    }

    public HashMap<String, String> getMapAppId() {
        // Creates and stores an empty HashMap when none is set, so this never returns null and
        // entries a caller puts in remain here.
        if (this.mapAppId == null) {
            this.mapAppId = new HashMap();
        }
        return this.mapAppId;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setMapAppId(HashMap<String, String> mapAppId) {
        this.mapAppId = mapAppId;
    }
}
