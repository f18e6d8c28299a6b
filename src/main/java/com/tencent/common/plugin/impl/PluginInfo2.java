/*
 * Plain data holder for one plugin: version, identity, download source, icon, signature, install
 * and enable flags, and file path.
 */
package com.tencent.common.plugin.impl;

import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;

class PluginInfo2 {
	public int versionCode;
	public String versionName;
	public String packageName;
	public String pluginName;
	public String description;
	public String channel;
	public String author;
	public String downloadUrl;
	/**
	 * Starts at -1 until a state is assigned.
	 */
	public int state = -1;
	public BitmapDrawable icon;
	public Signature signature;
	public boolean installed;
	public boolean enabled;
	public String filePath;
}
