/*
 * Response wrapper that carries a routes array of Group entries.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;

public class GroupList extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 2360934589056497429L;
    private Group[] routes;

    public void setRoutes(Group[] routes) {
        this.routes = routes;
    }

    public Group[] getRoutes() {
        // A null array is replaced by a stored zero-length array, so callers can loop over the
        // result without a null check.
        if (this.routes == null) {
            this.routes = new Group[0];
        }
        return this.routes;
    }
}
