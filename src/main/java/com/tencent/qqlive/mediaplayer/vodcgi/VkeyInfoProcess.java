/*
 * Fetches per-clip playback keys from the vbkey CGI for a video whose clip list is already in the
 * VideoInfo, then builds per-clip playback URLs plus an XML play descriptor and reports through
 * VideoInfoCallBack. The constructor can seed clip 1 with an existing vkey, and execute either
 * finishes at once or posts a request for the next batch of clip indices. The response listener
 * first checks for error 85 with type -3, stores the server time and random key in
 * PreFetchedParams for genCkey, and re-sends. Otherwise it advances nowClip and parses the reply,
 * chaining dealNextRequest until every clip is keyed when st is 2. Network errors alternate
 * between the primary and backup host before giving up with onFailure.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PreFetchedParams;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VkeyInfoProcess {
    private final static String FILE_NAME = VkeyInfoProcess.class.getSimpleName() + ".java";
    private static final String TAG = "MediaPlayerMgr";
    private VideoInfo mInfo;
    private VKeyRequestParas mVKeyRequestParas;
    private VideoInfoCallBack mVideoInfoCallBack;
    private int mPlayId;
    /**
     * Chooses the backup host in getRequestUrl; the error listener flips it before each retry, so
     * retries alternate hosts.
     */
    private boolean mUseBkurl = false;
    private int mVKeyProcessorPlayId = 0;
    /**
     * Counts consecutive network-error retries; any delivered response resets it to 0.
     */
    private int mGetUrlCount = 0;
    /**
     * Counts re-sends caused by error 85; reset once a reply is not retried for that reason.
     */
    private int mErr85RetryCount = 0;
    private final static int ERR_85_RETRY_MAX_COUNT = 3;
    /**
     * Compared with <=, so up to three retries happen: counts 0, 1 and 2 retry, and at 3 the
     * failure is reported.
     */
    private final static int GET_URL_RETRY_MAX_COUNT = 2;
    /**
     * Sent as encryptVer; getQueryParams picks the first only when PlayerConfig.encrypt_ver is 65.
     */
    private static final String ENCRYPT_VER_4 = "4.2";
    private static final String ENCRYPT_VER_5 = "5.1";

    /**
     * Invalid arguments (null params or callback, or empty vid) are reported as onFailure 30004
     * with CGI code -10007.
     */
    protected VkeyInfoProcess(int playId, VKeyRequestParas vKeyRequestParas, VideoInfoCallBack callback, VideoInfo videoInfo) {
        mInfo = videoInfo;
        mPlayId = playId;
        mVKeyRequestParas = vKeyRequestParas;
        mVideoInfoCallBack = callback;
        if (!isValidate(vKeyRequestParas, callback)){
            VideoInfo info = new VideoInfo();
            info.setCgiCode(-10007);
            if (mVideoInfoCallBack != null){
                mVideoInfoCallBack.onFailure(mPlayId, 30004, info);
            }
        }

        // A vkey already present is assigned to clip 1 with key id "1", and nowClip/mCount start
        // at 1 so the first request asks from index 2 on.
        if(mInfo.getSectionList() != null && !TextUtils.isEmpty(mInfo.getvKey())) {
            mInfo.getSectionList().get(0).setVbkeyId("1");
            mInfo.getSectionList().get(0).setVbkey(mInfo.getvKey());
            nowClip = 1;
            mCount = 1;
        }
    }

    /**
     * Although declared below the constructor, these initializers run before the constructor body,
     * so values set there are kept. nowClip is the highest 1-based clip index requested; mCount
     * counts key entries received.
     */
    private int nowClip = 0;
    private int mCount = 0;

    /**
     * Posts a key request for the next batch of clips; responses arrive in mVKeyResponseHandler,
     * which may call this again on retry.
     */
    protected void execute() {
        /*
            clips total: 1
            fetched clips: 1
         */
        if ((mInfo.getSectionList().size() == 1 && mCount == 1 && nowClip == 1)
                || (mInfo.getSt() == 8 && mInfo.getPreview() > 0)) {
            // Nothing left to fetch: a single already-keyed clip, or st 8 with preview, builds the
            // URL for only the first clip and succeeds.
            processUrl(true);
            if (mVideoInfoCallBack != null) {
                mVideoInfoCallBack.onSuccess(mPlayId, mInfo);
            }
            return;
        }

        String requestUrl = getRequestUrl();
        final RequestParams queryParams = getQueryParams();
        // 请求下一批分片的key
        int start = nowClip + 1;
        // Batch end is nowClip plus java_cgi_fenpian_size, capped at the clip count. E.g. 10
        // clips, batch size 4, nowClip 1: 10-4=6 > 1, so num=5 and idx becomes "2|3|4|5"; with
        // nowClip 9, 6 > 9 fails and num=10.
        int num = mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip ? nowClip +
                MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size : mInfo.getSectionList().size();
        // For st 8 only clip 1 is ever requested.
        if (mInfo.getSt() == 8) {
            start = 1;
            num = 1;
        }
        // Builds the pipe-separated list of 1-based clip indices from start to num.
        String idx = String.format("%d", start);
        for (int i=start + 1; i <=num; ++i) {
            idx += String.format("|%d", i);
        }
        queryParams.put("idx", idx);

        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getRequestUrl = " + requestUrl);
        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getQueryParams = " + queryParams.toString());
        HttpUtils.post(requestUrl, queryParams, getHeaders(), mVKeyResponseHandler, mVkeyErrorResponseHandler);
    }

    protected RequestParams getQueryParams() {
        // Starts from the caller's extra parameters, then adds the fixed request fields.
        RequestParams params = new RequestParams(mVKeyRequestParas.getExtraParamsMap());
        params.put("vid", mVKeyRequestParas.getVid());
        params.put("vt", mVKeyRequestParas.getVt());
        params.put("otype", "json");
        params.put("platform", PlayerStrategy.getPlatform());
        params.put("newplatform", PlayerStrategy.getPlatform());
        params.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
        params.put("sdtfrom", PlayerStrategy.getSdtfrom());
        params.put("format", mVKeyRequestParas.getFormatId());
        params.put("charge", mVKeyRequestParas.isCharge() ? 1 : 0);
        params.put("guid", TencentVideo.getStaGuid());
        params.put("uin", mVKeyRequestParas.getUin());
        // A fresh random value per request.
        params.put("randnum", String.valueOf(Math.random()));
        params.put("guid", TencentVideo.getStaGuid());
        params.put("logo", "1");

        String encryptVer = 65 == PlayerConfig.encrypt_ver ? ENCRYPT_VER_4 : ENCRYPT_VER_5;
        params.put("appVer", PlayerStrategy.getPlayerVersion());
        params.put("encryptVer", encryptVer);
        // The cKey is regenerated on every call, so a re-send after error 85 uses the server time
        // and random key just stored.
        params.put("cKey", genCkey(mVKeyRequestParas));
        return params;
    }

    /**
     * Retries reuse this, so the host follows the current mUseBkurl toggle.
     */
    protected String getRequestUrl() {
        return mUseBkurl ? ConfigUrl.vbkey_cgi_host_bk
                : ConfigUrl.vbkey_cgi_host;
    }

    private final static String FILE_NAME_ = "VkeyInfoProcess.java";

    /**
     * 获取vkey cgi网络回调
     */
    private Response.Listener<String> mVKeyResponseHandler = new Response.Listener<String>() {
        // Replies after cancellation are dropped without any callback.
        @Override
        public void onResponse(String response) {
            LogUtil.printTag(FILE_NAME_, 0, 40, TAG, "VKey callback canceled: "
                            + mVideoInfoCallBack.isCancelled());
            LogUtil.printTag(FILE_NAME_, 679, 40, TAG,"[getvbkey]return = " + response);
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }
            // A reply arrived, so the network-error retry budget starts over.
            mGetUrlCount = 0;
            try {
                if (null != response) {
                    // Error 85 is checked before parsing; a retry re-sends the same batch because
                    // nowClip is not advanced on this path.
                    if ((mErr85RetryCount < ERR_85_RETRY_MAX_COUNT) && JsonErrCode85(response)) {
                        mErr85RetryCount++;
                        LogUtil.printTag(FILE_NAME_, 679, 20, TAG,"[getvbkey] isErrCode85 time is wrong, retry :" + mErr85RetryCount);
                        execute();
                    } else {
                        mErr85RetryCount = 0;
                        // Advances nowClip to the end of the batch just answered, with the same
                        // formula the request used, so dealNextRequest starts after it.
                        nowClip = mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip ? nowClip +
                                MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size : mInfo.getSectionList().size();
                        parseXmlOutput(response);
                    }
                }
            } catch (Exception e) {
                // Any exception while checking or parsing the reply, including missing JSON
                // fields, ends in onFailure 40000 with a code derived from the throwable.
                VideoInfo info = new VideoInfo();
                info.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
                if (mVideoInfoCallBack != null) {
                    mVideoInfoCallBack.onFailure(mPlayId, 40000, info);
                }
            }
        }
    };

    private Response.ErrorListener mVkeyErrorResponseHandler = new Response.ErrorListener() {

        // Errors after cancellation are dropped without any callback.
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtil.printTag(FILE_NAME_, 0, 40, TAG,
                    "VKey callback canceled: " + mVideoInfoCallBack.isCancelled());
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }

            String string = error != null ? error.toString() : "";
            LogUtil.printTag(FILE_NAME_, 679, 20, TAG, "[getvkey]return = throwable"
                    + string);

            // Trace: errors with counts 0, 1 and 2 each flip the host and re-send the same batch;
            // the fourth consecutive error reports onFailure 10001.
            if (mGetUrlCount <= GET_URL_RETRY_MAX_COUNT) {
                mUseBkurl = !mUseBkurl;
                LogUtil.printTag(FILE_NAME_, 0, 20, TAG," change host, retry");
                mGetUrlCount++;
                execute();
            } else {
                // The CGI code and message come from the Volley error; a null error gives an empty
                // message.
                int code = ErrorCodeUtil.getErrCodeByThrowable(error);
                String msg = error != null ? error.toString() : "";
                VideoInfo info = new VideoInfo();
                info.setCgiCode(code);
                info.setErrMsg(msg);
                if (mVideoInfoCallBack != null) {
                    mVideoInfoCallBack.onFailure(mPlayId, 10001, info);
                }
            }
        }
    };

    /**
     * The User-Agent is fixed; a Cookie header is added only when the login cookie is non-empty.
     */
    private Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", "qqlive");
        if (mVKeyRequestParas != null && !TextUtils.isEmpty(mVKeyRequestParas.getLoginCookie())) {
            LogUtil.printTag(FILE_NAME_, 0, 40, TAG, "cookie is set");
            headers.put("Cookie", mVKeyRequestParas.getLoginCookie());
        } else {
            LogUtil.printTag(FILE_NAME_, 0, 40, TAG, "cookie is empty");
        }
        return headers;
    }

    /**
     * Builds the cKey through CKeyFacade from the key version, a timestamp in seconds, vid,
     * platform, player version and three option ints.
     */
    private static String genCkey(VKeyRequestParas requestParams) {
        int ckeyVer = PlayerConfig.encrypt_ver;
        // Without a server time this uses the device clock; otherwise it adds whole elapsed
        // seconds since that time was stored. E.g. sServerTime 1000 stored at 50000 ms, now 62500
        // ms: 1000 + 12500/1000 = 1012.
        long curTime = PreFetchedParams.sServerTime <= 0 ? System.currentTimeMillis() / 1000 :
                PreFetchedParams.sServerTime + ((SystemClock.elapsedRealtime() - PreFetchedParams.sElapsedRealTime) / 1000);
        String vid = requestParams.getVid();
        // A platform that is not a number gives 0.
        int platform = Utils.optInt(PlayerStrategy.getPlatform(), 0);

        int[] opt_info = new int[3];
        Map<String, String> extraParams = requestParams.getExtraParamsMap();
        // Both "toushe" and "from_platform" extras must be present; from_platform falls back to
        // the own platform if it is not a number.
        if (extraParams != null && extraParams.containsKey("toushe") && extraParams.containsKey("from_platform")) {
            //for 投射
            String from_platform = extraParams.get("from_platform");
            LogUtil.printTag(FILE_NAME_, 525, 40, TAG, "toushe, from_platform =" + from_platform);
            opt_info[0] = 16;
            opt_info[1] = Utils.optInt(from_platform, platform);
        } else {
            // Otherwise the first option is the request target type and the second is 0.
            opt_info[0] = requestParams.getRequestUrlTargetType();
            opt_info[1] = 0;
        }
        opt_info[2] = TencentVideo.getOttFlag();
        String ckey;
        // Versions up to 81 pass empty strings for the random-key arguments; higher versions pass
        // the stored sRandKey and a fixed string.
        if (PlayerConfig.encrypt_ver <= 81){
            ckey = CKeyFacade.getCKey(ckeyVer, curTime, vid, platform, PlayerStrategy.getPlayerVersion(), "", "", opt_info, opt_info.length);
        } else {
            ckey = CKeyFacade.getCKey(ckeyVer, curTime, vid, platform, PlayerStrategy.getPlayerVersion(), PreFetchedParams.sRandKey, "fceg", opt_info, opt_info.length);
        }
        LogUtil.printTag(FILE_NAME_, 522, 40, TAG, "GenCkey version = " + PlayerStrategy.getPlayerVersion() + " time= " + curTime + " vid = " + vid + " ckeyver = " + ckeyVer + " platform= " + PlayerStrategy.getPlatform()
                + " ottflag = " + TencentVideo.getOttFlag() + " requestUrlTargetType = -1");
        return ckey;
    }

    /**
     * Only null arguments or an empty vid fail the check.
     */
    private boolean isValidate(VKeyRequestParas requestParams, VideoInfoCallBack callback){
        if (requestParams == null || callback == null){
            return false;
        }
        if (TextUtils.isEmpty(requestParams.getVid())){
            return false;
        }
        return true;
    }

    /**
     * XML form of the error-85 check: it reads the first <s>, and on "f" reads em and type; for 85
     * and -3 it stores curTime, rand and the elapsed-time anchor in PreFetchedParams.
     */
    private boolean isXMLErrCode85(String originLoginInfo) throws Exception {
        originLoginInfo = HttpUtils.escapeQZOutputJson(originLoginInfo);
        InputSource inputSource = new InputSource(new StringReader(
                originLoginInfo));

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                .newInstance();
        // 不解析外部实体
        documentBuilderFactory.setExpandEntityReferences(false);
        try {
            // This feature makes the parser reject any DOCTYPE; a parser without it only logs and
            // continues.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            LogUtil.e(TAG, e);
        }
        DocumentBuilder builder;

        builder = documentBuilderFactory.newDocumentBuilder();

        Document document = builder.parse(inputSource);
        NodeList nodeLists = document.getElementsByTagName("s");
        // A reply without an <s> element or with an empty one throws here, and the caller sees the
        // exception.
        String state = nodeLists.item(0).getFirstChild().getNodeValue();
        if ("f".equals(state)) {
            NodeList em_node = document.getElementsByTagName("em");
            NodeList em_type = document.getElementsByTagName("type");
            int em = Utils.optInt(em_node.item(0).getFirstChild()
                    .getNodeValue(), 0);
            int type = Utils.optInt(em_type.item(0).getFirstChild()
                    .getNodeValue(), 0);
            if (em == 85 && type == -3) {
                NodeList svr_time = document.getElementsByTagName("curTime");
                if (svr_time != null) {
                    PreFetchedParams.sServerTime = Utils.optInt(svr_time
                            .item(0).getFirstChild().getNodeValue(), 0);
                }
                NodeList rand = document.getElementsByTagName("rand");
                if (rand != null) {
                    PreFetchedParams.sRandKey = rand.item(0).getFirstChild()
                            .getNodeValue();
                }
                PreFetchedParams.sElapsedRealTime = SystemClock
                        .elapsedRealtime();
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the JSON reply: on state "o" it stores keys by clip index, then either requests the
     * next batch or builds the URLs and succeeds; any other state reports onFailure 10006.
     */
    private void parseXmlOutput(String json) throws Exception {
        json = HttpUtils.escapeQZOutputJson(json);
        JSONObject message = new JSONObject(json);
        String state = message.has("s") ? message.getString("s") : "";

        if ("o".equals(state)) {
            JSONArray vi = json != null ? message.getJSONObject("vl").getJSONArray("vi") : null;
            // Keys come from vl.vi[0].cl.ci; each entry carries a 1-based idx matching the clip
            // position in the section list.
            JSONArray ci = vi != null ? message.getJSONObject("vl").getJSONArray("vi").getJSONObject(0).getJSONObject("cl").getJSONArray("ci") : null;
            if (ci != null) {
                for (int i = 0; i < ci.length(); i++) {
                    if (ci.getJSONObject(i).has("idx")) {
                        // idx is used unchecked as list position minus one, so a value outside
                        // 1..size throws and the listener reports 40000.
                        mInfo.getSectionList().get(ci.getJSONObject(i).getInt("idx") - 1).setIdx(ci.getJSONObject(i).getInt("idx"));
                    }
                    if (ci.getJSONObject(i).has("key")) {
                        mInfo.getSectionList().get(ci.getJSONObject(i).getInt("idx") - 1).setVbkey(ci.getJSONObject(i).getString("key"));
                    }
                    // Counted per entry whether or not it carried a key, so mCount reaches the
                    // clip count once every index has been answered.
                    mCount++;
                }
            }
            // Trace for 10 clips, batch size 4, clip 1 pre-keyed: batches 2-5, 6-9 and 10 raise
            // mCount to 5, 9 and 10, and only the last reply reaches processUrl.
            if (mCount != mInfo.getSectionList().size() && mInfo.getSt() == 2) {
                dealNextRequest();
                return;
            }
            // All clips are now keyed, so URLs are built for the whole section list.
            processUrl(false);
            if (mVideoInfoCallBack != null) {
                mVideoInfoCallBack.onSuccess(mPlayId, mInfo);
            }
        } else {
            // getInt throws if "em" is absent; optional msg, exinfo and exmsg are copied only when
            // present.
            mInfo.setCgiCode(message.getInt("em"));
            if (message.has("msg")) {
                mInfo.setErrMsg(message.optString("msg"));
            }
            if (message.has("exinfo")) {
                mInfo.setExInfo(message.optString("exinfo"));
            }
            if (message.has("exmsg")) {
                mInfo.setExMsg(message.optString("exmsg"));
            }
            if (mVideoInfoCallBack != null) {
                mVideoInfoCallBack.onFailure(mPlayId, 10006, mInfo);
            }
        }
        /*
           试看视频不支持
         */
        if (mInfo.getSt() == 8 && mInfo.getPreview() == 0) {
            // For st 8 without preview, a failure with a fixed message is reported after either
            // branch above.
            mInfo.setCgiCode(message.getInt("em"));
            mInfo.setErrMsg("付费视频，不支持试看");
            if (message.has("exinfo")) {
                mInfo.setExInfo(message.optString("exinfo"));
            }
            if (message.has("exmsg")) {
                mInfo.setExMsg(message.optString("exmsg"));
            }
            if (mVideoInfoCallBack != null) {
                mVideoInfoCallBack.onFailure(mPlayId, 10006, mInfo);
            }
        }
    }

    /**
     * Same batch computation as execute, but a failure to post is only logged, so no callback
     * fires for that case.
     */
    private void dealNextRequest() {
        String requestUrl = getRequestUrl();
        final RequestParams queryParams = getQueryParams();
        // 请求下一批分片的key
        int start = nowClip + 1;
        int num = mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip ? nowClip +
                MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size : mInfo.getSectionList().size();
        if (mInfo.getSt() == 8) {
            start = 1;
            num = 1;
        }
        String idx = String.format("%d", start);
        for (int i=start + 1; i <=num; ++i) {
            idx += String.format("|%d", i);
        }
        queryParams.put("idx", idx);

        LogUtil.printTag(FILE_NAME_, 522, 40, TAG, "[getvbkey] getRequestUrl = " + requestUrl);
        LogUtil.printTag(FILE_NAME_, 522, 40, TAG, "[getvbkey] getQueryParams = " + queryParams.toString());
        try {
            HttpUtils.post(requestUrl, queryParams, getHeaders(), mVKeyResponseHandler, mVkeyErrorResponseHandler);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * true builds entries for the first clip only; false for every section. The clip URLs are set
     * on mInfo first, then the XML descriptor as the play URL.
     */
    private void processUrl(boolean bool) {
        int nUrlNums = bool ? 1 : mInfo.getSectionList().size();
        dealClipUrl(nUrlNums);
        StringBuffer buf = new StringBuffer();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (mInfo != null) {
            buf.append("<CLIPMP4>");
            buf.append("<VERSION>2</VERSION>");
            buf.append("<CLIPSINFO>");
            for (int i = 0; i < nUrlNums; i++) {
                buf.append("<CLIPINFO>");
                buf.append("<DURATION>");
                // The clip duration is multiplied by 1,000,000 and truncated, e.g. 12.5 becomes
                // 12500000.
                buf.append(String.valueOf((long) (mInfo.getSectionList().get(i).getDuration() * 1000.0 * 1000.0)));
                buf.append("</DURATION>");
                buf.append("<CLIPSIZE>");
                buf.append(String.valueOf(mInfo.getSectionList().get(i).getSize()));
                buf.append("</CLIPSIZE>");
                // The URL holds the CDN server, the clip's index name and a trailing "?"; the
                // query parts follow as URLPARAM entries in the order dealClipUrl joins them.
                buf.append("<URL>");
                buf.append(mInfo.getFirstCdnServer());
                buf.append(mInfo.getSectionList().get(i).getIndexName());
                buf.append("?");
                buf.append("</URL>");
                buf.append("<URLPARAM>");
                buf.append(PlayerConfig.telcom_free_code);
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("vkey=" + mInfo.getSectionList().get(i).getVbkey());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("platform=" + PlayerStrategy.getPlatform());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("fmt=" + mInfo.getSelectedFormat());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("br=" + mInfo.getBitrate());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("sdtfrom=" + PlayerStrategy.getSdtfrom());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("guid=" + TencentVideo.getStaGuid());
                buf.append("</URLPARAM>");
                buf.append("<URLPARAM>");
                buf.append("keyid=" + mInfo.getSectionList().get(i).getVbkeyId());
                buf.append("</URLPARAM>");
                buf.append("</CLIPINFO>");
            }
            buf.append("</CLIPSINFO>");
            buf.append("</CLIPMP4>");

        }

        if (mInfo != null) {
            mInfo.setPlayUrl(buf.toString());
        }
    }

    /**
     * Each clip URL is CDN server + index name + "?" + telcom_free_code, then vkey, platform, fmt,
     * br, sdtfrom, guid and keyid joined with "&".
     */
    private void dealClipUrl(int num) {
        if (mInfo == null) {
            return;
        }
        String[] clipUrl = new String[num];
        for (int i = 0; i < num; i++) {
            String url = mInfo.getFirstCdnServer() + mInfo.getSectionList().get(i).getIndexName() + "?" + PlayerConfig.telcom_free_code
                    + "&" + "vkey=" + mInfo.getSectionList().get(i).getVbkey() + "&"
                    + "platform=" + PlayerStrategy.getPlatform() + "&" + "fmt=" + mInfo.getSelectedFormat() + "&" + "br=" + mInfo.getBitrate()
                    + "&" + "sdtfrom=" + PlayerStrategy.getSdtfrom() + "&" + "guid=" + TencentVideo.getStaGuid() + "&" + "keyid=" + mInfo.getSectionList().get(i).getVbkeyId();
            clipUrl[i] = url;
        }
        mInfo.setClipUrl(clipUrl);
    }

    /**
     * Returns true only for a non-"o" reply with em 85 and type -3; a reply lacking em or type, or
     * a successful one, returns false.
     */
    private boolean  JsonErrCode85(String json) throws Exception {
        json = HttpUtils.escapeQZOutputJson(json);
        JSONObject message = new JSONObject(json);
        String state = message.has("s") ? message.getString("s") : "";
        Message msg = new Message();

        if ("o".equals(state)) {
            return false;
        }
        if (message.has("em") && message.has("type")) {
            if (85 == message.getInt("em") && -3 == message.getInt("type")) {
                // The random key is replaced only when the reply carries one; otherwise the
                // earlier value is kept for genCkey.
                if (message.has("rand")) {
                    PreFetchedParams.sRandKey = message.getString("rand");
                }
                if (message.has("svrtime")) {
                    // Server time and the elapsed-time anchor are stored together so genCkey's
                    // offset counts from the moment this reply arrived.
                    PreFetchedParams.sServerTime = message.getLong("svrtime");
                    PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

}
