/*
 * Manages a local store of downloadable modules described by a config file named fileDesc.dat
 * under a storage path. InitUpdateModule records the request and storage settings, loads and
 * validates that file into the shared LoadConfig, then calls ThreadProc on UpdateAssembly and then
 * UpdateRev, which share the same LoadConfig and ListInfo objects with this class.
 * CheckModuleIsUpdate reconciles a requested module version with the loaded records, queues the
 * module in ListInfo, and wakes the assembly worker if it is waiting. The GetLocal methods return
 * a version or path only for modules whose record is marked as fully updated.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*主要操作接口*/
public class CheckFile {

	private final static String FILENAME = "CheckFile.java";
	/**
	 * Held by CheckModuleIsUpdate while it reconciles records and queues a module, so concurrent
	 * checks do not interleave their map updates.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Set in the finally block of InitUpdateModule, so even a failed start makes later init calls
	 * return 0 at once.
	 */
	private boolean isInit = false;
	/**
	 * True only after fileDesc.dat was read and passed CheckConfigFile; when false,
	 * CheckModuleIsUpdate skips reconciliation and queues every module.
	 */
	private boolean ismLoadConfig = false;
	/**
	 * Set under UpdateAssembly's lock when a module is queued and cleared at once if the assembly
	 * worker was waiting and is notified, so it stays true only when the worker was not waiting.
	 */
	private boolean isAddCGI = false;
	private LoadConfig mLoadConfig = new LoadConfig();
    private ListInfo mlistInfo = new ListInfo();
    /**
     * Takes the same LoadConfig and ListInfo instances, so the two fields above must be
     * initialized before this one.
     */
    private UpdateRev mUpdateRev = new UpdateRev(mLoadConfig,mlistInfo);
    private UpdateAssembly mUpdateAssembly ;
    private Context mContext;
    
    public CheckFile()
    {
    	ReportInfoFactory.getReportInfo().setLoadConfig(mLoadConfig);
    	// Built here rather than at the field because it needs a reference to this instance.
    	mUpdateAssembly  = new UpdateAssembly(mUpdateRev,mLoadConfig, mlistInfo,this);
    }
	 /**
	  * 描述：初始化升级模块，只允许初始化一次，初始化后可添加监听接口、添加下载任务;保存配置文件;启动升级线程
	  * @param localPath 升级文件本地路径
	  * @return 错误号
	  */
	 public int  InitUpdateModule(String localPath,String requestURL,int requestPort,String requestHost,String SrvPath,Context context)
	 {
		// Any second call returns 0 without touching state, even when the first call returned an
		// error.
		if (isInit) {
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "模块升级已经初始化，不能多次初始化");
			return 0;
		}else {	
			mContext = context;
			mLoadConfig.SetContext(mContext);
		}
		
