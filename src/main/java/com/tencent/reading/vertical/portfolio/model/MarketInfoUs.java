/*
 * Serializable container for US market data: MarketZSItem indexes in zs and two separate
 * MarketUsItem lists, zgg and ustec.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 美股信息 用于存放美股返回的数据
 *
 */
public class MarketInfoUs implements Serializable{
	private static final long serialVersionUID = 3674552987643762307L;

	public ArrayList<MarketZSItem> zs;
	public ArrayList<MarketUsItem> zgg;

	public ArrayList<MarketUsItem> ustec;
}
