/*
 * Serializable holder that pairs an Item with a channel id string so both travel together.
 */
package com.tencent.reading.life.entity;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

/**
 * 表示一个cell的类
 */
public class CellItem implements Serializable{

	private static final long serialVersionUID = -3998082150501768932L;
	public Item item;
	public String mChannelId;
}
