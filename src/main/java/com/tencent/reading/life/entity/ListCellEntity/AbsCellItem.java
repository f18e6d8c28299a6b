/*
 * Abstract serializable base that holds an Item and a channel id string, so only its subclasses
 * can be instantiated.
 */
package com.tencent.reading.life.entity.ListCellEntity;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public abstract class AbsCellItem implements Serializable {
    private static final long serialVersionUID = -3998082150501768932L;
    public Item item;
    public String mChannelId;
}
