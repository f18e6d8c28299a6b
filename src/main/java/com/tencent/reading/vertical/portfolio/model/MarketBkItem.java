/*
 * Serializable record for one row of sector data: a bd_-prefixed and an nzg_-prefixed group of
 * code, name, zxj, zd and zdf, plus amount, volume, corps and sz, all held as unparsed strings.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 板块信息
 */
public class MarketBkItem implements Serializable {
	private static final long serialVersionUID = 3104060064949298688L;
	public String bd_code;
	public String bd_name;
	public String bd_zxj;
	public String bd_zd;
	public String bd_zdf;
	public String nzg_code;
	public String nzg_name;
	public String nzg_zxj;
	public String nzg_zd;
	public String nzg_zdf;
	public String amount;
	public String volume;
	public String corps;
	public String sz;
}
