/*
 * Runs a background worker that takes module entries one at a time from the head of the shared
 * module list in ListInfo, builds a query URL for each from LoadConfig's local info, and fetches
 * the response over HTTP with retries and a backup host. A valid response that carries every
 * update field becomes an UpdateMode added to ListInfo's update list, and the worker then wakes a
 * thread waiting on UpdateRev's mLockRevThread monitor. When the module list is empty, the worker
 * waits on mLockAssemblyThread unless CheckFile reports newly added entries; that wait lasts until
 * some thread notifies the monitor. SetClose stops the loop at its next pass, and outcomes are
 * sent to ReportInfo as numeric codes.
 */
package com.tencent.moduleupdate;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateAssembly {
    /**
     * Set on each idle pass while lock is held; true means CheckFile reported no added entries, so
     * the worker is about to wait.
     */
    public volatile boolean isWait;
    /**
     * Guards the read-and-reset of CheckFile's add flag; it is always released in a finally block.
     */
    public Lock lock;
    private boolean isClose;
    private ListInfo mListInfo;
    /**
     * Monitor the worker holds for a whole pass and waits on when idle; notifying it wakes the
     * worker for another pass.
     */
    public Object mLockAssemblyThread;
    private LoadConfig mLoadConfig;
    private CheckFile mCheckFile;
    private ReportInfo mReportInfo;
    public Thread thread;
    private UpdateRev mUpdateRev;
    private String moduleName;
    /**
     * Version sent for the current module, and the version returned for it; both are reset per
     * entry and go into every report for that entry.
     */
    private String proxyVerionBefore;
    private String proxyVersionAfter;

	private static final String bakPrefix = "bk";
	/**
	 * Attempts per URL: index 0 is the primary URL and index 1 the backup, so a module costs at
	 * most 3 + 2 = 5 requests.
	 */
	private static final int[] retryTimes = {3,2};
	/**
	 * Timeouts are indexed by attempt number, so the primary uses all three entries and the backup
	 * only the first two.
	 */
	private static final int[] connectTimeOut = {5000,5000,10000};
	private static final int[] readTimeOut = {10000,10000,15000};
   
    private static final String FILENAME = "UpdateAssembly.java";

    /**
     * Only stores collaborators; no thread runs until ThreadProc is called.
     */
    public UpdateAssembly(UpdateRev UpdateRev, LoadConfig LoadConfig, ListInfo ListInfo, CheckFile CheckFile) {
        moduleName = "";
        proxyVerionBefore = "";
        proxyVersionAfter = "";
        lock = new ReentrantLock();
        mListInfo = ListInfo;
        mLockAssemblyThread = new Object();
        isClose = false;
        isWait = false;
        mReportInfo = ReportInfoFactory.getReportInfo();
        mUpdateRev = UpdateRev;
        mCheckFile = CheckFile;
        mLoadConfig = LoadConfig;
    }

    /**
     * The flag is read only at the start of a pass, so a pass in progress finishes and a waiting
     * worker stays asleep until the monitor is notified.
     */
    public void SetClose()
    {
        isClose = true;
    }

    /**
     * Each call creates and starts a new worker and overwrites the thread field.
     */
    public void ThreadProc() throws InterruptedException
    {
        thread = new Thread(new Runnable(){

            @Override
            public void run() {
    	        while (true) {
                    try {
    				// The monitor is held for the whole pass, so a thread that wants to notify it
    				// blocks until the pass ends or the worker enters wait().
    				synchronized(mLockAssemblyThread)
                    {
                        if(isClose)
                        {
                            return;
                        }
                        try
                        {
                            if(!mListInfo.getModuleInfos().isEmpty())
                            {	
                                // Drains the whole list before returning, so entries added
                                // meanwhile are handled in the same pass.
                                GetUpdateInfo();
                            } else
                            {
                                try
                                {
                                    // Reading and clearing the add flag under the lock means
                                    // entries reported since the last check cause one more pass
                                    // instead of a wait.
                                    lock.lock();
                                    isWait = false;
                                    if(!mCheckFile.isAddCgi())
                                    {
                                        isWait = true;
                                    }
                                    mCheckFile.setAddCGI(false);
                                }
                                catch(Exception e)
                                {
                                }
                                finally
                                {
                                    lock.unlock();
                                }
                                if(isWait)
                                {
                                    LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "CGI\u961F\u5217\u4E3A\u7A7A\uff0C\u8BBE\u7F6Ecgi\u7EBF\u7A0B\u4E3Await\u72B6\u6001");
                                    // wait() releases the monitor; after waking, the loop rechecks
                                    // isClose and the list before doing any work.
                                    mLockAssemblyThread.wait();
                                }
                            }
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupt is only printed, and the loop keeps running.
                            e.printStackTrace();
                        }
                        
    				}
                    }catch(Throwable e) {
                        // Any other Throwable leaves the loop and ends the worker thread.
                        throw e;
                    } 
                }
            }}
    );
    if(thread == null)
    {
        mReportInfo.Report(12288, 2, 1, 0, "", "", "", 0);
        LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "thread create failed");
        return;
    } else
    {
        thread.setName("UpdateAssembly#ThreadProc");
        thread.start();
        return;
    }
    }
    
    /**
     * Every branch of the loop removes the head entry, either here or inside SaveJsonData, so the
     * loop advances and ends once the list is empty.
     */
    private void GetUpdateInfo() throws InterruptedException
    {
        String strJson = "";
        
        if(!mListInfo.getModuleInfos().isEmpty()) {
            // Runs once per drain, before the first URL is built from getLocalInfo().
            mLoadConfig.SaveLocalInfo();
            while(mListInfo.getModuleInfos().size() > 0)
            {
                try {
                    String addUrlInfo = "";
                    // Reset first so that reports for this entry never carry the previous module's
                    // values.
                    moduleName = "";
                    proxyVerionBefore = "";
                    proxyVersionAfter = "";
                    ModuleInfo moduleInfo;
                    if(mListInfo.getModuleInfos().size() > 0)
                    {
                        moduleInfo = mListInfo.getModuleInfos().get(0);
                        // Entries with no name or version are dropped without a request or a
                        // report.
                        if(moduleInfo == null || TextUtils.isEmpty(moduleInfo.getModuleNameString()) || TextUtils.isEmpty(moduleInfo.getModuleVersionString()))
                        {
                            mListInfo.getModuleInfos().remove(0);
                            continue;
                        } else
                        {
                            addUrlInfo = AddUrlInfo(moduleInfo.getModuleNameString(), moduleInfo.getModuleVersionString());
                            moduleName = moduleInfo.getModuleNameString();
                            proxyVerionBefore = moduleInfo.getModuleVersionString();
                        }
                    }
                    if(!TextUtils.isEmpty(addUrlInfo))
                    {
                    	strJson = fetchTextFromUrl(addUrlInfo);
                        // A missing, unparsable or non-zero-status body is reported as 286 while
                        // proxyVersionAfter is still empty.
                        if(!isValidJsonData(strJson))
                        {
                            if(mListInfo.getModuleInfos().size() > 0)
                            {
                                mListInfo.getModuleInfos().remove(0);
                            }
                            LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "GetUpdateInfo(): \u6A21\u5757 " + moduleName + " \u65E0\u6548json\uFF1A" + strJson);
                            mReportInfo.Report(286, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
                        } else
                        if(SaveJsonData(strJson))
                        {
                            // Wakes one thread waiting on the UpdateRev monitor once the new
                            // UpdateMode is in ListInfo's update list.
                            synchronized (mUpdateRev.mLockRevThread)
                            {
                            	mUpdateRev.mLockRevThread.notify();
                            }

                            if(mListInfo.getModuleInfos().size() > 0)
                            {
                                mListInfo.getModuleInfos().remove(0);
                            }
                            mReportInfo.Report(16385, 2, 4, 1, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
                        }
                    } else
                    {
                        if(mListInfo.getModuleInfos().size() > 0)
                        {
                            mListInfo.getModuleInfos().remove(0);
                        }
                    }
                }
                catch(Throwable e) {
                    // Any failure while handling an entry drops it and reports code 512, so one
                    // bad module does not stall the list.
                    if(mListInfo.getModuleInfos().size() > 0)
                    {
                        mListInfo.getModuleInfos().remove(0);
                    }
                    LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "GetUpdateInfo(): CGI request failed" + e.toString());
                    mReportInfo.Report(512, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
                }
            }
        }
    }
    
    /**
     * Returns true only when the response holds all five update fields. On every false path it
     * removes the head entry itself, and the caller does not remove it again; for example, a body
     * with error_msg equal to "no record" removes the entry with a log but no report.
     */
    private boolean SaveJsonData(String Json)
    {
        boolean flag = false;
        try {
            String Exception = Json;
            
            // The fixed prefix literal is stripped, if present, so that the rest parses as a JSON
            // object.
            if(Json.startsWith("QZOutputJson=")){
                Exception = Json.replace("QZOutputJson=", "");
            }
            
            JSONObject ret = new JSONObject(Exception);
            if(ret.optString("error_msg").equals("no record"))
            {
                LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "GetUpdateInfo(): \u6A21\u5757 " + moduleName + " \u65E0\u5BF9\u5E94\u7684\u5347\u7EA7\u4FE1\u606F");
                if(mListInfo.getModuleInfos().size() > 0)
                {
                    mListInfo.getModuleInfos().remove(0);
                }
            } else
            {
                String UpdateURL = ret.optString("c_so_url");
                String localname = ret.optString("c_so_name");
                String temppver = ret.optString("c_so_update_ver");
                String md5str = ret.optString("c_so_md5");
                String isNeedUpString = ret.optString("ret");
                // Set before the fields are checked, so a failure report still carries whatever
                // version came back.
                proxyVersionAfter = temppver;
                if(TextUtils.isEmpty(UpdateURL) || TextUtils.isEmpty(localname) || TextUtils.isEmpty(temppver) || TextUtils.isEmpty(md5str) || TextUtils.isEmpty(isNeedUpString))
                {
                    LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "SaveJsonData(): json invalid");
                    if(mListInfo.getModuleInfos().size() > 0)
                    {
                        mListInfo.getModuleInfos().remove(0);
                    }
                    mReportInfo.Report(275, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
                } else {
                    UpdateMode modleupdate = new UpdateMode();
                    modleupdate.setUpdateUrl(UpdateURL);
                    modleupdate.setModuleNameString(localname);
                    modleupdate.setModuleVersionString(temppver);
                    modleupdate.setModuleMD5String(md5str);
                    modleupdate.setIsNeedUpdateString(isNeedUpString);
                    // Adds the update to ListInfo; the caller then notifies the UpdateRev thread.
                    mListInfo.addUpdateModuleList(modleupdate);
                    LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "SaveJsonData(): CGI \u63A5\u6536\u5230\u6709\u66F4\u65B0\u6587\u4EF6\u6A21\u5757\u540D\uff1A" + localname + "\uff1B\u53EF\u4EE5\u66F4\u65B0\u7684\u7248\u672C\u53F7\uff1A" + temppver);
                    flag = true;
                }
            }
			} catch(Throwable e) {
        if(mListInfo.getModuleInfos().size() > 0)
        {
            mListInfo.getModuleInfos().remove(0);
        }
        mReportInfo.Report(275, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
    }

    return flag;
    }

    /**
     * Tries the primary URL up to three times with connect/read timeouts of 5s/10s, 5s/10s and
     * 10s/15s, then the backup host twice with the first two pairs. It returns the first non-blank
     * body, and returns "" when every attempt fails.
     */
    private String fetchTextFromUrl(String urlString) 
    {
    	String rst = "";
    	
    	String[] urlStrings = new String[2];
    	
    	urlStrings[0] = urlString;
    	urlStrings[1] = getBkDomain(urlString);
    	
    	// These are JVM-wide system properties, so they apply to every HTTP user in the process,
    	// not just this class.
    	setHttpProPerty();
    	for(int i=0;i<urlStrings.length;i++){
    		
    		if(i==1){
    			LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "请求备份域名:"+ urlStrings[i]);
    		}
    	
	    	
			for(int j=0;j<retryTimes[i];j++){
				 
					
					HttpClient httpClient = null;
					try {

				     	LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", " 第" + (j+1)+" 次CGI请求:" + urlStrings[i]);
				    			 
				    	HttpGet httpGet = new HttpGet(urlStrings[i]);  
				        // A fresh client per attempt, shut down in finally, so no connection
				        // carries over between attempts.
				        httpClient = new DefaultHttpClient();  
						
				    	httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeOut[j]); // in milliseconds  
				    	httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeOut[j]); // in milliseconds  
				    	 
						  //计时
				        long startTime = System.currentTimeMillis();	    	
				    	
				        HttpResponse httpResponse = httpClient.execute(httpGet);  
				        
				    	// 获取状态码  
				    	int statusCode = httpResponse.getStatusLine().getStatusCode();
				    	
				    	// Codes up to 300 are read as a body; a 404, for example, skips to the
				    	// next attempt without a report, and finally still shuts the client down.
				    	if (statusCode > 300) {
				    		LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", " 返回代码code：" + statusCode + " 不可用");
				    		continue;
						}
				    	
				    	rst = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				    	
				    	LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "【connect】" + "连接时间：" + (System.currentTimeMillis() - startTime) + "返回数据：" + rst);
				    	
				    	// A whitespace-only body counts as a failed attempt and moves on to the
				    	// next one.
				    	if(!TextUtils.isEmpty(rst) && !TextUtils.isEmpty(rst.trim()))
				    		return rst;

					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// Each exception type has its own report code, 0x1100 to 0x1103, so
						// failures can be told apart.
						mReportInfo.Report(0x1100, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
						LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "CGI请求失败:【ClientProtocolException】" + e.toString());
					} catch (ParseException e) {
						e.printStackTrace();
						mReportInfo.Report(0x1101, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
						LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "CGI请求失败:【ParseException】" + e.toString());
					} catch (IOException e) {
						e.printStackTrace();
						mReportInfo.Report(0x1102, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
						LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "CGI请求失败:【IOException】" + e.toString());
					}catch (Throwable e) {
						e.printStackTrace();
						mReportInfo.Report(0x1103, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
						LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "CGI请求失败:【Throwable】" + e.toString());
					} finally {
						if (httpClient != null) {
							httpClient.getConnectionManager().shutdown();
						}
					}
				 
					
					
			}
    	}
    	
    	return "";
    }
  
	/**
	 * Builds the backup URL by prefixing the host with bakPrefix, so a host "svc" becomes "bksvc".
	 * String.replace swaps every occurrence of the host text in the URL, not only the host part.
	 */
	private String getBkDomain(String urlString)
	{
		if(TextUtils.isEmpty(urlString)){
			return "";
		}
		String newUrl = urlString;
		try{

			Uri uri = Uri.parse(urlString);
			String host = uri.getHost();
			// With no parsable host, the URL comes back unchanged, so the backup attempts hit the
			// same address.
			if(host!=null)
			{
				newUrl = urlString.replace(host, bakPrefix + host);
			}
		}catch(Throwable e){
			
		}
		return newUrl;
	}
	
	private void setHttpProPerty() {
		System.setProperty("http.keepAlive", "true");
		System.setProperty("http.maxConnections", "100");
	}
    
    /**
     * Strips the prefix, then decides on "ret" if present, otherwise on "code", treating 0 as
     * valid; with neither key the data is valid. So {"ret":1} is false, {"code":0} is true and {}
     * is true. Empty or unparsable text is false.
     */
    private boolean isValidJsonData(String strJson) 
    {
		int ret = 0;
		boolean flag = false;
		try {
			if (TextUtils.isEmpty(strJson))
			{
				return flag;
			}
			String Exception = strJson;
			
            if(strJson.startsWith("QZOutputJson=")){
            	Exception = strJson.replace("QZOutputJson=", "");
            } 
			JSONObject json = new JSONObject(Exception);
			//ret==0
			if(json.has("ret")){
				// optInt falls back to 0 for a non-numeric value, so "ret":"abc" counts as valid.
				ret = json.optInt("ret", 0);				
				if(ret == 0){
					flag = true;
				}else{
					flag = false;
				}
			}else{
				//code==0
				if(json.has("code")){
					ret = json.optInt("code", 0);	
					if(ret == 0){
						flag = true;
					}else{
						flag = false;
					}	
				}else{
					flag = true;
				}
				
			}
		}catch (Throwable e) {
			LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate",
					"[isValidJsonData]" + " when close stream, throw exception = " + e.toString());
		}
		return flag;
	}
    /**
     * Concatenates the request host, the service path and the query pairs from LoadConfig's local
     * info. Every pair begins with '&', so any '?' has to come from getSrvPathString(), and the
     * values are appended as they are, without encoding.
     */
    private String AddUrlInfo(String moduleName, String moduleVersion){
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("https://");

        stringbuilder.append(mLoadConfig.getLocalInfo().getRequestURLString());
        stringbuilder.append(mLoadConfig.getLocalInfo().getSrvPathString());
        stringbuilder.append("&app_version_name=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getAppVersionNameString());
        stringbuilder.append("&app_version_build=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getAppVersionBuildString());
        stringbuilder.append("&so_name=");

        stringbuilder.append(moduleName);
        stringbuilder.append("&so_ver=");

        stringbuilder.append(moduleVersion);
        stringbuilder.append("&app_id=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getAppIDString());
        stringbuilder.append("&sdk_version=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getSdkVersionString());
        stringbuilder.append("&imei=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getImeiString());
        stringbuilder.append("&imsi=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getImsiString());
        stringbuilder.append("&mac=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getMacString());
        stringbuilder.append("&numofcpucore=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getNumofcpucoreString());
        stringbuilder.append("&cpufreq=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getCpufreqString());
        stringbuilder.append("&cpuarch=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getCpuarchString());
        stringbuilder.append("&market_id=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getMarketIDString());
        stringbuilder.append("&randnum=");

        // The random number is read from local info, so it differs between requests only if
        // getRandnum() changes it.
        stringbuilder.append(mLoadConfig.getLocalInfo().getRandnum());
        stringbuilder.append("&model=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getModelString());
        stringbuilder.append("&sysver=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getSysverString());
        stringbuilder.append("&qq=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getQqString());
        stringbuilder.append("&device_id=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getDeviceIDString());
        stringbuilder.append("&guid=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getGuidString());
        stringbuilder.append("&platform=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getPlatformString());
        stringbuilder.append("&sdtfrom=");

        stringbuilder.append(mLoadConfig.getLocalInfo().getSdtformString());
        String url = stringbuilder.toString();

        LogUtil.printTag("UpdateAssembly.java", 0, 40, "ModuleUpdate", "\u6DFB\u52A0\u8BF7\u6C42CGI\uff1A" + url);
        return url;
    }

}
