/*
 * Serializable record for one market index; ZSIndexBlock.bind parses zd and zdf with
 * Double.parseDouble, so both must hold numeric text there.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 行情指数
 *
 */
public class MarketZSItem  implements Serializable{
	public String code;
	public String name;
	public String zxj;
	public String zd;//涨跌
	public String zdf;//涨跌幅
	private static final long serialVersionUID = -4513684798659360999L;

}
