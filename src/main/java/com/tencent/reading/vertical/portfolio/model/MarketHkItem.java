/*
 * Serializable record for one Hong Kong stock row, with code, name, zxj, zd, zdf and cje held as
 * raw strings.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 港股信息
 */
public class MarketHkItem implements Serializable {
	private static final long serialVersionUID = 8900313225503701196L;
	public String code;
	public String name;
	public String zxj;
	public String zd;
	public String zdf;
	public String cje;

}
