/*
 * Serializable container for one Shanghai/Shenzhen market response: a list of MarketZSItem
 * indexes, a string-to-string mkt_stat map, a list of MarketBkItem rows and four separate
 * MarketHsItem lists, each under its own key.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 沪深市场信息
 *
 */
public class MarketInfoHs implements Serializable{
	private static final long serialVersionUID = 8946154835452933252L;
	public ArrayList<MarketZSItem> zs;
	public HashMap<String, String> mkt_stat;
	public ArrayList<MarketBkItem> averatio_0;
	public ArrayList<MarketHsItem> ranka_chr_0;
	public ArrayList<MarketHsItem> ranka_chr_1;
	public ArrayList<MarketHsItem> ranka_trunrl_1;
	public ArrayList<MarketHsItem> ranka_dtzf_0;
}
