/*
 * Serializable record for one US stock row, with code, name, zxj, zdf and zd held as strings.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 美股信息
 */
public class MarketUsItem  implements Serializable{
	private static final long serialVersionUID = -4513684798659360999L;
	public String code;
	public String name;
	public String zxj;
	public String zdf;
	public String zd;

}
