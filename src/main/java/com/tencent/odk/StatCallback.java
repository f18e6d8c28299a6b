package com.tencent.odk;

/**
 * 通过 {@link StatService#registerCallback} 注册的回调接口
 */
public interface StatCallback {
	/**
	 * 完成回调
	 */
	public void onComplete();
}
