/*
 * Response wrapper that holds a list of SearchCondition entries.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CitySearchConfig extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -6819550016025947081L;
    private List<SearchCondition> cityconf;

    public List<SearchCondition> getCityconf() {
        // A null list is replaced by a new ArrayList that is stored, so callers get a non-null
        // list and any additions made through it stay in this object.
        if (this.cityconf == null) {
            this.cityconf = new ArrayList();
        }
        return this.cityconf;
    }

    public void setCityconf(List<SearchCondition> cityconf) {
        this.cityconf = cityconf;
    }
}
