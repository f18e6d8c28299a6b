/*
 * Pairs an Item with a SpecialReport as delivered in an offline batch. The getters return the raw
 * fields, so either may be null, and toString serializes both as JSON through a new Gson instance.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class OfflineNewslist implements Serializable {

    private static final long serialVersionUID = -5120076265269306828L;

    SpecialReport content;
    Item listitems;

    public SpecialReport getContent() {
        return content;
    }

    public Item getListitems() {
        return listitems;
    }

    public void setContent(SpecialReport dataList) {
        this.content = dataList;
    }

    public void setListitems(Item item) {
        this.listitems = item;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
