/*
 * Runs one episode request: it checks the request parameters, posts them as form fields with
 * HttpUtils, and turns the reply into an EpisodeInfo handed to an EpisodeCallBack. Invalid
 * parameters and an unavailable network are reported through onFailure straight away, and no
 * request is posted. Replies and transport errors arrive on two Volley listeners, and both skip
 * the callback when it reports itself cancelled. A parsed reply is stored in FsCache under the
 * requested vid and is removed only after the callback has been told.
 */
package com.tencent.qqlive.mediaplayer.episode;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.FsCache;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

/**
 * 获取分集数据
 */
public class EpisodeProcess {

    private static final String EPISODE_URL = "https://sdkinfo.video.qq.com/getfullscreen";
    private static final String TAG = "Episode";
    private static final String FILE_NAME = "EpisodeProcess.java";
    /**
     * May be null; then execute only logs and posts nothing.
     */
    private EpisodeCallBack mEpisodeCallBack;

    private EpisodeRequestParas mEpisodeRequestParas;

    public EpisodeProcess(EpisodeRequestParas episodeRequestParas, EpisodeCallBack callBack) {
        this.mEpisodeRequestParas = episodeRequestParas;
        this.mEpisodeCallBack = callBack;
    }

    /**
     * Fails on a null parameter object or an empty vid; the other fields are not checked here.
     */
    private boolean isValidate(EpisodeRequestParas paras) {
        if (paras == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "[episode] EpisodeRequestParas is null");
            return false;
        }
        if (TextUtils.isEmpty(paras.getVid())) {
            LogUtil.printTag(
                    FILE_NAME,
                    0,
                    10,
                    TAG,
                    "[episode] EpisodeRequestParas's vid is empty");
            return false;
        }
        return true;
    }

    /**
     * 校验参数并提交分集请求
     */
    public void execute() {
        // Invalid input is reported with -10007, the same code EpisodeInfo uses for empty JSON,
        // and only when a callback exists.
        if (!isValidate(mEpisodeRequestParas)) {
            if (null != mEpisodeCallBack) {
                EpisodeInfo episodeInfo = new EpisodeInfo();
                episodeInfo.setCgiCode(-10007);
                episodeInfo.setErrMsg("episodeRequestParas is illegal");
                mEpisodeCallBack.onFailure(episodeInfo);
            }
            return;
        }
        // Without a callback there is no one to deliver to, so no request is posted.
        if (mEpisodeCallBack != null) {// 开始请求
            // The network check uses the application context; when offline, the failure is
            // reported on the calling thread with -10011.
            if (VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext())) {
                // Results come back through one of the two listener fields declared below.
                HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler, mHttpErrorResponseHandler);
            } else {
                EpisodeInfo episodeInfo = new EpisodeInfo();
                episodeInfo.setCgiCode(-10011);
                episodeInfo.setErrMsg("network is uncavailable");
                mEpisodeCallBack.onFailure(episodeInfo);
            }
        } else {
            LogUtil.printTag(
                    FILE_NAME,
                    0,
                    40,
                    TAG,
                    "[episode] mEpisodeCallBack is null ");
        }
    }

    /**
     * 数据回调接口
     */
    private Response.Listener<String> mHttpResponseHandler = new Response.Listener<String>() {

        // Runs when the transport succeeded; a nonzero errCode or a parse exception inside the
        // body still ends in onFailure.
        @Override
        public void onResponse(String response) {
            // setRequestVid runs before parseJson so that mCurrent can be found among the
            // recommended items.
            EpisodeInfo episodeInfo = new EpisodeInfo();
            episodeInfo.setRequestVid(mEpisodeRequestParas.getVid());
            episodeInfo.parseJson(response);

            // The entry is cached before the callback and cancel checks; it is removed below only
            // on the path where the callback is told.
            FsCache.getInstance().put(mEpisodeRequestParas.getVid(), episodeInfo);

            if (mEpisodeCallBack == null) {
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        40,
                        TAG,
                        "episode callback is null");

            } else {
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        40,
                        TAG,
                        "episode callback is canceled: "
                                + mEpisodeCallBack.isCancelled());
                // 如果程序层没有取消这次请求，就处理请求结果
                if (!mEpisodeCallBack.isCancelled()) {

                    // Code 0 means parseJson saw errCode 0 and threw nothing; any other code,
                    // including one mapped from an exception, goes to onFailure.
                    if (episodeInfo.getCgiCode() == 0) {
                        mEpisodeCallBack.onSuccess(episodeInfo);
                    } else {
                        mEpisodeCallBack.onFailure(episodeInfo);
                    }
                    // 处理完成，清空缓存
                    FsCache.getInstance().remove(mEpisodeRequestParas.getVid());
                }
            }
        }
    };
    /**
     * 错误回调接口
     */
    private Response.ErrorListener mHttpErrorResponseHandler = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (mEpisodeCallBack == null) {
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        40,
                        TAG,
                        "episode callback is null");
            } else {
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        40,
                        TAG,
                        "[episode] callback canceled: "
                                + mEpisodeCallBack.isCancelled());
                // 如果程序层没有取消这次请求，就处理请求结果
                if (!mEpisodeCallBack.isCancelled()) {
                    LogUtil.printTag(
                            FILE_NAME,
                            0,
                            20,
                            TAG,
                            "[episode] return = "
                                    + error.toString());
                    // Transport errors are mapped by ErrorCodeUtil, while parse failures inside
                    // EpisodeInfo use ErrorCodeHelper.
                    int cgiCode = ErrorCodeUtil.getErrCodeByThrowable(error);
                    final String errMsg = error.toString();

                    // Nothing is cached on this path, and the EpisodeInfo carries no items.
                    EpisodeInfo episodeInfo = new EpisodeInfo();
                    episodeInfo.setCgiCode(cgiCode);
                    episodeInfo.setErrMsg(errMsg);
                    mEpisodeCallBack.onFailure(episodeInfo);

                }
            }
        }
    };

    /**
     * 获取请求的参数
     */
    private RequestParams getQueryParams() {
        // Apart from vid, which isValidate requires, these values are passed on unchecked.
        RequestParams params = new RequestParams();
        params.put("vid", mEpisodeRequestParas.getVid());
        params.put("dataSelector", mEpisodeRequestParas.getDataSelectorInString());
        params.put("cid", mEpisodeRequestParas.getCid());
        params.put("lid", mEpisodeRequestParas.getLid());
        params.put("pid", mEpisodeRequestParas.getPid());
        return params;
    }

    /**
     * 获取请求的地址(不含参数)
     */
    public static String getRequestUrl() {
        return EPISODE_URL;
    }
}
