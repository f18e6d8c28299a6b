/*
 * Holds a table as string grids, one for header rows and one for body rows.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class TableContent implements Serializable {
    private static final long serialVersionUID = 8573159845345858532L;

    public String[][] TBODY;

    public String[][] THEAD;
    public boolean hasTitle = false;

    public String[][] getTBODY() {
        return this.TBODY;
    }

    public String[][] getTHEAD() {
        return this.THEAD;
    }

    /**
     * Reads the first header cell, so THEAD must be non-null and its first row must have at least
     * one cell, or an exception is thrown.
     */
    public String getTitle() {
        return this.THEAD[0][0];
    }

    public void setTBODY(String[][] rows) {
        this.TBODY = rows;
    }

    public void setTHEAD(String[][] rows) {
        this.THEAD = rows;
    }
}
