/*
 * Deprecated single-method callback through which an implementer is handed a token string.
 */
package com.tencent.mtt.browser.push.pushchannel.xiaomi;

@Deprecated
public interface TokenListener {
	/*
	 * 以字符串形式回调内容
	 */
	public void onToken(String token);
}
