/*
 * Serializable holder of three int counts, discount, newopen and kftcount, with plain getters and
 * setters.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;

public class HouseCount implements Serializable {
    private static final long serialVersionUID = -56306455358288467L;
    private int discount;
    private int kftcount;
    private int newopen;

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setNewopen(int newopen) {
        this.newopen = newopen;
    }

    public void setKftcount(int kftcount) {
        this.kftcount = kftcount;
    }

    public int getDiscount() {
        // Returned raw, without the text round trip other model getters use; values that were
        // never set read as 0.
        return this.discount;
    }

    public int getNewopen() {
        return this.newopen;
    }

    public int getKftcount() {
        return this.kftcount;
    }
}
