/*
 * Resolves and prepares directories for plugin files: a general plugin directory with storage
 * fallbacks, a files-dir plugins folder whose mode is set through native chmod, and per-plugin
 * subdirectories created with a given mode.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.LinuxToolsJni;
import com.tencent.common.utils.StorageDirs;
import com.tencent.common.utils.TbsMode;

import java.io.File;

class PluginDirs {
/**
 * Tries three locations in order and returns the first usable one: the app external files dir,
 * then a plugins folder under the download dir, then whatever the internal lookup yields.
 */
public static File getPluginDir() {
		
		File file = StorageDirs.getExternalFilesDir("plugins"); // 获取SD卡上的应用私有目录
		if (file != null)
			return file;
		
		file = FileUtilsF.createDir(StorageDirs.getMainDownloadDir(2), "plugins"); // 获取SD卡上的数据目录
		if (file != null && file.exists())
			return file;
		
		return StorageDirs.getInternalFilesDir("plugins"); // 获取可用的内部存储空间目录
	}
	
	/**
	 * 在应用私有目录下创建插件目录(files/plugins/)，设置权限失败时返回null
	 */	
	public static File getPluginDirInFilesDir(Context context) {
	
		File pluginDir = FileUtilsF.createDir(FileUtilsF.getFilesDir(context), "plugins");
		if (pluginDir != null && LinuxToolsJni.gJniloaded) {
			LinuxToolsJni jni = new LinuxToolsJni();
			int nRet = jni.Chmod(pluginDir.getAbsolutePath(), QBPluginServiceImpl.dirChmodMode);
			// A nonzero chmod result counts as failure, so the directory is deleted and null
			// returned, which makes unzipPluginJar stop.
			if (nRet != 0) {
				pluginDir.delete();
				pluginDir = null;
			}
		}
		return pluginDir;
	}	
	
	/**
	 * 创建子目录
	 */
	public static File createPluginSubDir(File parent, String subDirName, String mode) {
		if (parent == null || TextUtils.isEmpty(subDirName) || TextUtils.isEmpty(mode))
			return null;
		
		File dir = new File(parent, subDirName);
		// An existing directory is returned unchanged; the mode is applied only to a newly made
		// one, and that chmod result is ignored.
		if (!dir.exists()) {
			dir.mkdirs();
			if (dir.isDirectory()) {
				if (!TbsMode.TBSISQB()) {
					LinuxToolsJni lj = new LinuxToolsJni();
					if (LinuxToolsJni.gJniloaded == false)
						return null;			
					lj.Chmod(dir.getAbsolutePath(), mode);
				}
			} else {
				return null;
			}
		}
		return dir;
	}	
}