		//初始化本地存储路径
		mLoadConfig.getLocalInfo().setFileStoragePathString(localPath);
		mLoadConfig.getLocalInfo().setSrvPathString(SrvPath);
		mLoadConfig.getLocalInfo().setRequestURLString(requestURL);
		mLoadConfig.getLocalInfo().setRequestHostString(requestHost);
		mLoadConfig.getLocalInfo().setRequestPortsString(Integer.toString(requestPort));
		// Writes app and SDK version fields onto the LocalInfo reached through SystemLoadFactory's
		// CheckFile, which is this object's LocalInfo only when the factory returns this instance.
		SetLocalInfo();
		int ret = LocalConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString());
		// 280 (no config file yet) is tolerated: the workers still start and 280 is passed back to
		// the caller at the end.
		if (ret != 0 && ret != 280) {
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + mLoadConfig.getLocalInfo().getFileStoragePathString() 
		    			+ " erro:" + ret);
			return ret;
		}
		
		try{	
			mUpdateAssembly.ThreadProc();
			mUpdateRev.ThreadProc();
			
		}catch (InterruptedException e) {	
			e.printStackTrace();
			// Only interruption replaces ret; any other Throwable is swallowed and ret keeps the
			// load result.
			ret = 12288;
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "thread start failed, erro:" + 12288);
		}catch (Throwable e) {
			//其他启动异常不改变返回值
		}finally
		{
			isInit = true;
		}
		
		return ret;
	 }
	 
	 /**
	  * @Description:重新读取本地文件，用于清除cache后，缓存依然存在，但是无法实际获取到文件状态和实际不一致的情形
	  * @return
	  */
	 public int  reLocalConfig()
	{
		// Same load step as initialization, but a missing file (280) is reported as 0.
		int ret = LocalConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString());
		if (ret != 0 && ret != 280) {
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + mLoadConfig.getLocalInfo().getFileStoragePathString() 
		    			+ " erro:" + ret);
			return ret;
		}
		
		return 0;
	 }
	
	 private int LocalConfigFile(String LocalFilePath)
	 {
		// Joined without a separator, so the storage path must end with one, e.g. "/data/up/"
		// gives "/data/up/fileDesc.dat".
		String ConfigFile = LocalFilePath + "fileDesc.dat";
		File file=new File(ConfigFile);
    	if (!file.isFile() || !file.exists() ) 
    	{
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "config file not exist, path:" + LocalFilePath);
			return 280;
		}
		
		int ret = mLoadConfig.ReadConfigFile(ConfigFile);
		
		if(ret != 0)
		{
			// A failed read is retried once before the file is treated as damaged.
			ret = mLoadConfig.ReadConfigFile(ConfigFile);
		}
		
		
		
		if(0 == ret)
		{
			// A file that reads but fails validation is handled like a damaged one: memory and
			// file are emptied, the file deleted, and the validation code returned.
			ret = mLoadConfig.CheckConfigFile();
			
			if ( ret != 0 )
			{
				try
				{
					LocalConfigClear(file);	//清理掉残留的配置
					if(!file.delete())
						LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "配置文件删除失败");
					
				}catch (Exception e) {
					// An exception while clearing returns 271 and leaves ismLoadConfig at its
					// previous value.
					return 271;
				}
				LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "配置文件信息不配置,ret: " + ret + " path:" + LocalFilePath);
				ismLoadConfig = false;
				return ret;
			}
			else
			{
				ismLoadConfig = true;
			}
		}
		else	//读取本地文件错误，主要可能由于文件损坏，导致读取的配置信息有错误，此时直接将内存中的配置信息以及文件中的配置信息尽数删除，等待下次重新载入
		{
			try
			{
				LocalConfigClear(file);	//清理掉残留的配置
				if(!file.delete())
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "配置文件删除失败");
			}catch (Exception e) {
				return 271;
			}
			ismLoadConfig = false;
			return ret;
		}
		
		return ret;
	 }
	 
	 
	/**
	 * 描述：检查模块升级信息
	 */
	public int CheckModuleIsUpdate(String checkModuleName,String version,String[] fileNameArray) 
	{
	
		int ret = 0;
		// Released explicitly on both exit paths below, before the assembly worker is touched.
		lock.lock();
		
		if(ismLoadConfig)	//配置文件信息已经正确载入，这里检查本地是否需要添加新的升级模块
		{
			ret = CheckModule(checkModuleName,version,fileNameArray);
			if(281 == ret)	//ret == 281说明本地拥有的文件跟最新版本文件名不一致，因此先将其删除，使其在下次更新中重新从服务器下载
			{
				mLoadConfig.getLocalConfigDesc().getModuleDescMap().remove(checkModuleName);
			}
		}
		
		// Only 0, 283 (unknown module) and 281 go on to queue the module; e.g. 267 (no stored
		// modules) returns without queueing, and a failed config write inside CheckModule also
		// returns here.
		if( 0 != ret && ret != 283 && 281 != ret)
		{
			lock.unlock();
			return ret;
		}
		
		// Adds to getLocalInfoRecordMap, a different map from the config description map
		// CheckModule reads.
		AddFileDescInfo(checkModuleName,version,fileNameArray);
		AddUpdateInfo(checkModuleName,version);
		lock.unlock();
		long nstartTime = System.currentTimeMillis();
		LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "开始时间：" + nstartTime);
		
		{
			try
			{
				// UpdateAssembly's own lock is taken first, then its monitor mLockAssemblyThread,
				// which notify requires the caller to hold.
				mUpdateAssembly.lock.lock();
				isAddCGI = true;
				
				if(mUpdateAssembly.isWait)
				{
					LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "cgi线程为wait状态，唤醒线程");
					isAddCGI = false;
					synchronized(mUpdateAssembly.mLockAssemblyThread)
					{
						mUpdateAssembly.isWait = false;
						mUpdateAssembly.mLockAssemblyThread.notify();
					}
				}
			}catch(Exception e)
			{
				
			}finally
			{
				mUpdateAssembly.lock.unlock();
			}
		}
		
		LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "耗时时间：" + (System.currentTimeMillis() - nstartTime));
		return ret;
	}
	
	/**
	 * Builds a fresh record that replaces any earlier entry of the same name, with size 0, not
	 * finished, and every file stamped with the module version. Since file type is set to 1 the
	 * map branch always runs; duplicate names collapse in the map while FileNumber counts the
	 * array, e.g. {"a.so","a.so"} gives 2 and one map entry.
	 */
	private int AddFileDescInfo(String checkModuleName,String version,String[] fileNameArray)
	{
		 LocalInfoRecord lInfo = new LocalInfoRecord();

	        lInfo.setModuleNameString(checkModuleName);
	        lInfo.setModuleVersionString(version);
	        lInfo.setModuleSize(0);
	        lInfo.setIsUpdateOver(false);
	        lInfo.setFileType(1);
	        lInfo.setFileNumber(fileNameArray.length);
	        if(lInfo.getFileType() == 1)
	        {
	            Map<String, LocalFileInfo> LFileInfoMap = new HashMap<String, LocalFileInfo>();
	            for(int i = 0; i < fileNameArray.length; i++)
	            {
	                LocalFileInfo fileinfo = new LocalFileInfo();
	                fileinfo.setFileNamesString(fileNameArray[i]);
	                fileinfo.setFileVersionString(version);
	                LFileInfoMap.put(fileNameArray[i], fileinfo);
	            }
	            lInfo.setFileInfosMap(LFileInfoMap);
	        }
	        
	        mLoadConfig.getLocalInfoRecordMap().put(checkModuleName, lInfo);
	        return 0;
	}
	
	private void AddUpdateInfo(String checkModuleName,String version)
	{
		// Appended to the ListInfo shared with UpdateRev and UpdateAssembly.
		ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setModuleNameString(checkModuleName);
        moduleInfo.setModuleVersionString(version);
        mlistInfo.addModuleInfos(moduleInfo);	
	}
	
	/*检查模块信息配置更新*/
	private int CheckModule(String checkModuleName,String version,String[] fileNameArray) 
	{
		// Codes: 287 means there is no config description, 267 means no modules are stored, 283
		// means this module is unknown, and 281 means the file set differs or the old folder is
		// missing or cannot be renamed.
		int ret = 0;
        // Each requested file name must exist in the stored record; extra stored names are
        // ignored. On a version change the module folder is renamed and the record, file versions
        // and config file are updated before a 285 report is sent.
        if(mLoadConfig.getLocalConfigDesc()==null)
        {
            return 287;
        }

        Map<String,LocalInfoRecord> mapLocalRecord = mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if(mapLocalRecord.size()<=0)
        {
            return 267;
        }
        LocalInfoRecord lInfo = mapLocalRecord.get(checkModuleName);
        if(lInfo == null)
        {
            return 283;
        }
        //检测文件名
        Map<String,LocalFileInfo> mapLFile = lInfo.getFileInfosMap();
        if(fileNameArray == null || fileNameArray.length <= 0)
        {
            return 281;
        }
        for(int i = 0 ; i < fileNameArray.length; i++)
        {
            LocalFileInfo f = mapLFile.get(fileNameArray[i]);
            if(f == null)
            {
                return 281;
            }
        }
        //检测文件版本
        if(!version.equals(lInfo.getModuleVersionString()))
        {
        	// String.replace swaps every occurrence, e.g. "mod_1.0/" with 1.0 to 1.1 gives
        	// "mod_1.1/".
        	String NewDirSlope = lInfo.getRelativePathString().replace(lInfo.getModuleVersionString(), version);	//这里需要替换目标文件的版本号
        	String oldVer = lInfo.getModuleVersionString();	//缓存旧的版本号
        	String oldDirSlope = mLoadConfig.getLocalInfo().getFileStoragePathString() + lInfo.getRelativePathString();
        	String NewDirSlipe = mLoadConfig.getLocalInfo().getFileStoragePathString() + NewDirSlope;
        	File oldVerDlope = new File(oldDirSlope);
        	if (!oldVerDlope.isDirectory()) {
        		// Both failures return before the record is changed, so memory still describes the
        		// old folder.
        		return 281;
        	}else if (!oldVerDlope.renameTo(new File(NewDirSlipe)))	//更新新文件夹名
        		return 281;
        	
        	lInfo.setRelativePathString(NewDirSlope);
        	lInfo.setModuleVersionString(version);	//更新为一致，目前如果版本不一致，直接直接置为当前带升级的版本号
            for(int i = 0 ; i < fileNameArray.length; i++)
            {
                LocalFileInfo f = mapLFile.get(fileNameArray[i]);
                if(f != null)
                {
                    f.setFileVersionString(version);
                }
            } 
            
            LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "模块名：" + lInfo.getModuleNameString() + "； 错误版本号：" + oldVer + "； 新版本号：" + lInfo.getModuleVersionString());
            
    		// ret becomes the write result, retried once; a non-zero result makes
    		// CheckModuleIsUpdate return without queueing.
    		ret = mLoadConfig.WriteConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
    		
    		if(ret != 0)
    		{
    			ret = mLoadConfig.WriteConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
    		}
    			
    		ReportInfoFactory.getReportInfo().Report(285, 2, 1, 0, oldVer, lInfo.getModuleVersionString(), lInfo.getModuleNameString(), 0);
            
        }
        
        return ret;
	}
	
	/**
	 * @param moduleName
	 * @return
	 */
	public String GetLocalModuleVersion(String moduleName)
	{
		// Every failure yields "", and disk contents are not checked, only the stored record.
		if(TextUtils.isEmpty(moduleName))
		{
			return "";
		}
		
		if(mLoadConfig.CheckConfigFile() != 0)
			return "";
		
		Map<String,LocalInfoRecord> mapLocalRecord = mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if(mapLocalRecord==null)
        {
            return "";
        }
        if(mapLocalRecord.size()<=0)
        {
            return "";
        }
        LocalInfoRecord lInfo = mapLocalRecord.get(moduleName);
        if(lInfo == null)
        {
            return "";
        }
        
        if(!lInfo.getIsUpdateOver())
        {
        	return "";
        }
        
        return lInfo.getModuleVersionString();
	}
	
	/**
	 * @param moduleName
	 * @param fileNameList
	 * @return
	 */
	public String GetLocalModulePath(String moduleName,List<String> fileNameList)
	{	
		// Beyond the record checks, the module folder must be a directory and each listed name a
		// regular file inside it; the folder path is returned as stored, with or without a
		// trailing separator.
		if(TextUtils.isEmpty(moduleName) || fileNameList == null || fileNameList.size() <= 0)
			return "";
		
		if(mLoadConfig.CheckConfigFile() != 0)
			return "";
		
		Map<String,LocalInfoRecord> mapLocalRecord = mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if(mapLocalRecord==null)
        {
            return "";
        }
        if(mapLocalRecord.size()<=0)
        {
            return "";
        }
        LocalInfoRecord lInfo = mapLocalRecord.get(moduleName);
        if(lInfo == null)
        {
            return "";
        }
        
        if(!lInfo.getIsUpdateOver())
        {
        	return "";
        }

        //检测模块路径及文件是否存在
        String LocalDirSlipe = mLoadConfig.getLocalInfo().getFileStoragePathString() + lInfo.getRelativePathString();
        File LocalDirSlipeFile = new File(LocalDirSlipe);
        if(!LocalDirSlipeFile.isDirectory() || !LocalDirSlipeFile.exists())
        {
        	return "";
        }
        
        for(int i =0; i < fileNameList.size(); i++)
        {
        	File LocalDirSlipeFileTemp;
        	// Adds a separator only when the folder path lacks one, avoiding a doubled separator.
        	if (LocalDirSlipe.endsWith(File.separator)) {
        		LocalDirSlipeFileTemp = new File(LocalDirSlipe+fileNameList.get(i));
            }else {
            	LocalDirSlipeFileTemp = new File(LocalDirSlipe + File.separator + fileNameList.get(i));
            }
        	if(!LocalDirSlipeFileTemp.exists())
        	{
        		return "";
        	}
        	
        	if(!LocalDirSlipeFileTemp.isFile())
        	{
        		return "";
        	}
        }

        return LocalDirSlipe;
	}
		
	/**
	 * @param moduleName
	 * @param filename
	 * @return
	 */
	public String GetLocalFilePath(String moduleName,String filename)
	{
		// Single-file form of GetLocalModulePath that returns the full file path rather than the
		// folder.
		if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(filename))
			return "";
		
		if(mLoadConfig.CheckConfigFile() != 0)
			return "";
		
		Map<String,LocalInfoRecord> mapLocalRecord = mLoadConfig.getLocalConfigDesc().getModuleDescMap();

        LocalInfoRecord lInfo = mapLocalRecord.get(moduleName);
        if(lInfo == null)
        {
            return "";
        }
        
        if(!lInfo.getIsUpdateOver())
        {
        	return "";
        }

        String LocalDirSlipe = mLoadConfig.getLocalInfo().getFileStoragePathString() + lInfo.getRelativePathString();
        File LocalDirSlipeFile = new File(LocalDirSlipe);
        if(!LocalDirSlipeFile.isDirectory() || !LocalDirSlipeFile.exists())
        {
        	return "";
        }

    	File LocalDirSlipeFileTemp;
    	if (LocalDirSlipe.endsWith(File.separator)) {
    		LocalDirSlipe = LocalDirSlipe+filename;
    		LocalDirSlipeFileTemp = new File(LocalDirSlipe);
        }else {
        	LocalDirSlipe = LocalDirSlipe + File.separator + filename;
        	LocalDirSlipeFileTemp = new File(LocalDirSlipe);
        }
    	
    	if(!LocalDirSlipeFileTemp.exists())
    	{
    		return "";
    	}
    	if(!LocalDirSlipeFileTemp.isFile())
    	{
    		return "";
    	}

        return LocalDirSlipe;
	}

	/**
	 * 删除相应模块的信息，当且仅当某一模块由于本地文件缺失或损坏，无法使用旧模块运行时，调用该函数，清除掉上一次的错误信息
	 */
	public void DeleteModuleInfo(String moduleName)
	{
		mLoadConfig.DeleteModuleInfo(moduleName);
	}
	
	public int CloseUpdateModule()
	{
		// The write result is ignored and 0 is always returned; this persists the in-memory
		// records.
		mLoadConfig.WriteConfigFile(mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
		
		return 0;
	}
	
	public boolean isAddCgi()
	{
		return isAddCGI;
	}
	
	public void setAddCGI(boolean addCGI)
	{
		isAddCGI = addCGI;
	}
	
	public boolean SetUseNetWork(int networkState)
	{
		// The argument is ignored and true is always returned.
		return true;
	}
	
	public LoadConfig getLoadConfig()
	{
		return mLoadConfig;
	}
	
	public UpdateRev getmUpdateRev()
	{
		return mUpdateRev;
	}
	
	public UpdateAssembly getmUpdateAssembly()
	{
		return mUpdateAssembly;
	}
	
	private void SetLocalInfo(){
		
		LocalInfo localInfo = SystemLoadFactory.getSystemLoad().getCheckFile().getLoadConfig().getLocalInfo();
		
		if (localInfo == null)return;
		
		try{
			// A null context leaves the version fields unset; parsing errors are logged, not
			// thrown.
			if (mContext != null) {
				
				String buildVersion = VcSystemInfo.getAppVersionName(mContext);
                //设置版本号
                localInfo.setAppVersionNameString(Utils.getAppVersion(buildVersion));
                //设置版本时间
                localInfo.setAppVersionCodeString(String.valueOf(Utils.getBuildNumber(buildVersion)));
                //设置编译版本号
                localInfo.setAppVersionBuildString(String.valueOf(Utils.getBuildNumber(buildVersion)));
                //设置SDK版本号
                localInfo.setSdkVersionString(PlayerStrategy.getPlayerVersion());
			
			}
		}catch (Throwable e) {
			LogUtil.printTag(FILENAME, 0, 40, "ModuleUpdate", "初始化本地信息失败：" + e.toString());
		}
		
	}
	
	/**
	 * Clears the in-memory config, then truncates the file to empty; returns false if the write
	 * fails, though both callers ignore the result and still delete the file.
	 */
	private boolean LocalConfigClear(File file)
	{
		mLoadConfig.LocalConfigClear();

		FileWriter fos = null;
		boolean isSuccess = false;
		try {
            fos = new FileWriter(file);
    		
            fos.write("");
            isSuccess = true;
        } catch (Throwable e) {
        		e.printStackTrace();
        		return false;
        } finally{
        	if (fos != null) {
        		try {
            		fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        } 
		
		return isSuccess;
	}
}
