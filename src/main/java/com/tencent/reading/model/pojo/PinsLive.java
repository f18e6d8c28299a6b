/*
 * A PinsIds entry whose payload is a PinsLiveData; getData creates and keeps an empty one when
 * none is set, so it never returns null and repeated calls share that instance.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsLive extends PinsIds implements Serializable {

    private static final long serialVersionUID = -4780080123033482315L;
    private PinsLiveData data;

    public PinsLiveData getData() {
        if (data == null) {
            data = new PinsLiveData();
        }
        return data;
    }

    public void setData(PinsLiveData data) {
        this.data = data;
    }
    
    
}
