/*
 * Serializable record for one Shanghai/Shenzhen stock row; every field, including the documented
 * change rate, gain, turnover and state, is an unparsed string.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 沪深市场股票信息
 */
public class MarketHsItem implements Serializable {

    private static final long serialVersionUID = 1941201595750275424L;

    public String code;

    public String name;

    public String zxj;

    public String zd;
    /**
     * 涨跌幅
     */
    public String zdf;
    /**
     * 涨幅
     */
    public String zf;
    /**
     * 换手率
     */
    public String hsl;
    /**
     * 股票状态
     */
    public String state;
}
