/*
 * Looks up the cookie string for the request URL and sends it as the Cookie header, skipping this
 * when either the cookie manager or its result is null.
 */
package com.tencent.mtt.network;

public class CookieNetworkRequest extends HttpCall {
	
	public CookieNetworkRequest() {
		super();
	}

	@Override
	protected void addCookieHeader() {
		if (cookieManager != null) {
			String cookieString = cookieManager.getCookie(url
					.toString());
			if (cookieString != null) {
				setHeader("Cookie", cookieString);
			}
		}
	}

	@Override
	protected void onReady() {
	}
}
