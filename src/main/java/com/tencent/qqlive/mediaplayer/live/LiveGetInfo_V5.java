/*
 * Fetches live-stream playback info for a program and definition. It serves the info from a local
 * cache when allowed, or otherwise runs a LiveCgiService request whose callback feeds results
 * back. Successes are posted to an EventHandler on a pooled HandlerThread. There handleSuccess
 * checks the return code, may swap the play URL for a local P2P proxy URL, and notifies the
 * registered listener. stopPlay goes through the same handler, so it runs after successes already
 * queued; it stops the proxy, marks the instance stopped and returns the thread to the pool.
 * Preload requests use a separate callback that only fills the cache and then releases the thread
 * and listener.
 */
package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveGetInfo_V5 implements IGetLiveInfo {
    private static String TAG = "MediaPlayerMgr";
    private static String FILENAME = "LiveGetInfo_V5.java";
    private Context mContext;
    /**
     * Proxy request id from the last handleLocalProxy call; it stays -1 until then, and handleStop
     * only stops the proxy when it is positive.
     */
    private int localProxyID = -1;
    /**
     * Set by handleStop and never cleared here, so once stopped, every later handleSuccess on this
     * instance returns without notifying the listener.
     */
    private boolean isStoped = false;
    private IGetLiveInfo.OnGetLiveInfoListener liveLis;
    private HandlerThread mHandlerThread = null;
    private EventHandler mEventHandler;
    /**
     * Program id and definition of the latest getLiveInfo or preloadLiveInfo call. Both callbacks
     * build the cache key from these, so a newer request changes the key an older pending one will
     * save under.
     */
    private String mProgID;
    private String mDefinition;

    /**
     * Static, so request ids keep rising across all instances, starting from 30000; each request
     * method takes the current value and then increments it.
     */
    private static int mPlayerBaseID = 30000;
    private static final int EV_SUCCESS = 100;
    private static final int EV_STOP = 101;

    private LiveGetInfo_V5(Context inst) {
        this.mContext = inst;
        // Each instance takes its own thread from HandlerThreadPool. The thread is handed back on
        // stop or at the end of a preload, after which mHandlerThread is null.
        mHandlerThread = HandlerThreadPool.getInstance().obtain("LiveGetInfo");
        Looper looper = mHandlerThread.getLooper();
        if (looper == null) {
            Looper myLooper;
            myLooper = Looper.myLooper();
            Looper.prepare();
            this.mEventHandler = new EventHandler(myLooper);
            Looper.loop();
        }
        else {
            this.mEventHandler = new EventHandler(looper);
        }
    }
    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static  LiveGetInfo_V5 create(Context inst)
    {
    	return new LiveGetInfo_V5(inst);
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EV_SUCCESS:
                    handleSuccess(msg.arg1, (LiveProgInfo)msg.obj);
                    break;
                case EV_STOP:
                    // The stop runs first, so the proxy is stopped and the flag set; then the
                    // thread and handler go back to the pool, and the null check keeps a second
                    // stop from recycling twice.
                    handleStop(msg.arg1);
                    // 停止，需要回收一下handlerthread

                    if(mHandlerThread != null){
                        HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                        mHandlerThread = null;

                    }

                    break;
                default:
                    LogUtil.printTag(FILENAME, 0, 40, TAG,  "eventHandler unknow msg");
                    break;
            }
        }
    }
    /**
     * 删除Callback函数
     */
    public void DeleteCallback() {
        LiveCallBack.cancell();
    }

    /**
     * Callback for getLiveInfo and the special inquiries. Successes are cached, except preview or
     * DLNA results, and then posted to the handler. Failures skip the handler and reach the
     * listener on the calling thread with error module 10000.
     */
    private LiveServiceCallback LiveCallBack = new LiveServiceCallback() {
        public void onSuccess(int requestId, LiveProgInfo data){
        	boolean cacheDown = MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_live;
            if(cacheDown && data != null && !data.isGetpreviewinfo() && !data.isGetDlnaUrl()){
                try {
                	// Key example: progID "123" and definition "hd" give "live_123_hd", the same
                	// key getLiveInfo reads; the save time comes from config.
                	LocalCache.get(mContext).put("live_" + mProgID + "_" + mDefinition, data, MediaPlayerConfig.PlayerConfig.cgi_cache_save_time_for_live);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
            LogUtil.printTag(FILENAME, 0, 40, TAG,  "[onSuccess] save cache id: "+ requestId+", progid: " + mProgID + ", def: " + mDefinition);


            // Without a handler, the success is handled inline on the callback's thread.
            if(mEventHandler == null)
            {
            	LogUtil.printTag(FILENAME, 0, 10, TAG,  "[handleSuccess]  mEventHandler is null ");
            	handleSuccess(requestId, data);
            	return;
            }

        	Message msg = mEventHandler.obtainMessage(EV_SUCCESS);
            msg.arg1 = requestId;
            msg.obj = data;
            mEventHandler.sendMessage(msg);
        }

        public void onFailure(int requestId, LiveProgInfo data){
            LogUtil.printTag(FILENAME, 0, 10, TAG,  "onFailure, id: " + requestId+ ", errInfo: " + data.getErrInfo());
            data.setErrModule(10000);
            if (liveLis != null) {
                liveLis.onGetLiveInfoFailed(requestId, data);
            }
        }
    };

    /**
     * Callback for preloadLiveInfo; it never notifies the listener. A result is only cached, with
     * no preview or DLNA check. Every outcome, including a null result, releases the handler
     * thread and clears liveLis, so no listener callbacks follow until a listener is set again.
     */
    private LiveServiceCallback mPreloadLiveCallBack= new LiveServiceCallback() {
        public void onSuccess(int requestId, LiveProgInfo data){
            if (data == null) {
                LogUtil.printTag(FILENAME, 0, 10, TAG,  "[handleSuccess]  preload failed, progid: " + mProgID + ", def: " + mDefinition);
                if(mHandlerThread != null) {
                    HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                    mHandlerThread = null;
                }
                liveLis=null;
                return;
            }

            LogUtil.printTag(FILENAME, 0, 40, TAG,  "[onSuccess]  id: "+ requestId+", progid: " + mProgID + ", def: " + mDefinition);
        	boolean cacheDown = MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_live;
            if(cacheDown){
                try {
                	LocalCache.get(mContext).put("live_" + mProgID + "_" + mDefinition, data, MediaPlayerConfig.PlayerConfig.cgi_cache_save_time_for_live);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }


            if(mHandlerThread != null) {
                HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }

            liveLis=null;
        }

        public void onFailure(int requestId, LiveProgInfo data){
            LogUtil.printTag(FILENAME, 0, 10, TAG,  "onFailure, preload, id: " + requestId+ ", progid: " + mProgID + ", def: " + mDefinition);
            if(mHandlerThread != null)
            {
                HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            liveLis=null;
        }
    };

    /**
     * 请求成功
     */
    private void handleSuccess(int requestId, LiveProgInfo data) {
        LogUtil.printTag(FILENAME, 0, 40, TAG,  "[live]handleSuccess(), id: " + requestId);

		if (null != data) {
			LogUtil.printTag(FILENAME, 0, 40, TAG,
					"[handleSuccess]  isGetUrl=%b isDlnaUrl=%b ",
					data.isGetpreviewinfo(), data.isGetDlnaUrl());
		} else {
			LogUtil.printTag(FILENAME, 0, 40, TAG, "[handleSuccess]  data is null ");
		}
    	// Results arriving after stopPlay are dropped, so the listener hears nothing more once the
    	// instance is stopped.
    	if(this.isStoped){

    		 LogUtil.printTag(FILENAME, 0, 10, TAG,  "[handleSuccess]  have stop ,return ");
    		 return;
    	}

    	/*
		 * 请求成功后，满足条件时将播放地址替换为本地代理的播放地址
    	 */
    	if (data != null && (data.getRetCode() == 0 || data.getRetCode() == 10 || data.getRetCode() == 11 || data.getRetCode() == 13)){
			// Only return codes 0, 10, 11 and 13 count as success; anything else, or null data,
			// goes to the failure branch with error module 10001. The proxy is used only when both
			// proxy switches are on, the play manager reports P2P, the network type is 1, and the
			// result is neither preview info nor a DLNA URL.
			if (MediaPlayerConfig.PlayerConfig.use_proxy && MediaPlayerConfig.PlayerConfig.live_use_proxy && FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isExistP2P() && data != null
					&& 1 == VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext()) && !data.isGetpreviewinfo() && !data.isGetDlnaUrl()) {

				data = handleLocalProxy(requestId, data);

			}
			if (liveLis != null) {
				liveLis.onGetLiveInfoSucceed(requestId, data);
			}
		} else {
			// Null data reaches the listener as null, with no error module set.
			if (data != null) {
				data.setErrModule(10001);
			}
			if (liveLis != null) {
				liveLis.onGetLiveInfoFailed(requestId, data);
			}
		}
    }

    private void handleStop(int requestId){
    	try
    	{
    		//停止
    		 this.DeleteCallback();
    		 
    		 // localProxyID > 0 means handleLocalProxy started a proxy session. Any exception here
    		 // is only logged, so the stopped flag below is still set.
    		 if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null && localProxyID > 0)
    		 {
    		     LogUtil.printTag(FILENAME, 0, 40, TAG,  "stop livePlay, proxy requestId: " + localProxyID);
    		     FactoryManager.getPlayManager().stopLivePlay(localProxyID);
    		 }
    	}
    	catch(Exception e)
    	{
    		 LogUtil.e(TAG, e);
    	}

    	this.isStoped=true;
    }

    /**
     * 获取直播信息
     *
     * @param userInfo
     *            用户信息
     * @param progID
     *            节目id
     * @param definition
     *            清晰度
     * @param isHls        是否支持HLS播放格式
     * @param isDolby      是否支持杜比播放
     * @param extraPara    播放平台码等
     * @return 请求ID
     */
    @Override
    public int getLiveInfo(final TVK_UserInfo userInfo, String progID, final String definition, boolean isHls, boolean isDolby, Map<String, String> extraPara) {
        // Cache hits are still delivered through the handler, so the listener runs on the handler
        // thread after this method has returned the id.
        int requestId = mPlayerBaseID++;
        mProgID = progID;
        mDefinition = definition;

         //先查看是否有缓存
        boolean cacheDown = MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_live;
        if(cacheDown){
            // A cache read error is logged, and the method falls through to a network request.
            try {
                LiveProgInfo rst = (LiveProgInfo) LocalCache.get(mContext)
                        .getAsObject("live_" + mProgID + "_" + definition);
                if (rst != null) {
                    LogUtil.printTag(FILENAME, 0, 40, TAG, "getLiveInfo, have cache");


                    if(null == mEventHandler)
                    {
                        LogUtil.printTag(FILENAME, 0, 10, TAG,  "[handleSuccess]  mEventHandler is null ");
                        handleSuccess(requestId, rst);
                        return requestId;
                    }
                    Message msg = mEventHandler.obtainMessage(EV_SUCCESS);
                    msg.arg1 = requestId;
                    msg.obj = rst;
                    mEventHandler.sendMessage(msg);
                    return requestId;
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
        }

        try{
        	LogUtil.printTag(FILENAME, 0, 50, TAG, "[getLiveInfo] progId = %s uin = %s definition = %s", progID, userInfo.getUin(),
				definition);
        	LiveParas livePara = new LiveParas();

        	livePara.setGetDlnaUrl(false);
            livePara.setGetpreviewinfo(false);
            livePara.setIsHls(isHls);
            // dolby
            livePara.setDolby(isDolby);

            livePara.setExtraPara(extraPara);

            // The request runs with LiveCallBack. If building or starting it throws, the same
            // callback reports failure synchronously with the exception message.
            LiveCgiService service = new LiveCgiService(requestId, userInfo, progID, definition,LiveCallBack,livePara, extraPara);
            
            service.execute();
        }

        catch(Exception ex){
            LiveProgInfo data = new LiveProgInfo();
            data.setErrModule(10000);
            data.setErrInfo(ex.getMessage());
            LiveCallBack.onFailure(requestId, data);
        }

        return requestId;
    }

    /**
     * 预加载
     *
     * @param userInfo
     *            用户信息
     * @param progID
     *            节目id
     * @param definition
     *            清晰度
     * @return 请求ID
     */
    @Override
    public int preloadLiveInfo(final TVK_UserInfo userInfo, String progID, final String definition, boolean isHls, boolean isDolby, Map<String, String> extraPara) {
        // Same request as getLiveInfo, but with no cache lookup and with mPreloadLiveCallBack, so
        // its only effect is filling the cache.
        int requestId = mPlayerBaseID++;
        mProgID = progID;
        mDefinition = definition;

        try{
        	LogUtil.printTag(FILENAME, 0, 50, TAG, "[getLiveInfo] progId = %s uin = %s definition = %s", progID, userInfo.getUin(),
				definition);
        	LiveParas livePara = new LiveParas();

        	livePara.setGetDlnaUrl(false);
            livePara.setGetpreviewinfo(false);
            livePara.setIsHls(isHls);
            // dolby
            livePara.setDolby(isDolby);

            livePara.setExtraPara(extraPara);

            LiveCgiService service = new LiveCgiService(requestId, userInfo, progID, definition,mPreloadLiveCallBack,livePara, extraPara);
            
            service.execute();
        }

        catch(Exception ex){
            LiveProgInfo data = new LiveProgInfo();
            data.setErrModule(10000);
            data.setErrInfo(ex.getMessage());
            mPreloadLiveCallBack.onFailure(requestId, data);
        }

        return requestId;
    }

    /**
     * 设置的Listener
     */
    @Override
    public void setOnGetLiveInfoListener(IGetLiveInfo.OnGetLiveInfoListener lis) {
        this.liveLis = lis;
    }
    
    //特殊信息请求的统一入口,默认支持HLS
    private int inquireSpecialInfo(final TVK_UserInfo userInfo, String progID, final String definition, boolean isGetUrl, boolean isGetDlnaUrl, Map<String, String> extraPara){
        // Shared by get360Url, inquireInfo and getDlnaUrl. Unlike getLiveInfo, it neither reads
        // the cache nor updates mProgID and mDefinition. It forces HLS on and passes extraPara
        // only to the service, not into LiveParas.
        int requestId = mPlayerBaseID++;
        
        try{
        	LogUtil.printTag(FILENAME, 0, 40, TAG, "[getLiveInfo] progId = %s uin = %s definition = %s isGetUrl=%b isDlnaUrl=%b ", progID, userInfo.getUin(),
			definition, isGetUrl, isGetDlnaUrl);

            LiveParas livePara = new LiveParas();

            livePara.setIsHls(true);

            livePara.setGetDlnaUrl(isGetDlnaUrl);
            livePara.setGetpreviewinfo(isGetUrl);

            LiveCgiService service = new LiveCgiService(requestId, userInfo, progID, definition,LiveCallBack,livePara, extraPara);
            
            service.execute();
        }

        catch(Exception ex){
            LiveProgInfo data = new LiveProgInfo();
            data.setErrModule(10000);
            data.setErrInfo(ex.getMessage());
            LiveCallBack.onFailure(requestId, data);
        }

        return requestId;
    	
    }

    @Override
    public int get360Url(TVK_UserInfo userInfo, String progID,
                         String definition, Map<String, String> extraPara) {
        // Both flags are false: a plain HLS request without preview info or a DLNA URL.
        return inquireSpecialInfo(userInfo, progID, definition, false, false, extraPara);
    }

    @Override
    public int inquireInfo(TVK_UserInfo userInfo, String progID,
                           String definition, Map<String, String> extraPara) {
        // isGetUrl is set, so LiveParas asks for preview info; results flagged as preview info are
        // neither cached nor routed through the proxy.
        return inquireSpecialInfo(userInfo, progID, definition, true, false, extraPara);
    }

    @Override
    public int getDlnaUrl(TVK_UserInfo userInfo, String progID,
            String definition, Map<String, String> extraPara) {
        // isGetDlnaUrl is set; results whose isGetDlnaUrl is true are neither cached nor routed
        // through the proxy.
        return inquireSpecialInfo(userInfo, progID, definition, false, true, extraPara);
    }
    @Override
    public void stopPlay(int requestId){

        // Posting the stop keeps it after successes already queued; without a handler, it runs
        // inline.
        if(mEventHandler == null)
        {
        	LogUtil.printTag(FILENAME, 0, 10, TAG,  "[stopPlay]  mEventHandler is null ");
        	handleStop(requestId);
        	return;
        }
    	Message msg = mEventHandler.obtainMessage(EV_STOP);
        msg.arg1 = requestId;
        mEventHandler.sendMessage(msg);
    }

    /**
     *  通过本地代理启动直播，并将播放地址替换为代理地址
     */
    private LiveProgInfo handleLocalProxy(int requestId, LiveProgInfo liveProgInfo){

        // The regex takes the digits before ".m3u8?", so ".../4001.m3u8?k=v" gives "4001". With no
        // match, progid stays empty and is still passed to the proxy.
        String playUrl = liveProgInfo.getPlayUrl();
        String progid="";
        try{
        //获取播放串中的progid
        Pattern mpatten = Pattern
                .compile("/([0-9]+).m3u8\\?");
        Matcher matcher = mpatten.matcher(playUrl);
        if (matcher.find()) {
             progid = matcher.group(1);
        }
            
            liveProgInfo.setProgId(progid);
        }catch(Exception e)
        {
        	LogUtil.printTag("", 0, 20, TAG, "handleLocalProxy" + e.toString());
        }
        
        // Backups are appended only when there are at least two, joined by ";": play URL "a" with
        // backups ["b","c"] becomes "a;b;c".
        if(liveProgInfo.getBackPlayUrl()!=null&&liveProgInfo.getBackPlayUrl().length>1)
        {
            String []backupurls = liveProgInfo.getBackPlayUrl();
            
            for(int i=0;i<backupurls.length;i++)
            {
            	playUrl += ";" + backupurls[i];
            }
        }

        LogUtil.printTag(FILENAME, 0, 40, TAG, "handleLocalProxy.getOriginalPlayUrl = " + liveProgInfo.getOriginalPlayUrl());
        // The proxy id r is turned into a local URL. If that URL is empty, the original play URL
        // is kept, but r is still recorded on the result and in localProxyID for handleStop.
        int r = FactoryManager.getPlayManager().startLivePlay(progid, null, playUrl, 3, liveProgInfo.getXml());

        String localUrl = FactoryManager.getPlayManager().buildPlayURLMP4(r,true);
        LogUtil.printTag(FILENAME, 0, 40, TAG, "handleLocalProxy proxy requestId = " + r + ", getLiveInfoResult.localUrl() = " + localUrl);

        if(!TextUtils.isEmpty(localUrl)){
        	liveProgInfo.setPlayUrl(localUrl);
        }
        LogUtil.printTag(FILENAME, 0, 40, TAG, "handleLocalProxy .getPlayUrl() = " + liveProgInfo.getPlayUrl());

        liveProgInfo.setProxyRequestId(r);
        localProxyID = r;

        return liveProgInfo;
    }
}
