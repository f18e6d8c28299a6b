/*
 * Response wrapper whose data is a KeywordBase.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;

public class KeywordList extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 8937549337970318314L;
    private KeywordBase data;

    public void setData(KeywordBase data) {
        this.data = data;
    }

    public KeywordBase getData() {
        // A missing data object is replaced by a new KeywordBase that is kept, so callers can
        // chain getSmartbox without a null check.
        if (this.data == null) {
            this.data = new KeywordBase();
        }
        return this.data;
    }
}
