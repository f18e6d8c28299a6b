/*
 * Fetches recommended videos for one video id and hands them to a RecommendCallBack, with FsCache
 * passing results between requests. execute validates the parameters, then does one of three
 * things: answers from an entry cached under the id, posts the query built by getQueryParams to
 * RECOMMEND_URL, or, with no network, falls back to the last successful reply kept under a shared
 * key. The two Volley listeners parse or wrap the outcome, update the cache and report success or
 * failure depending on whether the cgi code is 0.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.FsCache;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

public class RecommendProcess {
    private static final String TAG = "Recommend";
    private static final String FILE_NAME = "RecommendProcess.java";
    private static final String RECOMMEND_URL = "https://like.video.qq.com/fcgi-bin/like";
    private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";
    private static final int DEFAULT_MSGTYPE = 355;
    private static final int DEFAULT_TABLIST = 9;
    private static final int DEFAULT_PLAYRIGHT = 8;
    /**
     * May be null; a null callback makes execute skip the cache lookup and network check and only
     * post, so the parsed reply is left cached under the id.
     */
    private RecommendCallBack mRecommendCallBack;
    private RecommendRequestParas mRecommendRequestParas;

    public RecommendProcess(RecommendRequestParas params,RecommendCallBack callBack){
        this.mRecommendRequestParas = params;
        this.mRecommendCallBack = callBack;
    }

    /**
     * Parses the reply and stores it under the requested id before checking the callback, so with
     * no callback the entry stays for a later execute on the same id to consume. Only a reply with
     * cgi code 0 also replaces the shared default entry used when offline.
     */
    private Response.Listener<String> mHttpResponseHandler = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            LogUtil.printTag(FILE_NAME, 679, 40,TAG, "[recommend]return = " + s);
            RecommendInfo recommendInfo = new RecommendInfo(s);
            recommendInfo.setRequestVid(mRecommendRequestParas.getId());
            FsCache.getInstance().put(mRecommendRequestParas.getId(), recommendInfo);
            if(recommendInfo.getCgiCode() == 0){
                FsCache.getInstance().put(DEFAULT_RECOMMEND_CACHE, recommendInfo);
            }
            if (mRecommendCallBack == null) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "recommend callback is null");
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "recommend callback canceled: " + mRecommendCallBack.isCancelled());
                if(!mRecommendCallBack.isCancelled()){
                    if(recommendInfo.getCgiCode() == 0){
                        mRecommendCallBack.onSuccess(recommendInfo);
                    }else{
                        mRecommendCallBack.onFailure(recommendInfo);
                    }
                }
                // Runs whether or not the callback was cancelled, so a cancelled request does not
                // leave its result behind for the next caller.
                FsCache.getInstance().remove(mRecommendRequestParas.getId());
            }
        }
    };


    /**
     * Failures are never cached. A cancelled callback gets nothing; otherwise ErrorCodeUtil maps
     * the throwable to an error code and its text becomes the message, which is left empty if the
     * throwable is null.
     */
    private Response.ErrorListener mHttpErrorResponseHandler = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError throwable) {
            if (mRecommendCallBack == null) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "recommend callback is null");
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "[recommend] callback canceled: " + mRecommendCallBack.isCancelled());
                if (!mRecommendCallBack.isCancelled()) {
                    String strThrowableStack = "";
                    if (throwable != null) {
                        strThrowableStack = throwable.toString();
                    }
                    LogUtil.printTag(FILE_NAME, 679, 20, TAG,
                            "[recommend] return = throwable: " + strThrowableStack);
                    int error = ErrorCodeUtil.getErrCodeByThrowable(throwable);
                    RecommendInfo recommendInfo = new RecommendInfo();
                    recommendInfo.setCgiCode(error);
                    recommendInfo.setErrMsg(strThrowableStack);
                    mRecommendCallBack.onFailure(recommendInfo);
                }
            }
        }
    };

    /**
     * Invalid parameters end here, with code -10007 sent to the callback if there is one, so
     * neither handler ever runs with a null or empty id.
     */
    public void execute(){
        if(!isValidate(mRecommendRequestParas)){
            if(mRecommendCallBack != null){
                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setCgiCode(-10007);
                recommendInfo.setErrMsg("recommendRequestParas is illegal");
                mRecommendCallBack.onFailure(recommendInfo);
            }
            return;
        }
        if(mRecommendCallBack == null){
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "[recommend] getRequestUrl = " + getRequestUrl());
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "[recommend] getQueryParams = " + getQueryParams());
            HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler,
                    mHttpErrorResponseHandler);
        }else{
            RecommendInfo recommendInfo = null;
            // Any exception from the cache read is swallowed and treated as a miss.
            try {
                recommendInfo = (RecommendInfo) FsCache.getInstance().getDataObj(mRecommendRequestParas.getId());
            }catch (Exception e){
            }
            if(recommendInfo == null){
                if (VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext())) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "[recommend] getRequestUrl = " + getRequestUrl());
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "[recommend] getQueryParams = " + getQueryParams());
                    HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler,
                            mHttpErrorResponseHandler);
                }else{
                    // Offline fallback: the most recent reply with cgi code 0 is reported as
                    // success, even though it may have been fetched for a different video id.
                    recommendInfo = (RecommendInfo) FsCache.getInstance().getDataObj(DEFAULT_RECOMMEND_CACHE);
                    if(recommendInfo != null){
                        mRecommendCallBack.onSuccess(recommendInfo);
                    }else{
                        RecommendInfo failureRecommendInfo = new RecommendInfo();
                        failureRecommendInfo.setCgiCode(-10011);
                        failureRecommendInfo.setErrMsg("network is uncavailable");
                        mRecommendCallBack.onFailure(failureRecommendInfo);
                    }
                }
            }else{
                if(recommendInfo.getCgiCode() == 0){
                    mRecommendCallBack.onSuccess(recommendInfo);
                }else{
                    mRecommendCallBack.onFailure(recommendInfo);
                }
                // A cached entry is used once: after delivery it is removed, so the next execute
                // for the same id goes to the network.
                FsCache.getInstance().remove(mRecommendRequestParas.getId());
            }
        }
    }

    /**
     * TextUtils.isEmpty rejects both a null id and an empty one.
     */
    private boolean isValidate(RecommendRequestParas data) {
        if (data == null) {
            LogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas is null");
            return false;
        }
        if(TextUtils.isEmpty(data.getId())){
            LogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas's id is empty");
            return false;
        }
        return true;

     }

    private RequestParams getQueryParams(){
        // The caller's extra map seeds the parameter set, and the fixed keys below are put after
        // it.
        RequestParams queryParams = new RequestParams(mRecommendRequestParas.getExtraParamsMap());

        queryParams.put("id",mRecommendRequestParas.getId());//播放的视频ID
        queryParams.put("msgtype",DEFAULT_MSGTYPE);//固定传入值 355
        queryParams.put("tablist",DEFAULT_TABLIST);//固定传入值 9
        queryParams.put("playright",DEFAULT_PLAYRIGHT);//固定传入值 8
        queryParams.put("uin",mRecommendRequestParas.getUin());//播放用户登录ID
        queryParams.put("size",mRecommendRequestParas.getSize());//用户需要的数目
        queryParams.put("otype","json");
        queryParams.put("mta", VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));//播放该视频的用户设备号
        queryParams.put("defn",mRecommendRequestParas.getDefn());//码率
        // srcid and playerchannelid both carry the same channel id value.
        queryParams.put("srcid", PlayerStrategy.getPlayerChannelId()); //接入方标识
        queryParams.put("guid",TencentVideo.getStaGuid());//统计用户Id
        queryParams.put("playerver",PlayerStrategy.getPlayerVersion());//播放器版本
        queryParams.put("playerchannelid",PlayerStrategy.getPlayerChannelId());  //播放器标识
        queryParams.put("thirdappver", VcSystemInfo.getAppVersionCode(TencentVideo.getApplicationContext(),
                TencentVideo.getApplicationContext().getPackageName())); //应用版本号
        // Sends a value in [0, 1) that differs on each call, so two otherwise identical requests
        // carry different queries.
        queryParams.put("random",Math.random());
        queryParams.put("configid",PlayerStrategy.getAdChId());

         return queryParams;
    }

    private String getRequestUrl() {
        String url = RecommendProcess.RECOMMEND_URL;
        return url;
    }

}
