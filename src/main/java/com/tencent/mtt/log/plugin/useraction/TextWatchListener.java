/*
 * Declares a single hook that accepts a TextWatcher for registration.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.text.TextWatcher;

public interface TextWatchListener {
	public abstract void register(TextWatcher textwatcher);
}
