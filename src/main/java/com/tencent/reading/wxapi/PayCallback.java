/*
 * Callback that receives each WeChat payment result as one JSON-shaped string.
 */
package com.tencent.reading.wxapi;

/**
 * 微信支付自定义回调
 */
public interface PayCallback {

	public void onResponse(String json);
}
