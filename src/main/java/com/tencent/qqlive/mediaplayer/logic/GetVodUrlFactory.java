/*
 * Chooses the IPlayManager that fetches a video: either the one supplied by FactoryManager, or a
 * DownloadFacadeOnlyGetUrl that only obtains play URLs. getDownloadManager decides from the
 * video's play type, the global proxy switch and the DRM flag. On TV it also compares a stored
 * proxy retry count with a configured maximum. The private getPlayManager falls back to the
 * URL-only facade when FactoryManager supplies none.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

public class GetVodUrlFactory {
    private static final String FILE_NAME = "GetVodUrlFactory";
    private static final String TAG = "MediaPlayermgr";
    
    
    /**
     * Builds a new facade on each call; nothing is cached.
     */
    public static IPlayManager getDownloadUrlOnly(){
        return new DownloadFacadeOnlyGetUrl();
    }
    
    
    /**
     * Never returns null: a null from FactoryManager is replaced by a fresh URL-only facade.
     */
    private static IPlayManager getPlayManager(){
        IPlayManager download = FactoryManager.getPlayManager();
		if(download == null){
			return new DownloadFacadeOnlyGetUrl();
		}else{
		    return download;
		}
    }
    
    //业务方根据自己的策略，来设定是下载还是获取播放url
    public static IPlayManager getDownloadManager(TVK_PlayerVideoInfo videoInfo,String fileName){
        IPlayManager downloadRet = null;
        // Play type 8 takes the manager path before the proxy switch and DRM flag are checked, so
        // neither setting affects it.
        if(8 == videoInfo.getPlayType()){
            //播放类型为8时，直接使用播放管理器
            downloadRet = getPlayManager();
        }else{
            //不使用proxy时，直接获取vinfo
            if(MediaPlayerConfig.PlayerConfig.use_proxy){
                //这里来判断是否是Drm  是的话直接用老的那条路吧
                if(videoInfo.isDrm()){
                    // The only branch that yields null, so callers must handle null for DRM videos
                    // when the proxy is enabled.
                    downloadRet = null;
                }else{
                    if(PlayerStrategy.IS_TV){
                        //添加tv的请求限制
                        //获取tv配置项，超过重试上限则走vinfo形式，不再使用下载list接口
                        int proxyTimes = Utils.optInt(
                                ConfigStorage.getGerenalConfig(TencentVideo.getApplicationContext(), "proxy_retry_times"), 0);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "proxyTimes = " + proxyTimes);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "MediaPlayerConfig.PlayerConfig.use_proxy_max_retry = " + MediaPlayerConfig.PlayerConfig.use_proxy_max_retry);
                        // The comparison is inclusive: with a maximum of 3, a stored count of 3
                        // still uses the manager, while 4 switches to the URL-only facade.
                        if(proxyTimes <= MediaPlayerConfig.PlayerConfig.use_proxy_max_retry){
                            downloadRet = getPlayManager();
                        }else{
                            //访问次数超标了，用vinfo播放
                            downloadRet = new DownloadFacadeOnlyGetUrl();
                        }
                    }else{
                        //手机等其他的，直接走proxy了
                        downloadRet = getPlayManager();
                    }
                }
                
            }else{
                downloadRet = new DownloadFacadeOnlyGetUrl();
            }
        }
        return downloadRet;
    }
}
