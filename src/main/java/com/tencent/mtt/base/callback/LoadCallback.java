/*
 * Defines the callback for a load that either finishes or fails with an exception.
 */
package com.tencent.mtt.base.callback;

public interface LoadCallback
{
	void onComplete();

	void onError(Exception e);
}
