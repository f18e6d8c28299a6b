/*
 * Handler whose messages always run on the main thread, carrying a plugin service reference and a
 * callback list.
 */
package com.tencent.common.plugin.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class PluginHandler extends Handler {
	public QBPluginServiceImpl service = null;
	public ArrayList<IQBPluginCallback> callbacks = null;

	public PluginHandler() {
		super(Looper.getMainLooper());
	}
}
