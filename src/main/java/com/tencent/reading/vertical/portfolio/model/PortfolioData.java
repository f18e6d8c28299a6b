/*
 * Serializable record for one portfolio row covering stock, sector and index data; every field,
 * including type, tips and state, is an unparsed string, and the explicit no-argument constructor
 * leaves all of them null.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 盘点数据 包含 固定行数据，股票，板块和指数等的数据
 *
 */
public class PortfolioData implements Serializable{
	private static final long serialVersionUID = 5359898892943715235L;

	public String name;	//股票名字
	public String code; //股票代码
	public String symbol;
	public String zxj;
	public String zdf;
	public String amount;
	public String sz;
	public String type;
	public String tips;
	public String zd;
	public String hsl;
	public String volume;
	public String sclx;
	public String state;


	public PortfolioData(){

	}

}
