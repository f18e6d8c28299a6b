/*
 * Static helpers that delete files and directory trees and prune stale module folders, returning 0
 * on success or a numeric code. delFilesByPath picks folders by name prefix and age and passes
 * each to deleteDirectory, which recurses through deleteFile.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileOperat 
{
	private final static String FILENAME = "FileOperat.java";
	
	/**删除目录(下的所有子目录)
	 * @param sPath
	 * @return
	 */
	public static int deleteDirectory(String sPath) 
	{
		// Null, empty or blank paths give 272.
		if (TextUtils.isEmpty(sPath) || sPath.trim().length() == 0) {
			return 272;
		}
		//if path doesn't ends with separator , then append a separator
		//如果path不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		//check if the path is a directory
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			// A missing path or a plain file counts as success.
			return 0;
		}
		int nRet = 0;

		//删除文件夹下的所有文件(包括子文件夹下的所有文件)
		File[] files = dirFile.listFiles();
		int len = 0;
		if(files != null)
		{
			len = files.length;
		}
		
		
		// Children are removed depth first; later entries are still tried after one fails.
		for (int i = 0; i < len; i++) {

			if (files[i].isFile()) 
			{
				nRet = deleteFile(files[i].getAbsolutePath());
			}
			else
			{
				nRet = deleteDirectory(files[i].getAbsolutePath());
			}
			
		}

		//只检查最后一项的删除结果
		if(nRet != 0)
		{
			return nRet;
		}

		//删除当前目录
		if (dirFile.delete()) {
			return 0;
		} else {
			return 272;
		}
	}

	/**删除文件
	 * @param sPath
	 * @return
	 */
	public static int deleteFile(String sPath) {
		
		
		File file = new File(sPath);
		// A directory or missing path is skipped and gives 0.
		if (file.isFile() && file.exists()) 
		{
			try
			{
				// A file that was not removed returns 271. A missing path returns 0.
				if (!file.delete())
				{
					return 271;
				}
			}
			catch (Exception e) 
			{
				return 271;
			}
		}
		
		return 0;
	}
	
	/**
	 * 删除过期文件
	 * @param String path 查找文件的路径
	 * @param String modleName 要删除的模块名，指的是下载模块的名字
	 * @param String modleVersion 要删除的模块版本
	 * @param long deleteTime 过期时间(毫秒)
	 * return 
	 */									
	public static int delFilesByPath(String path,String modleName, String modleVersion,long deleteTime) {
		// path must end with a separator, since folders are addressed as path plus name. For name
		// "mod" and version "1.2", "mod_1.2" is kept and "mod_1.1" is deleted if last modified
		// more than deleteTime ms ago; the prefix test also matches names such as "module_x". ret
		// holds only the last attempted deletion.
		int ret = 0;
		File dir = new File(path);
		String newVer = modleVersion;
		String modleNameNewVer = modleName + "_" + newVer;
		File[] listFiles = dir.listFiles();
		if (listFiles == null) {
			return ret;
		}
		
		for (int i = 0; i < listFiles.length; i++) {
			if(!listFiles[i].getName().startsWith(modleName))
			{
				continue;
			}
			
			//删除旧版本模块文件夹
			if (!listFiles[i].getName().equals(modleNameNewVer)) 
			{
				//判断要删除的模块当前时间和上次更新的时间差，如果大于deleteTime，就删除该模块信息文件夹
				long Time = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
                String currentTime = sdf.format(new Date(Time));			//当前时间
                String UpdateTime = sdf.format(new Date(listFiles[i].lastModified()));	//上一次模块更新的时间
                LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "旧版本模块名：" + listFiles[i].getName()+"当前时间："+ currentTime + "，上次修改时间：" + UpdateTime + ", 已存在时间:" + (Time - listFiles[i].lastModified())/1000 + "秒");
				// e.g. deleteTime 86400000 deletes a folder last modified over one day ago.
				if ((Time - listFiles[i].lastModified()) > deleteTime )
				{
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():将被删除的文件名:" + listFiles[i].getName());
					ret = deleteDirectory(path + listFiles[i].getName());
					if (0 == ret) {
						LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + listFiles[i].getName() + " 删除成功");
					} else {
						LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + listFiles[i].getName() + " 删除失败");
					}
				}
			}
		}
		
		return ret;
	}
}
