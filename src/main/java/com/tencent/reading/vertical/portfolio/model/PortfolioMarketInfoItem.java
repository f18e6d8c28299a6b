/*
 * Serializable holder for the data bound to one market view: a TAG string plus one slot each for
 * Shanghai/Shenzhen, Hong Kong and US market info, each exposed through a plain getter and setter
 * with no checks.
 */
package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * 自选股中的最终需要绑定View的数据
 * 首先需要知道当前为哪个市场 hs hk or us，并携带当前市场相应的信息
 *
 */
public class PortfolioMarketInfoItem implements Serializable{
	private static final long serialVersionUID = -4995428693050528236L;
	/**
	 * TAG is an ordinary instance field, not a constant, and this class never checks it against
	 * which market slot is set.
	 */
	private String TAG;
	private MarketInfoHs mMarketInfoHs;
	private MarketInfoHk mMarketInfoHk;
	private MarketInfoUs mMarketInfoUs;

	public String getTAG() {
		return TAG;
	}
	public void setTAG(String tAG) {
		TAG = tAG;
	}
	public MarketInfoHs getmMarketInfoHs() {
		return mMarketInfoHs;
	}
	public void setmMarketInfoHs(MarketInfoHs mMarketInfoHs) {
		this.mMarketInfoHs = mMarketInfoHs;
	}
	public MarketInfoHk getmMarketInfoHk() {
		return mMarketInfoHk;
	}
	public void setmMarketInfoHk(MarketInfoHk mMarketInfoHk) {
		this.mMarketInfoHk = mMarketInfoHk;
	}
	public MarketInfoUs getmMarketInfoUs() {
		return mMarketInfoUs;
	}
	public void setmMarketInfoUs(MarketInfoUs mMarketInfoUs) {
		this.mMarketInfoUs = mMarketInfoUs;
	}


}
