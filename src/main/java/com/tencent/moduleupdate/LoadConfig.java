/*
 * Keeps a serializable description of downloaded modules in memory, saves it to a file with Java
 * object serialization, and checks it against the current app and device info. SaveLocalInfo fills
 * mLocalInfo once per instance. ReadConfigFile loads mLocalConfigDesc from disk, and
 * CheckConfigFile then compares its header fields with mLocalInfo. UpdateConfigFileInfo takes a
 * record from mLocalInfoRecordMap, stamps it with the new version, copies it into the
 * description's module map and writes the file. Only ReadConfigFile and WriteConfigFile are
 * synchronized on the instance; the other methods share the same fields without locking.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoadConfig 
{
	private static final String FILENAME = "LoadConfig.java";
	public LocalInfo mLocalInfo;//用以存储本地信息
	public LocalConfigDesc mLocalConfigDesc = null;//用以描述各业务配置文件的文件本地配置信息 
	/**
	 * Becomes true only when SaveLocalInfo finishes without throwing; after that, every later call
	 * returns at once.
	 */
	private boolean isInitConfig = false;//本地信息初始化标志,false:未初始化,true:已初始化
	private Context mContext = null;
	
	public void SetContext(Context cx)
	{
		mContext = cx;
	}
	
	
	/**
	 * Starts with empty objects so the getters return non-null values before any file is read.
	 */
	public LoadConfig()
	{
		mLocalInfo = new LocalInfo();
		mLocalConfigDesc = new LocalConfigDesc();
		mLocalInfoRecordMap = new HashMap<String, LocalInfoRecord>();
	}
	
	/**
	 * Returns 0 on success, 263 for an empty path, 264 for a corrupted stream, 265 for a missing
	 * file, 267 for an unknown class, 262 for other failures, and 266 if closing fails. Every
	 * failure sets mLocalConfigDesc to null, so CheckConfigFile then returns 287 and
	 * UpdateConfigFileInfo returns 2. StreamCorruptedException and FileNotFoundException are
	 * subclasses of IOException, so their catches must come before the IOException catch.
	 */
	public synchronized int ReadConfigFile(String filePath)
	{
		if (TextUtils.isEmpty(filePath))
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "config file path is null");
			return 263;
		}
        ObjectInputStream inputStream = null;
		FileInputStream fileStream = null;
		try
		{
			fileStream = new FileInputStream(filePath);
			inputStream = new ObjectInputStream(fileStream);
			// If the file holds an object of another type, the ClassCastException is caught by the
			// Throwable branch and the method returns 262.
			mLocalConfigDesc = (LocalConfigDesc)inputStream.readObject();
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
			mLocalConfigDesc = null;
			return 264;
        }
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			mLocalConfigDesc = null;
			return 265;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			mLocalConfigDesc = null;
			return 267;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			mLocalConfigDesc = null;
			return 262;
		}
		catch (Throwable e)
		{
			mLocalConfigDesc = null;
			return 262;
		}
		finally
		{
			// The raw stream is closed here only on failure; on success, closing the object stream
			// below also closes the file stream.
			if (mLocalConfigDesc == null && fileStream != null)
			{
				try
				{
					fileStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Reached only when readObject succeeded, so inputStream was opened.
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A close failure throws away the object that was just read.
			mLocalConfigDesc = null;
			return 266;
		} catch (Throwable e) {
			mLocalConfigDesc = null;
			return 266;
		}
		
		LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "ReadConfigFile():read config file success path:" + filePath);
		return 0;
	
	}
	
	/**
	 * Serializes mLocalConfigDesc, replacing any existing file at the path. Returns 0 on success,
	 * 263 when the path is empty or cannot be opened, 271 when deleting the old file throws, and
	 * 284 for any other write error.
	 */
	public synchronized int WriteConfigFile(String filePath)
	{
		if (TextUtils.isEmpty(filePath))
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "config file path is null");
			return 263;
		}
		

		File fb = new File(filePath);
		// Only a regular file is deleted; if the path is a directory, opening the stream throws
		// FileNotFoundException and the method returns 263.
		if(fb.exists() && fb.isFile())
		{
			try{
				fb.delete();
			}
			catch(Exception e)
			{
				return 271;
			}
		}
		ObjectOutputStream outputStream = null;
		try
		{
			outputStream = new ObjectOutputStream(new FileOutputStream(filePath));
			outputStream.writeObject(mLocalConfigDesc);
			outputStream.flush();
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "WriteConfigFile():write config file success");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "WriteConfigFile():config file path Invalid, path:" + filePath);
			return 263;
		}
		catch (Exception e)
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "WriteConfigFile():write config file failed, path:" + filePath);
			e.printStackTrace();
			return 284;
		}
		finally
		{
			// Errors while closing are only printed and do not change the result code.
			try
			{
				if(outputStream != null)
				{
					outputStream.close();
				}
				
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * Returns 2 for empty arguments or a null description, 283 if the module has no record in
	 * mLocalInfoRecordMap, and 281 if the record has no files; otherwise it returns the write
	 * result. The record's size, version, MD5 and path are changed before the 281 check, so they
	 * stay changed in memory even when 281 is returned.
	 */
	public int UpdateConfigFileInfo(String moduleName, int moduleSize, String moduleVersion, String moduleMD5)
	{
		if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(moduleVersion) || TextUtils.isEmpty(moduleMD5))
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "config file path is null");
			return 2;
		}
		if(mLocalConfigDesc == null)
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "config file path is null");
			return 2;
		}

		// These header values and the dat-file version constant must match the ones
		// CheckConfigFile compares, or a later check of the saved file fails.
		mLocalConfigDesc.setAppVersionString(mLocalInfo.getAppVersionNameString());
		mLocalConfigDesc.setAppBuildString(mLocalInfo.getAppVersionBuildString());
		mLocalConfigDesc.setsDKVersionString(mLocalInfo.getSdkVersionString());
		mLocalConfigDesc.setModuleDirectoryString(mLocalInfo.getFileStoragePathString());
		//本地数据文件版本号
		mLocalConfigDesc.setDatFileVersionString("1.0.0.19");

		LocalInfoRecord localInfoRecord = getLocalInfoRecordMap().get(moduleName);
		if(localInfoRecord == null)
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "UpdateConfigFileInfo():module not exist, erro:283");
			return 283;
		}
		
		localInfoRecord.setModuleSize(moduleSize);
		localInfoRecord.setModuleVersionString(moduleVersion);
		localInfoRecord.setModuleMD5String(moduleMD5);
		// For example, module "abc" with version "1.2" gets the relative path "abc_1.2".
		localInfoRecord.setRelativePathString(moduleName + "_" + moduleVersion);
		localInfoRecord.setIsUpdateOver(true);
		
		Map<String, LocalFileInfo> localFileMap = localInfoRecord.getFileInfosMap();
		if(localFileMap == null || localFileMap.size() <=0)
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "UpdateConfigFileInfo():file not exist, erro:281");
			return 281;
		}
		
		// Every file in the module gets the module's version. Putting a value back under an
		// existing key does not change the map's structure, so the key iterator stays valid.
		Iterator<String> iterator = localFileMap.keySet().iterator();
		while (iterator.hasNext())
		{
			String localfileName = iterator.next();
			LocalFileInfo localFileInfo = localFileMap.get(localfileName);
			localFileInfo.setFileVersionString(moduleVersion);

			localFileMap.put(localfileName, localFileInfo);
		}
		
		localInfoRecord.setFileInfosMap(localFileMap);
		getLocalInfoRecordMap().put(moduleName, localInfoRecord);
		
		// The same record instance is now held by both mLocalInfoRecordMap and the description's
		// module map.
		mLocalConfigDesc.getModuleDescMap().put(moduleName, localInfoRecord);
		
		// The file name is appended directly to the storage path, so the path must end with a
		// separator; "/data/mods/" gives "/data/mods/fileDesc.dat". A failed write is retried
		// once, and the second result is returned.
		int relt = WriteConfigFile(mLocalInfo.getFileStoragePathString() + "fileDesc.dat");
		
		if(relt != 0)
		{
			relt = WriteConfigFile(mLocalInfo.getFileStoragePathString() + "fileDesc.dat");
		}
		return relt;
	}
	
	
	/**
	 * 检查配置文件
	 */
	public int CheckConfigFile()
	{
		// Returns 0 on a match; otherwise the first mismatch in this order decides: 287 null
		// description, 291 data-file version, 288 app version, 289 build, 290 SDK version. A null
		// stored field throws inside equals, and the method returns 304.
		try
		{
			if(mLocalConfigDesc == null)
			{
				return 287;
			}
			
			else if(!mLocalConfigDesc.getDatFileVersionString().equals("1.0.0.19"))
			{
				return 291;
			}
			else if(!mLocalConfigDesc.getAppVersionString().equals(mLocalInfo.getAppVersionNameString()))
			{
				return 288;
			}
			else if(!mLocalConfigDesc.getAppBuildString().equals(mLocalInfo.getAppVersionBuildString()))
			{
				return 289;
			}
			else if(!mLocalConfigDesc.getsDKVersionString().equals(mLocalInfo.getSdkVersionString()))
			{
				return 290;
			}
				
		}catch(Exception e)
		{
			return 304;
		}
		return 0;
	}

	/*
	 * 删除本地配置信息
	 * */
	public void DeleteModuleInfo(String module)
	{
		// Does nothing when there is no description or its map is empty. Otherwise it removes the
		// module only from the description, not from mLocalInfoRecordMap, and writes nothing to
		// disk.
		if(mLocalConfigDesc == null) return;
		Map<String, LocalInfoRecord > mMap = mLocalConfigDesc.getModuleDescMap();
		if(mMap.isEmpty()) return;
		LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "删除模块：" + module);
		mMap.remove(module);
	}
	
	public LocalConfigDesc getLocalConfigDesc()
	{
		return mLocalConfigDesc;
	}

	public void setLocalConfigDesc(LocalConfigDesc localConfigDesc)
	{
		this.mLocalConfigDesc = localConfigDesc;
	}

	public LocalInfo getLocalInfo()
	{
		return mLocalInfo;
	}

	public void setLocalInfo(LocalInfo localInfo)
	{
		this.mLocalInfo = localInfo;
	}
	
	
	/**
	 * 以下成员变量用于实际应用过程中
	 */
	public Map<String, LocalInfoRecord> mLocalInfoRecordMap;
	
	/**
	 * Returns the live map, so changes made by callers affect the lookup in UpdateConfigFileInfo.
	 */
	public Map<String, LocalInfoRecord> getLocalInfoRecordMap()
	{
		return mLocalInfoRecordMap;
	}

	public void setLocalInfoRecordMap(Map<String, LocalInfoRecord> localInfoRecordMap)
	{
		this.mLocalInfoRecordMap = localInfoRecordMap;
	}
	

	/**
	 * 保存本地信息
	 */
	public void SaveLocalInfo()
	{
		// If anything throws, isInitConfig stays false and the next call tries again; fields set
		// before the failure keep their values.
		try
		{
			if(isInitConfig)
			{
				return;
			}
			String mapString;
			if(mContext != null)
			{
				getLocalInfo().setDeviceIDString(VcSystemInfo.getDeviceID(mContext));
				//市场ID
				getLocalInfo().setMarketIDString(String.valueOf(VcSystemInfo.getMarketId(mContext)));
			}
			// The device type is the URL-encoded model, or a fixed marker if encoding fails;
			// "Pixel 7" becomes "Pixel+7".
			mapString = android.os.Build.MODEL;
			try
			{
				mapString = java.net.URLEncoder.encode(mapString.toString(), "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				mapString = "encodeErr";
			}
			catch (java.lang.Throwable e)
			{
				e.printStackTrace();
				mapString = "unKnownException";
			}	
			getLocalInfo().setoSTypeString("2");
			getLocalInfo().setOsVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));
			getLocalInfo().setpTypeString("12");
			getLocalInfo().setSdkVersionString(PlayerStrategy.getPlayerVersion());
			getLocalInfo().setDeviceTypeString(mapString);
			getLocalInfo().setcGIVersionString("1");
			getLocalInfo().setAppIDString(PlayerStrategy.getPlayerChannelId());
			
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "APPID：" + PlayerStrategy.getPlayerChannelId());
	
			
			getLocalInfo().setGuidString(TencentVideo.getStaGuid());
			if(mContext != null)
			{
				getLocalInfo().setImeiString(VcSystemInfo.getDeviceIMEI(mContext));
				getLocalInfo().setImsiString(VcSystemInfo.getDeviceIMSI(mContext));
				getLocalInfo().setMacString(VcSystemInfo.getDeviceMacAddr(mContext));
			}
			getLocalInfo().setNumofcpucoreString(String.valueOf(VcSystemInfo.getNumCores()));
			// Integer division by 1000, so a reading of 1800000 is stored as "1800".
			getLocalInfo().setCpufreqString(String.valueOf(VcSystemInfo.getCurrentCpuFreq() / 1000L));
			getLocalInfo().setCpuarchString(String.valueOf(VcSystemInfo.getCpuArchitecture()));
			// Math.random gives a value in the range [0, 1).
			getLocalInfo().setRandnum(String.valueOf(Math.random()));
			try
			{
				// The model is encoded a second time for its own field; if that fails, the model
				// field is left unset instead of getting a marker.
				mapString = java.net.URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
				getLocalInfo().setModelString(mapString);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch (java.lang.Throwable e)
			{
				e.printStackTrace();
			}	
			getLocalInfo().setSysverString(android.os.Build.VERSION.RELEASE);
			
			getLocalInfo().setQqString(TencentVideo.getQQ());
			getLocalInfo().setPlatformString(PlayerStrategy.getPlatform());
			getLocalInfo().setSdtformString(PlayerStrategy.getSdtfrom());
			isInitConfig = true;
		}
		catch(java.lang.Throwable e)
		{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "初始化本地信息失败：" + e.toString());
		}
	}
	
	/**
	 * Empties the description in place; the file on disk and mLocalInfoRecordMap are left
	 * unchanged.
	 */
	public void LocalConfigClear()
	{
		if(mLocalConfigDesc != null)
		{
			mLocalConfigDesc.clear();
		}
	}
	
	

}
