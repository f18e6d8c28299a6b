/*
 * Sits between the download layer and an IGetVideoVinfo listener as an IPlayListener: most
 * callbacks pass straight through, while the two onPlayInfoData overloads turn a video-info result
 * into a finished VideoInfo. For a raw string, getNetVInfo parses either an XML or a JSON response
 * into a VideoInfo and an attached TVK_NetVideoInfo, then dealDefinitionList fills in a normalized
 * or default current definition. Primary and backup play URLs are then built from the first and
 * remaining URL entries, may get a carrier code inserted, and the result goes to the listener. The
 * static mDefList label table is shared by all instances and names any definition the response
 * leaves unnamed. Parse and build failures reach the listener as info errors rather than as
 * exceptions.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Every IPlayListener callback is routed to the single wrapped listener, so a null listener turns
 * each call into a no-op or a zero/null return.
 */
public class GetVideoInfoWrapper implements IPlayListener {
    private static final String FILE_NAME = "GetVideoInfoWrapper";
    private static final String TAG = "MediaPlayermgr";
    /**
     * Target for all forwarded callbacks. It is set once in the constructor and may be null, which
     * every method checks before calling it.
     */
    private IGetVideoVinfo mGetVideoInfoLis;
    /**
     * Static lookup from definition codes to display labels. It is used when a response gives no
     * cname, for the default "hd" definition, and by addDefinition2VideoInfo to spot the stock
     * "hd" label. The "mp4" and "hd" keys map to the same label, which matters once dealDef
     * rewrites "mp4" to "hd".
     */
    private static HashMap<String, String> mDefList
            = new HashMap<String, String>() {
        {
            put("fhd","蓝光  1080P");
            put("hd", "高清  360P");
            put("msd", "流畅 180P");
            put("sd", "标清  270P");
            put("mp4","高清  360P");
            put("shd", "超清  720P");
        }
    };

    /**
     * The listener is stored as given; passing null is allowed and silences every forward.
     */
    public GetVideoInfoWrapper(IGetVideoVinfo lis) {
        mGetVideoInfoLis = lis;
    }

    public enum GetInfoType {
        TYPE_DOWNLOAD,
        TYPE_JAVALIB,
        TYPE_DRM
    }

    /**
     * Plain pass-through of playback progress; nothing is recorded here.
     */
    @Override
    public void onPlayProgress(long position, long duration) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onPlayProgress(position, duration);
        }
    }

    /**
     * Handles a result that already arrives as a VideoInfo: its loose fields are copied into the
     * attached TVK_NetVideoInfo so the listener can read everything from one object, and that
     * object is stored back before forwarding.
     */
    @Override
    public void onPlayInfoData(int playerType,  VideoInfo vInfo) {
        // A null result is reported as an info error with code 0, the same code the string
        // overload uses for null input.
        if (null == vInfo) {
            if (mGetVideoInfoLis != null) {
                mGetVideoInfoLis.onPlayInfoError(playerType, 0);
            }
        } else {
            if (null != vInfo) {
                // Builds a fresh TVK_NetVideoInfo when none is attached, so the copies below
                // always have a target.
                TVK_NetVideoInfo netInfo = vInfo.getmVInfo();
                if (netInfo == null) {
                    netInfo = new TVK_NetVideoInfo();
                }
                netInfo.setCurDefinition(vInfo.getCurDefinition());
                // Each definition goes through addDefinition2VideoInfo rather than a plain add, so
                // "mp4" entries become "hd" and a second "hd" entry either replaces or is dropped,
                // as that method decides.
                if (null != vInfo.getDefinitionList()) {
                    for (int i = 0; i < vInfo.getDefinitionList().size(); i++) {
                        netInfo = addDefinition2VideoInfo(netInfo, vInfo.getDefinitionList().get(i));
                    }
                }
                netInfo.setDanmuState(vInfo.getDanmuState());
                netInfo.setmLnk(vInfo.getmLnk());
                netInfo.setmTitle(vInfo.getTitle());
                netInfo.setChargeState(vInfo.getPayCh());
                netInfo.setmPLType(vInfo.getmPLType());
                netInfo.setState(vInfo.getSt());
                // The duration is cast to int here, so a value such as 125.8 is stored as 125.
                netInfo.setDuration((int)vInfo.getDuration());
                netInfo.setFileSize(vInfo.getFileSize());
                netInfo.setmPLString(vInfo.getmPLString());
                netInfo.setPrePlayTime(vInfo.getPreview());
                // The merged object replaces the original reference, so the listener only sees the
                // updated TVK_NetVideoInfo.
                vInfo.setmVInfo(netInfo);
                if (mGetVideoInfoLis != null) {
                    mGetVideoInfoLis.onPlayInfoData(playerType, vInfo);
                }
            }
        }
    }

    /**
     * Main path for raw responses: parse the string, build the primary and backup URLs, maybe add
     * the carrier code, then forward. Any exception on that path is caught below and reported with
     * error code 40000 instead.
     */
    @Override
    public void onPlayInfoData(int playerType, String videoInfo) {
        LogUtil.printTag(FILE_NAME, 0, 40,
                TAG, "playId ==" + playerType + "::getvinfo = " + videoInfo);
        if (null == videoInfo) { //获取vinfo 返回数据为空; 返回错误信息;
            if (mGetVideoInfoLis != null) {
                mGetVideoInfoLis.onPlayInfoError(playerType, 0);
            }
        } else {
            try {
                // getNetVInfo never throws for bad content; it logs and returns a partly filled
                // object, so errors here mostly come from the URL builders that follow.
                VideoInfo vinfo = getNetVInfo(videoInfo);
                // Built from the first URL entry, so an empty URL list ends up in the catch block
                // below.
                String url = comprisePlayUrl(vinfo);
                // Backups are built from URL entries after the first, in response order.
                String[] backUrl = compriseBackPlayUrl(vinfo);
                // The carrier code is only added to non-HLS downloads, and only when a code is
                // configured and the static upc value is empty.
                if (!vinfo.isHLSDownloadType()) {
                    //添加电信免流量头
                    if (null != MediaPlayerConfig.PlayerConfig.telcom_free_code && TextUtils.isEmpty(TencentVideo.upc)) {
                        url = addTelComCode(url, vinfo);
                    }
                    for (int i = 0; i < backUrl.length; i++) {
                        if (null != MediaPlayerConfig.PlayerConfig.telcom_free_code && TextUtils.isEmpty(TencentVideo.upc)) {
                            // Backups get the code the same way as the primary URL.
                            backUrl[i] = addTelComCode(backUrl[i], vinfo);
                        }
                    }
                }

                // URLs are set after any carrier-code insertion, so the listener receives the
                // final strings.
                vinfo.setPlayUrl(url);
                vinfo.setBackPlayUrl(backUrl);

                if (mGetVideoInfoLis != null) {
                    mGetVideoInfoLis.onPlayInfoData(playerType, vinfo);
                }
            } catch (Exception e) {
                // Logs and reports code 40000 for any failure in parsing, URL building or listener
                // dispatch on this path.
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "isNeedRemove " + e.toString());
                LogUtil.e(TAG, e);
                if (mGetVideoInfoLis != null) {
                    mGetVideoInfoLis.onPlayInfoError(playerType, 40000);
                }
            }
        }
    }

    private String comprisePlayUrl(VideoInfo vInfo) {

        Uri.Builder b = null;
        if (vInfo.isHLSDownloadType()) {
            b = Uri.parse(vInfo.getFirstCdnHlsPlayUrl()).buildUpon();
            // The key comes from the first URL entry's HLS node, matching the first CDN URL used
            // above.
            String hlsKey = vInfo.getUrlList().get(0).getHlsNode().getHk();
            // A missing key or the literal "empty" still adds the parameter, but with an empty
            // value, so hlskey is always present on HLS URLs.
            if (!TextUtils.isEmpty(hlsKey) && !"empty".equals(hlsKey)) {
                b.appendQueryParameter("hlskey", vInfo.getUrlList().get(0).getHlsNode().getHk());
            } else {
                b.appendQueryParameter("hlskey", "");
            }
        } else {
            // The server string is joined directly with the file name, so any separating slash has
            // to come from the server value.
            b = Uri.parse(vInfo.getFirstCdnServer() + vInfo.getFileName()).buildUpon();
            b.appendQueryParameter("platform", PlayerStrategy.getPlatform());
            b.appendQueryParameter("br", vInfo.getBitrate());
            b.appendQueryParameter("fmt", vInfo.getSelectedFormat());
            b.appendQueryParameter("vkey", vInfo.getvKey());
            b.appendQueryParameter("level", vInfo.getLevel());
            // sha is only appended when the response supplied one; JSON sets it from "fsha".
            if (!TextUtils.isEmpty(vInfo.getSha())) {
                b.appendQueryParameter("sha", vInfo.getSha());
            }
        }
        // Added after either branch, so every primary URL ends with sdtfrom and guid.
        b.appendQueryParameter("sdtfrom", PlayerStrategy.getSdtfrom());
        b.appendQueryParameter("guid", TencentVideo.getStaGuid());


        return b.toString();
    }

    /**
     * Builds one backup URL for each URL entry after the first, using the same parameter rules as
     * comprisePlayUrl but taking each entry's own base URL. For HLS entries the HLS node's pt is
     * appended to the URL before the parameters are added.
     */
    private String[] compriseBackPlayUrl(VideoInfo vInfo) {
        int num = vInfo.getUrlList().size();
        // The result holds one slot fewer than the URL list, since entry 0 is the primary; three
        // entries give two backups.
        String[] backUrl = new String[num - 1];
        // Starts at 1 and writes slot i-1, so backup 0 is built from URL entry 1.
        for (int i = 1; i < num; i++) {
            Uri.Builder b = null;
            if (vInfo.isHLSDownloadType()) {
                    // Unlike the primary URL, an HLS backup is built from url plus pt of its own
                    // entry, and the node may be absent.
                    String url = vInfo.getUrlList().get(i).getUrl();
                    if (vInfo.getUrlList().get(i).getHlsNode() != null) {
                        url = url + vInfo.getUrlList().get(i).getHlsNode().getPt();
                    }
                    b = Uri.parse(url).buildUpon();
                    // A missing HLS node is treated like a missing key and yields an empty hlskey.
                    String key = vInfo.getUrlList().get(i).getHlsNode() != null
                            ? vInfo.getUrlList().get(i).getHlsNode().getHk() : null;
                    if (!TextUtils.isEmpty(key) && !"empty".equals(key)) {
                        b.appendQueryParameter("hlskey", vInfo.getUrlList().get(i).getHlsNode().getHk());
                    } else {
                        b.appendQueryParameter("hlskey", "");
                    }
            } else {
                // Non-HLS backups reuse the shared file name, bitrate, format, vkey, level and
                // sha, so only the host part differs from the primary URL.
                b = Uri.parse(vInfo.getUrlList().get(i).getUrl() + vInfo.getFileName()).buildUpon();
                b.appendQueryParameter("platform", PlayerStrategy.getPlatform());
                b.appendQueryParameter("br", vInfo.getBitrate());
                b.appendQueryParameter("fmt", vInfo.getSelectedFormat());
                b.appendQueryParameter("vkey", vInfo.getvKey());
                b.appendQueryParameter("level", vInfo.getLevel());
                if (!TextUtils.isEmpty(vInfo.getSha())) {
                    b.appendQueryParameter("sha", vInfo.getSha());
                }
            }
            // Each backup gets the same trailing sdtfrom and guid as the primary URL.
            b.appendQueryParameter("sdtfrom", PlayerStrategy.getSdtfrom());
            b.appendQueryParameter("guid", TencentVideo.getStaGuid());
            backUrl[i - 1] = b.toString();
        }
        return backUrl;
    }

    private String addTelComCode(String url, VideoInfo vinfo) {
        if (null != url && !TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.telcom_free_code) && !vinfo.isHLSDownloadType()) {
            // Keeps everything up to and including the first '?', so the code lands ahead of all
            // existing parameters.
            String tmp = url.substring(0, url.indexOf("?") + 1);
            tmp = tmp + MediaPlayerConfig.PlayerConfig.telcom_free_code + "&";
            url = tmp + url.substring(url.indexOf("?") + 1);
        }
        return url;
    }

    /**
     * Error reports from the download layer are passed on unchanged, including their error code.
     */
    @Override
    public void onPlayInfoError(int playerType, int errorCode) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onPlayInfoError(playerType, errorCode);
        }
    }

    @Override
    public void onPlayError(int playerType) {
        if  (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onPlayError(playerType);
        }
    }

    /**
     * The query methods below return 0 when no listener is set, so callers get a neutral value
     * rather than a null-listener failure.
     */
    @Override
    public long getPlayerBufferLength() {
        if (mGetVideoInfoLis != null) {
            return mGetVideoInfoLis.getPlayerBufferLength();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mGetVideoInfoLis != null) {
            return mGetVideoInfoLis.getCurrentPosition();
        }
        return 0;
    }
    /**
     * Forwards the clip-number query; 0 is the fallback without a listener.
     */
    @Override
    public int getCurrentPlayClipNo() {
        if (mGetVideoInfoLis != null) {
            return mGetVideoInfoLis.getCurrentPlayClipNo();
        }
        return 0;
    }
    /**
     * Forwards the remaining ad time; 0 without a listener.
     */
    @Override
    public long getAdvRemainTime() {
        if (mGetVideoInfoLis != null) {
            return mGetVideoInfoLis.getAdvRemainTime();
        }
        return 0;
    }
    /**
     * The clip-level and loop callbacks below are pure forwards with no local state.
     */
    @Override
    public void onCurrentPlayClipDownLoadFinish(int clipno, int playid) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onCurrentPlayClipDownLoadFinish(clipno, playid);
        }
    }
    @Override
    public void onCurrentPlayClipConnectFailed(int clipno) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onCurrentPlayClipConnectFailed(clipno);
        }
    }
    @Override
    public void onCurrentPlayClipConnectSuccess(int clipno) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onCurrentPlayClipConnectSuccess(clipno);
        }
    }
    @Override
    public void onPlayError(int playerType, int id, int param) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onPlayError(playerType, id, param);
        }
    }
    @Override
    public void onCurrentVideoAllDownloadFinish(int playerType) {
        if (null != mGetVideoInfoLis) {
            mGetVideoInfoLis.onCurrentVideoAllDownloadFinish(playerType);
        }
    }
    @Override
    public void onLoopVideoStartPlay(String vid) {
        if (null != mGetVideoInfoLis) {
            mGetVideoInfoLis.onLoopVideoStartPlay(vid);
        }
    }
    @Override
    public void onLoopAdvStartPlay(String advid) {
        if (null != mGetVideoInfoLis) {
            mGetVideoInfoLis.onLoopAdvStartPlay( advid);
        }
    }

    /**
     * Passes URL-play errors through with the caller tag and message untouched.
     */
    @Override
    public void onPlayByUrlError(String caller, String errInfo) {
        if (mGetVideoInfoLis != null) {
            mGetVideoInfoLis.onPlayByUrlError(caller, errInfo);
        }
    }
    @Override
    public void onPlayRequestError(String vid, int errCode) {
        if (null != mGetVideoInfoLis) {
            mGetVideoInfoLis.onPlayRequestError(vid, errCode);
        }
    }

    /**
     * Generic message hook: the listener's return value is passed back, and null is returned when
     * there is no listener.
     */
    @Override
    public Object onPlayCallback(int msgId, Object param1, Object param2, Object param3) {
        if (null != mGetVideoInfoLis) {
           return mGetVideoInfoLis.onPlayCallback(msgId, param1, param2, param3);
        }
        return null;
    }

    /**
     * Parses a video-info response into a new VideoInfo and its TVK_NetVideoInfo. A string
     * containing "<?xml" goes to the DOM branch, anything else is parsed as JSON. Any exception is
     * logged and parsing stops at that point, keeping whatever was already set. An empty string
     * skips parsing altogether. In every case the result is finished by dealDefinitionList, so a
     * current definition is always set.
     */
    private VideoInfo getNetVInfo(String streamInfo) {
        VideoInfo vinfo = new VideoInfo();
        TVK_NetVideoInfo netVinfo = new TVK_NetVideoInfo();

        // Count of clip files from the XML fc element; later it picks download type 4.
        int fcCount = 0;
        if (!TextUtils.isEmpty(streamInfo)) {
            try {
                // Only the presence of an XML declaration decides the format; JSON bodies are
                // expected to lack it.
                if (streamInfo.contains("<?xml")) {

                    int fiIndex = 0;
                    String fiName = "";
                    String fiId = "";
                    String fiCname = "";
                    int fiSl = 0;
                    int fiLmt = 0;

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // never resolve external entities
                    builder.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }
                    });
                    Document document = builder.parse(new InputSource(new StringReader(
                            streamInfo)));

                    // Each fi element describes one available definition, read into both a
                    // DefnInfo for the player-facing list and a ReferFormat kept on the VideoInfo.
                    NodeList nodeList = document.getElementsByTagName("fi");
                    for (fiIndex = 0; fiIndex < nodeList.getLength(); fiIndex++) {
                        NodeList fiList = nodeList.item(fiIndex).getChildNodes();
                        // The per-definition fields are reset for each fi, so a missing child
                        // never inherits a value from the previous definition.
                        fiName = "";
                        fiId = "";
                        fiSl = 0;
                        fiCname = "";
                        fiLmt = 0;
                        for (int i = 0; i < fiList.getLength(); i++) {
                            if (fiList.item(i).getNodeName().equalsIgnoreCase("name")) {
                                fiName = fiList.item(i).getTextContent();
                            } else if (fiList.item(i).getNodeName().equalsIgnoreCase("br")) {

                            } else if (fiList.item(i).getNodeName().equalsIgnoreCase("id")) {
                                fiId = fiList.item(i).getTextContent();
                            } else if (fiList.item(i).getNodeName().equalsIgnoreCase("sl")) {
                                fiSl = Utils.optInt(fiList.item(i).getTextContent(), 0);
                            } else if (fiList.item(i).getNodeName().equalsIgnoreCase("cname")) {
                                fiCname = fiList.item(i).getTextContent();
                            } else if (fiList.item(i).getNodeName().equalsIgnoreCase("lmt")) {
                                // lmt is reduced to a 0/1 flag: any non-zero value such as 2
                                // becomes 1, and it is stored as the VIP marker.
                                fiLmt = Utils.optInt(fiList.item(i).getTextContent(), 0);
                                if (fiLmt != 0) {
                                    fiLmt = 1;
                                }
                            }
                        }
                        // The DefnInfo takes its display name from cname when given, converted via
                        // Utils.convertDefnName, and falls back to the mDefList label for the
                        // code.
                        TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo();
                        defn.setmDefn(fiName);
                        defn.setVip(fiLmt);
                        defn.setmDefnId(Utils.optInt(fiId, 0));
                        if (!TextUtils.isEmpty(fiCname)) {
                            defn.setmDefnName(Utils.convertDefnName(fiCname));
                        } else {
                            defn.setmDefnName(mDefList.get(fiName));
                        }
                        // sl equal to 1 marks the selected definition; if several fi elements set
                        // it, the last one wins.
                        if (fiSl == 1) {
                            netVinfo.setCurDefinition(defn);
                        }
                        // Goes through addDefinition2VideoInfo, so duplicate "hd" entries are
                        // merged rather than stacked.
                        netVinfo = addDefinition2VideoInfo(netVinfo, defn);
                        // The same definition data is also kept as a ReferFormat, with the same
                        // cname fallback, so the VideoInfo carries its own format list.
                        VideoInfo.ReferFormat refer = new VideoInfo.ReferFormat();
                        refer.setId(Utils.optInt(fiId, 0));
                        if (!TextUtils.isEmpty(fiCname)) {
                            refer.setCname(Utils.convertDefnName(fiCname));
                        } else {
                            refer.setCname(mDefList.get(fiName));
                        }
                        refer.setName(fiName);
                        refer.setSl(fiSl);
                        refer.setLmt(fiLmt);
                        vinfo.addReferFormat(refer);
                    }
                    // fc is read from the first fc element and drives the download-type choice
                    // below.
                    nodeList = document.getElementsByTagName("fc");
                    fcCount = Utils.optInt(nodeList.item(0).getTextContent(), 0);

                    // The download type is only set when a dltype element exists: 3 is kept as 3,
                    // otherwise a positive fc gives 4, otherwise 1. Example: dltype 1 with fc 5
                    // gives 4.
                    nodeList = document.getElementsByTagName("dltype");
                    if (nodeList.getLength() > 0) {
                        int dltype = Utils.optInt(nodeList.item(0).getFirstChild().getNodeValue(), 0);
                        if (dltype == 3) {
                            vinfo.setDownloadType(3);
                        } else if (fcCount > 0) {
                            vinfo.setDownloadType(4);
                        } else {
                            vinfo.setDownloadType(1);
                        }
                    }

                    // Fields of each vi element are copied into both objects where the listener
                    // reads them from either; with several vi elements the later values overwrite
                    // the earlier ones.
                    nodeList = document.getElementsByTagName("vi");
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        NodeList viNode = nodeList.item(i).getChildNodes();
                        for (int j = 0; j < viNode.getLength(); j++) {
                            if (viNode.item(j).getNodeName().equalsIgnoreCase("dm")) {
                                int danmuState = Utils.optInt(viNode.item(j).getTextContent(), 0);
                                vinfo.setDanmuState(danmuState);
                                netVinfo.setDanmuState(danmuState);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("ch")) {
                                int chargeState = Utils.optInt(viNode.item(j).getTextContent(), 0);
                                vinfo.setPayCh(chargeState);
                                netVinfo.setChargeState(chargeState);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("st")) {
                                int state = Utils.optInt(viNode.item(j).getTextContent(), 0);
                                vinfo.setSt(state);
                                netVinfo.setState(state);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("td")) {
                                // td is parsed as a double and truncated, so "125.8" becomes 125.
                                int duration = (int) Utils.optDouble(viNode.item(j).getTextContent(), 0);
                                vinfo.setDuration(duration);
                                netVinfo.setDuration(duration);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("fs")) {
                                long fs = Utils.optLong(viNode.item(j).getTextContent(), 0);
                                vinfo.setFileSize(fs);
                                netVinfo.setFileSize(fs);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("ti")) {
                                String title = viNode.item(j).getTextContent();
                                vinfo.setTitle(title);
                                netVinfo.setmTitle(title);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("targetid")) {
                                vinfo.setTargetid(viNode.item(j).getTextContent());
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("pl")) {
                                // pl holds nested markup, so dealNode rebuilds it as a tag string,
                                // and the type is set to 2 to mark this format.
                                String pl = dealNode(viNode.item(j));
                                vinfo.setmPLString(pl);
                                vinfo.setmPLType(2);
                                netVinfo.setmPLString(pl);
                                netVinfo.setmPLType(2);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("lnk")) {
                                String tls = viNode.item(j).getTextContent();
                                vinfo.setmLnk(tls);
                                netVinfo.setmLnk(tls);
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("drm")) {
                                // Unlike its neighbours this uses Integer.parseInt, so non-numeric
                                // drm text throws and ends XML parsing here, leaving later
                                // sections such as ui and preview unset.
                                vinfo.setDrm(Integer.parseInt(viNode.item(j).getTextContent()));
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("hevc")) {
                                // Any non-zero hevc value turns the HEVC flag on; missing or
                                // unparsable text counts as 0.
                                if (Utils.optInt(viNode.item(j).getTextContent(), 0) == 0) {
                                    vinfo.setIsHevc(false);
                                } else {
                                    vinfo.setIsHevc(true);
                                }
                            } else if (viNode.item(j).getNodeName().equalsIgnoreCase("fn")) {
                                vinfo.setFileName(viNode.item(j).getTextContent());
                            }
                        }
                    }


                    // Each ui element becomes one ReferUrl, in document order; the first becomes
                    // the primary URL source and the rest become backups in the URL builders.
                    nodeList = document.getElementsByTagName("ui");
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        NodeList uiNode = nodeList.item(i).getChildNodes();
                        // A fresh ReferUrl per ui element, so unset fields keep the class defaults
                        // instead of values from the previous entry.
                        VideoInfo.ReferUrl  ref= new VideoInfo.ReferUrl();
                        for (int j = 0; j < uiNode.getLength(); j++) {
                            if (uiNode.item(j).getNodeName().equalsIgnoreCase("dt")) {
                                ref.setDt(Utils.optInt(uiNode.item(j).getTextContent(), 0));
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("dtc")) {
                                ref.setDtc(Utils.optInt(uiNode.item(j).getTextContent(), 0));
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("url")) {
                                ref.setUrl(uiNode.item(j).getTextContent());
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("vt")) {
                                ref.setVt(Utils.optInt(uiNode.item(j).getTextContent(), 0));
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("path")) {
                                ref.setPath(uiNode.item(j).getTextContent());
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("spip")) {
                                ref.setSpip(uiNode.item(j).getTextContent());
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("spport")) {
                                ref.setSpPort(Utils.optInt(uiNode.item(j).getTextContent(), 0));
                            } else if (uiNode.item(j).getNodeName().equalsIgnoreCase("hls")) {
                                // The HLS child supplies pt (appended to the URL for backups), hk
                                // (the hlskey), st and stype.
                                NodeList hlsList = uiNode.item(j).getChildNodes();
                                VideoInfo.HlsNode hlsNode = new VideoInfo.HlsNode();
                                for (int k = 0; k < hlsList.getLength(); k++) {
                                    if (hlsList.item(k).getNodeName().equalsIgnoreCase("pt")) {
                                        hlsNode.setPt(hlsList.item(k).getTextContent());
                                    }
                                    if (hlsList.item(k).getNodeName().equalsIgnoreCase("st")) {
                                        hlsNode.setSt(Utils.optInt(hlsList.item(k).getTextContent(), 0));
                                    }
                                    if (hlsList.item(k).getNodeName().equalsIgnoreCase("hk")) {
                                        hlsNode.setHk(hlsList.item(k).getTextContent());
                                    }
                                    if (hlsList.item(k).getNodeName().equalsIgnoreCase("stype")) {
                                        hlsNode.setStype(hlsList.item(k).getTextContent());
                                    }
                                }
                                // Only ui entries that contain an hls child get an HLS node;
                                // others leave it unset, which the backup builder checks for.
                                ref.setHlsNode(hlsNode);
                            }
                        }
                        vinfo.addReferUrlItem(ref);
                    }
                    // -1 is the default when no preview element is present; an unparsable preview
                    // value falls back to 300.
                    int previewPlay = -1;
                    nodeList = document.getElementsByTagName("preview");
                    if(nodeList.getLength() > 0) {
                        previewPlay = Utils.optInt(nodeList.item(0).getFirstChild().getNodeValue(), 300);
                    }
                    // A state of 2 overrides any preview value with the whole duration, so a
                    // 125-second video gets a preview of 125.
                    if (2 == vinfo.getSt()) {
                        previewPlay = (int) vinfo.getDuration();
                    }
                    vinfo.setPreview(previewPlay);
                    netVinfo.setPrePlayTime(previewPlay);

                    // exem is only copied when present; both objects get the same value.
                    nodeList = document.getElementsByTagName("exem");
                    if(nodeList.getLength() > 0) {
                        int exem = Utils.optInt(nodeList.item(0).getFirstChild().getNodeValue(), 0);
                        vinfo.setmExem(exem);
                        netVinfo.setmExem(exem);
                    }
                    // Only the first li element is read; its h, w, x, y and show children fill the
                    // VideoInfo logo fields, and show is 0/1 like hevc.
                    nodeList = document.getElementsByTagName("li");
                    if (null != nodeList && nodeList.getLength() >= 1) {
                        NodeList liList = nodeList.item(0).getChildNodes();
                        if (null != liList) {
                            for (int j = 0; j < liList.getLength(); j++ ) {
                                if (liList.item(j).getNodeName().equalsIgnoreCase("h")) {
                                    vinfo.setmLogHeight(Utils.optInt(liList.item(j).getTextContent(), 0)  );
                                } else if (liList.item(j).getNodeName().equalsIgnoreCase("w")) {
                                    vinfo.setmLogWidth(Utils.optInt(liList.item(j).getTextContent(), 0)  );
                                } else if (liList.item(j).getNodeName().equalsIgnoreCase("x")) {
                                    vinfo.setmLogX(Utils.optInt(liList.item(j).getTextContent(), 0)  );
                                } else if (liList.item(j).getNodeName().equalsIgnoreCase("y")) {
                                    vinfo.setmLogY(Utils.optInt(liList.item(j).getTextContent(), 0)  );
                                } else if (liList.item(j).getNodeName().equalsIgnoreCase("show")) {
                                    if (0 == Utils.optInt(liList.item(j).getTextContent(), 0)) {
                                        vinfo.setmIsLogShow(false);
                                    } else {
                                        vinfo.setmIsLogShow(true);
                                    }
                                }
                            }
                        }
                    }
                    // On TV builds with dltype 3, an original HLS URL is also assembled from the
                    // first ui entry's url plus pt, with the same hlskey rule as the URL builders.
                    if (PlayerStrategy.IS_TV) {
                        nodeList = document.getElementsByTagName("dltype");
                        if (nodeList != null && nodeList.getLength() >= 1) {
                            // This reads the text of the dltype element again rather than reusing
                            // the earlier value, so it stays on its own even when the first read
                            // was skipped.
                            int dtType = Utils.optInt(nodeList.item(0).getTextContent(), 0);
                            if (3 == dtType) {
                                nodeList = document.getElementsByTagName("ui");
                                if (nodeList != null && nodeList.getLength() >= 1) {
                                    NodeList uiNode = nodeList.item(0).getChildNodes();
                                    String url = "";
                                    String pt = "";
                                    String hk = "";
                                    for (int j = 0; j < uiNode.getLength(); j++) {
                                        if (uiNode.item(j).getNodeName().equalsIgnoreCase("url")) {
                                            url = uiNode.item(j).getTextContent();
                                        }else  if (uiNode.item(j).getNodeName().equalsIgnoreCase("hls")) {
                                            NodeList hlsList = uiNode.item(j).getChildNodes();
                                            if (hlsList != null && hlsList.getLength() >= 1) {
                                                for (int k = 0; k < hlsList.getLength(); k++){
                                                    if (hlsList.item(k).getNodeName().equalsIgnoreCase("hk")) {
                                                        hk = hlsList.item(k).getTextContent();
                                                    } else if (hlsList.item(k).getNodeName().equalsIgnoreCase("pt")) {
                                                        pt = hlsList.item(k).getTextContent();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // No original URL is set when the first ui entry has no url
                                    // text.
                                    if (!TextUtils.isEmpty(url)) {
                                        Uri.Builder b = Uri.parse(url + pt).buildUpon();
                                        if(!TextUtils.isEmpty(hk) && !"empty".equals(hk)) {
                                            b.appendQueryParameter("hlskey", hk);
                                        } else {
                                            b.appendQueryParameter("hlskey", "");
                                        }
                                        vinfo.setmOriginalUrl(b.toString());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // JSON branch: nothing is filled unless the top-level "s" field equals "o"; a
                    // missing "s" throws and is handled by the outer catch.
                    JSONObject root = new JSONObject(streamInfo);
                    if ("o".equals(root.getString("s"))) {
                        JSONArray fl = root.getJSONObject("fl").getJSONArray("fi");

                        String fiName = "";
                        int fiId = 0;
                        String fiCname = "";
                        int fiSl = 0;
                        int fiLmt = 0;

                        // Mirrors the XML fi loop, building a DefnInfo and a ReferFormat for every
                        // definition in "fl.fi".
                        for (int i = 0; i < fl.length(); i++) {
                            TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo();
                            // Only cname, sl and lmt are reset here; name and id keep the previous
                            // entry's value when an entry leaves them out.
                            fiCname = "";
                            fiSl = 0;
                            fiLmt = 0;
                            if (fl.getJSONObject(i).has("name")) {
                                fiName = fl.getJSONObject(i).optString("name");
                            }
                            if (fl.getJSONObject(i).has("cname")) {
                                fiCname = fl.getJSONObject(i).optString("cname");
                            }
                            if (fl.getJSONObject(i).has("id")) {
                                fiId = fl.getJSONObject(i).optInt("id");
                            }
                            if (fl.getJSONObject(i).has("lmt")) {
                                // As in the XML branch, any non-zero lmt is stored as 1.
                                fiLmt = fl.getJSONObject(i).optInt("lmt");
                                if (fiLmt != 0) {
                                    fiLmt = 1;
                                }
                            }

                            defn.setmDefn(fiName);
                            defn.setVip(fiLmt);
                            defn.setmDefnId(fiId);
                            if (!TextUtils.isEmpty(fiCname)) {
                                defn.setmDefnName(Utils.convertDefnName(fiCname));
                            } else {
                                defn.setmDefnName(mDefList.get(fiName));
                            }
                            if (fl.getJSONObject(i).has("sl")) {
                                fiSl = fl.getJSONObject(i).optInt("sl");
                            }
                            // The selected definition is stored on both the VideoInfo and the
                            // TVK_NetVideoInfo here, whereas the XML branch sets only the latter.
                            if (fiSl == 1) {
                                vinfo.setCurDefinition(defn);
                                netVinfo.setCurDefinition(defn);
                            }
                            netVinfo = addDefinition2VideoInfo(netVinfo, defn);
                            //refer format
                            VideoInfo.ReferFormat refer = new VideoInfo.ReferFormat();
                            refer.setId(fiId);
                            if (!TextUtils.isEmpty(fiCname)) {
                                refer.setCname(Utils.convertDefnName(fiCname));
                            } else {
                                refer.setCname(mDefList.get(fiName));
                            }
                            refer.setName(fiName);
                            refer.setSl(fiSl);
                            refer.setLmt(fiLmt);
                            vinfo.addReferFormat(refer);
                        }

                        // dltype is required in JSON; getInt throws when it is absent. It may be
                        // replaced by 4 below when clip data is present.
                        int downloadtype = root.getInt("dltype");
                        vinfo.setDownloadType(downloadtype);
                        // Only the first vi entry is read in detail; the count of entries is
                        // recorded with setCnt.
                        JSONArray viEntry = root.getJSONObject("vl").getJSONArray("vi");
                        vinfo.setCnt(viEntry.length());
                        if (viEntry.length() > 0) {
                            JSONObject jsonObject = viEntry.getJSONObject(0);
                            // The vid is taken from "lnk" when present and falls back to "fvkey",
                            // but only when fvkey exists at all.
                            if (jsonObject.has("fvkey")) {
                                String vid = jsonObject.optString("lnk",
                                        jsonObject.optString("fvkey"));
                                vinfo.setVid(vid);
                            }

                            if (jsonObject.has("br")) {
                                vinfo.setBitrate(jsonObject.optString("br"));
                            }

                            // Stored here as a double; it is set again further down as a truncated
                            // int for both objects.
                            if (jsonObject.has("td")) {
                                vinfo.setDuration(jsonObject.optDouble("td"));
                            }

                            if (jsonObject.has("vw")) {
                                vinfo.setWidth(jsonObject.optInt("vw"));
                                netVinfo.setVideoWidth(jsonObject.optInt("vw"));
                            }

                            if (jsonObject.has("vh")) {
                                vinfo.setHeight(jsonObject.optInt("vh"));
                                netVinfo.setVideoHeight(jsonObject.optInt("vh"));
                            }

                            if (jsonObject.has("fs")) {
                                vinfo.setFileSize(jsonObject.optLong("fs"));
                            }

                            if (jsonObject.has("ch")) {
                                vinfo.setPayCh(jsonObject.optInt("ch"));
                            }

                            if (jsonObject.has("st")) {
                                vinfo.setSt(jsonObject.optInt("st"));
                            }

                            if (jsonObject.has("type")) {
                                vinfo.setType(jsonObject.optInt("type"));
                            }

                            if (jsonObject.has("drm")) {
                                vinfo.setDrm(jsonObject.optInt("drm"));
                            }
                            if (jsonObject.has("token")) {
                                vinfo.setDRMToken(jsonObject.optString("token"));
                            }
                            if (jsonObject.has("fvkey")) {
                                vinfo.setvKey(jsonObject.optString("fvkey"));
                            }
                            if (jsonObject.has("fsha")) {
                                vinfo.setSha(jsonObject.optString("fsha"));
                            }

                            if (jsonObject.has("level")) {
                                vinfo.setLevel(jsonObject.optString("level"));
                            }
                            if (jsonObject.has("sp")) {
                                vinfo.setSp(jsonObject.optString("sp"));
                            }
                            if (jsonObject.has("videotype")) {
                                vinfo.setVideoType(jsonObject.optInt("videotype"));
                            }

                            // Each watermark entry needs every field; getString and getInt throw
                            // on a missing key, which ends the parse in the outer catch.
                            if (jsonObject.has("wl")) {
                                JSONArray wiArray = jsonObject.getJSONObject("wl").getJSONArray("wi");
                                if (null != wiArray) {
                                    int wiArrayLen = wiArray.length();
                                    for (int i=0;i < wiArrayLen; i++) {
                                        JSONObject wiObject = wiArray.getJSONObject(i);
                                        if (null != wiObject) {
                                            VideoInfo.SoftLogoInfo logoInfo = new VideoInfo.SoftLogoInfo();
                                            logoInfo.setLogoId(wiObject.getString("id"));
                                            logoInfo.setLogoAlpha(wiObject.getInt("a"));
                                            logoInfo.setLogoX(wiObject.getInt("x"));
                                            logoInfo.setLogoY(wiObject.getInt("y"));
                                            logoInfo.setLogoW(wiObject.getInt("w"));
                                            logoInfo.setLogoH(wiObject.getInt("h"));
                                            logoInfo.setLogoMD5(wiObject.getString("md5"));
                                            logoInfo.setLogoUrl(wiObject.getString("url"));
                                            logoInfo.setLogoSUrl(wiObject.getString("surl"));
                                            netVinfo.addLogoInfo(logoInfo);
                                        }
                                    }

                                }
                            }

                            // optString gives an empty string when "fn" is absent, so the file
                            // name is never null here.
                            String fileName = jsonObject.optString("fn");
                            vinfo.setFileName(fileName);
                            // A positive clip count switches the download type to 4 and reads each
                            // clip's duration, size, index file name and key id.
                            if (jsonObject.has("cl")) {
                                if (jsonObject.getJSONObject("cl").optInt("fc") > 0) {
                                    vinfo.setDownloadType(4);
                                    JSONArray ci = jsonObject.getJSONObject("cl").getJSONArray("ci");
                                    for (int s = 0; s < ci.length(); s++) {
                                        VideoInfo.Section sec = new VideoInfo.Section();
                                        if (ci.getJSONObject(s).has("cd")) {
                                            double duration = ci.getJSONObject(s).optDouble("cd");
                                            sec.setDuration(duration);
                                        }

                                        if (ci.getJSONObject(s).has("cs")) {
                                            int size = ci.getJSONObject(s).optInt("cs");
                                            sec.setSize(size);
                                        }

                                        // Clip file names come from the base name with ".mp4"
                                        // removed and the index inserted: "abc.mp4" with idx "3"
                                        // gives "abc.3.mp4".
                                        String name = fileName.replace(".mp4", "");
                                        if (ci.getJSONObject(s).has("idx")) {
                                            String index = ci.getJSONObject(s)
                                                    .optString("idx");
                                            sec.setIndexName(name + "." + index + ".mp4");
                                        }

                                        if (ci.getJSONObject(s).has("keyid")) {
                                            sec.setVbkeyId(ci.getJSONObject(s).optString("keyid"));
                                        }

                                        vinfo.addSectionItem(sec);
                                    }
                                }
                            }

                            // The "ul.ui" array is required on the first vi entry; each item
                            // becomes a ReferUrl with optional url, dt, vt, hls and sp fields.
                            JSONArray ui = viEntry.getJSONObject(0).getJSONObject("ul")
                                    .getJSONArray("ui");

                            for (int j = 0; j < ui.length(); j++) {
                                VideoInfo.ReferUrl ref = new VideoInfo.ReferUrl();
                                if (ui.getJSONObject(j).has("url")) {
                                    ref.setUrl(ui.getJSONObject(j).getString("url"));
                                }
                                if (ui.getJSONObject(j).has("dt")) {
                                    ref.setDt(ui.getJSONObject(j).optInt("dt"));
                                }
                                if (ui.getJSONObject(j).has("vt")) {
                                    ref.setVt(ui.getJSONObject(j).optInt("vt"));
                                }
                                if (ui.getJSONObject(j).has("hls")) {
                                    JSONObject hls = ui.getJSONObject(j).getJSONObject("hls");
                                    VideoInfo.HlsNode hlsNode = parserHlsNode(hls);
                                    ref.setHlsNode(hlsNode);
                                }
                                if (ui.getJSONObject(j).has("path")) {
                                    ref.setPath(ui.getJSONObject(j).optString("path"));
                                }
                                if (ui.getJSONObject(j).has("spip")) {
                                    ref.setSpip(ui.getJSONObject(j).optString("spip"));
                                }
                                if (ui.getJSONObject(j).has("spport")) {
                                    ref.setSpPort(ui.getJSONObject(j).optInt("spport"));
                                }
                                if (ui.getJSONObject(j).has("dtc")) {
                                    ref.setDtc(ui.getJSONObject(j).optInt("dtc"));
                                }
                                vinfo.addReferUrlItem(ref);
                            }
                        }

                        // These fields are read on their own from the first vi entry after the vi
                        // count check, and are copied to both objects as in the XML branch.
                        if (viEntry.getJSONObject(0).has("dm")) {
                            String dm = viEntry.getJSONObject(0).optString("dm");
                            int danmuState = Utils.optInt(dm, 0);
                            vinfo.setDanmuState(danmuState);
                            netVinfo.setDanmuState(danmuState);
                        }
                        if (viEntry.getJSONObject(0).has("hevc")) {
                            String hevc = viEntry.getJSONObject(0).optString("hevc");
                            if (Utils.optInt(hevc, 0) == 0) {
                                vinfo.setIsHevc(false);
                            } else {
                                vinfo.setIsHevc(true);
                            }
                        }
                        if (viEntry.getJSONObject(0).has("lnk")) {
                            String tls = viEntry.getJSONObject(0).optString("lnk");
                            vinfo.setmLnk(tls);
                            netVinfo.setmLnk(tls);
                        }
                        if (viEntry.getJSONObject(0).has("ti")) {
                            String title = viEntry.getJSONObject(0).optString("ti");
                            vinfo.setTitle(title);
                            netVinfo.setmTitle(title);
                        }
                        if (viEntry.getJSONObject(0).has("targetid")) {
                            String targetid = viEntry.getJSONObject(0).optString("targetid");
                            vinfo.setTargetid(targetid);
                        }
                        // A charge field marks the playlist type as 1 on both objects, unlike XML
                        // where pl sets type 2.
                        if (viEntry.getJSONObject(0).has("ch")) {
                            int chargeState = viEntry.getJSONObject(0).optInt("ch");
                            vinfo.setPayCh(chargeState);
                            vinfo.setmPLType(1);
                            netVinfo.setChargeState(chargeState);
                            netVinfo.setmPLType(1);
                        }
                        if (viEntry.getJSONObject(0).has("st")) {
                            int state = viEntry.getJSONObject(0).optInt("st");
                            vinfo.setSt(state);
                            netVinfo.setState(state);
                        }
                        // Overwrites the double duration set above with a truncated int, e.g.
                        // 125.8 becomes 125, and copies it to the net info.
                        if (viEntry.getJSONObject(0).has("td")) {
                            int duration = (int) viEntry.getJSONObject(0).optDouble("td");
                            vinfo.setDuration(duration);
                            netVinfo.setDuration(duration);
                        }
                        if (viEntry.getJSONObject(0).has("fs")) {
                            long fs = viEntry.getJSONObject(0).optLong("fs");
                            vinfo.setFileSize(fs);
                            netVinfo.setFileSize(fs);
                        }
                        if (viEntry.getJSONObject(0).has("pl")) {
                            String pl = viEntry.getJSONObject(0).optString("pl");
                            vinfo.setmPLString(pl);
                            netVinfo.setmPLString(pl);
                        }
                        // Only the first "ll.li" entry is read; show counts as true for any
                        // non-zero value.
                        if (viEntry.getJSONObject(0).has("ll")) {
                            JSONArray li = viEntry.getJSONObject(0).getJSONObject("ll").getJSONArray("li");
                            int liH = li.getJSONObject(0).optInt("h");
                            int liW = li.getJSONObject(0).optInt("w");
                            int liX = li.getJSONObject(0).optInt("x");
                            int liY = li.getJSONObject(0).optInt("y");
                            boolean isLogShow = false;
                            if (0 != li.getJSONObject(0).optInt("show")) {
                                isLogShow = true;
                            }
                            vinfo.setmLogHeight(liH);
                            vinfo.setmLogWidth(liW);
                            vinfo.setmLogX(liX);
                            vinfo.setmLogY(liY);
                            vinfo.setmIsLogShow(isLogShow);
                        }
                        // Same preview rule as XML, but a JSON preview with no usable value falls
                        // back to 0 via optInt instead of 300.
                        int previewPlay = -1;
                        if (root.has("preview")) {
                            previewPlay = root.optInt("preview");
                        }
                        // State 2 again replaces the preview time with the truncated duration.
                        if (2 == vinfo.getSt()) {
                            previewPlay = (int) vinfo.getDuration();
                        }
                        vinfo.setPreview(previewPlay);
                        netVinfo.setPrePlayTime(previewPlay);
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; the object built so far is still returned and
                // finished below.
                LogUtil.e("MediaPlayermgr", e);
            }
        }

        // The net info is attached even after a failed or skipped parse, so dealDefinitionList
        // always finds a TVK_NetVideoInfo.
        vinfo.setmVInfo(netVinfo);
        return dealDefinitionList(vinfo);
    }

    /**
     * Copies the optional pt, st, hk and stype keys of a JSON hls object into an HlsNode; absent
     * keys leave the node's defaults.
     */
    private VideoInfo.HlsNode parserHlsNode(JSONObject hls) throws JSONException {
        VideoInfo.HlsNode hlsNode = new VideoInfo.HlsNode();
        if (hls.has("pt")) {
            hlsNode.setPt(hls.getString("pt"));
        }
        if (hls.has("st")) {
            hlsNode.setSt(hls.optInt("st"));
        }
        if (hls.has("hk")) {
            hlsNode.setHk(hls.optString("hk"));
        }
        if (hls.has("stype")) {
            hlsNode.setStype(hls.optString("stype"));
        }
        return hlsNode;
    }

    /**
     * Ensures the net info has a current definition: without one a default "hd" DefnInfo with the
     * mDefList label and VIP 0 is set, otherwise the existing one is normalized by dealDef. When
     * the definition list is still null, a single entry is added from the VideoInfo's own current
     * definition.
     */
    private VideoInfo dealDefinitionList(VideoInfo vinfo) {
        if (vinfo == null) {
            return null;
        }
        // An empty or failed parse lands here, so such a result always reports "hd" as its
        // definition.
        if (vinfo.getmVInfo().getCurDefinition() == null) {
            TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo();
            defn.setmDefn("hd");
            defn.setmDefnName(mDefList.get("hd"));
            defn.setVip(0);
            vinfo.getmVInfo().setCurDefinition(defn);
        } else {
            TVK_NetVideoInfo.DefnInfo curDefinition = vinfo.getmVInfo().getCurDefinition();
            vinfo.getmVInfo().setCurDefinition(dealDef(curDefinition));
        }

        // Only runs when no definition was ever added, e.g. an empty response or a JSON body whose
        // "s" was not "o".
        if (vinfo.getmVInfo().getDefinitionList() == null) {
            vinfo.getmVInfo().addDefinition(vinfo.getCurDefinition());
        }
        return vinfo;
    }

    /**
     * Normalizes a definition in place: "mp4" is renamed to "hd" with the "hd" label, and any
     * empty display name is filled from mDefList. Null input gives null.
     */
    private TVK_NetVideoInfo.DefnInfo dealDef(TVK_NetVideoInfo.DefnInfo defInfo) {
        if (defInfo == null) {
            return null;
        }
        // The comparison ignores case, so "MP4" is renamed as well.
        if (defInfo.getmDefn().equalsIgnoreCase("mp4")) {
            defInfo.setmDefn("hd");
            defInfo.setmDefnName(mDefList.get("hd"));
        }
        // Runs after the rename, so an "mp4" entry always ends with the "hd" label.
        if (TextUtils.isEmpty(defInfo.getmDefnName())) {
            defInfo.setmDefnName(mDefList.get(defInfo.getmDefn()));
        }
        return defInfo;
    }

    /**
     * Adds a normalized definition to the net info's list while keeping at most one "hd" entry. A
     * non-"hd" definition, or any definition while the list is still null, is simply added. A new
     * "hd" with the stock mDefList label is dropped when an "hd" entry already exists; a new "hd"
     * with any other name replaces it. Returns the same object it was given.
     */
    private TVK_NetVideoInfo addDefinition2VideoInfo(TVK_NetVideoInfo vinfo, TVK_NetVideoInfo.DefnInfo defnInfo) {
        TVK_NetVideoInfo.DefnInfo defn = dealDef(defnInfo);
        boolean isHdOnlyAdd = false;
        boolean isHdRemovePrivous = false;
        TVK_NetVideoInfo.DefnInfo removeNode = null;
        // Both flags start as add-only for "hd", so an "hd" definition is still added when the
        // list has no "hd" entry yet.
        if (defn.getmDefn().equalsIgnoreCase("hd")
            && null != vinfo.getDefinitionList()) {
            isHdOnlyAdd = true;
            // Only the first existing "hd" entry is examined; the loop stops there.
            for (TVK_NetVideoInfo.DefnInfo def : vinfo.getDefinitionList()) {
                if (def.getmDefn().compareToIgnoreCase("hd") == 0) {
                    // Example: an incoming "mp4" renamed to "hd" carries the stock label and is
                    // skipped, while an "hd" with a custom cname replaces the old entry.
                    if (defn.getmDefnName().compareToIgnoreCase(mDefList.get("hd")) == 0) {
                        isHdRemovePrivous = false;
                        isHdOnlyAdd = false;
                    } else {
                        removeNode = def;
                        isHdRemovePrivous = true;
                        isHdOnlyAdd = true;
                    }
                    break;
                }
            }
        } else {
            // Definitions other than "hd", or any when no list exists yet, are always appended, so
            // duplicates of other codes are kept.
            isHdOnlyAdd = true;
            isHdRemovePrivous = false;
        }
        // Removal happens before the add, so the replacing entry takes the last position in the
        // list.
        if (null != vinfo.getDefinitionList() && isHdRemovePrivous && null != removeNode) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "isNeedRemove");
            vinfo.getDefinitionList().remove(removeNode);
        }
        if (isHdOnlyAdd) {
            vinfo.addDefinition(defn);
        }
        return vinfo;
    }

    /**
     * Rebuilds the markup of a DOM node as a string of tags, recursing into children. A leaf text
     * node is wrapped in its parent's tag, and a node whose first child has children gets its own
     * tag around the whole result. The node's children are removed as they are read, so the DOM
     * subtree is emptied by this call. Example: pl holding p holding x with text 1 gives
     * "<pl><p><x>1</x></p></pl>".
     */
    private String dealNode(Node node) {
        String pl = "";
        try {
            boolean isAddLabel = false;
            // The outer tag is only added when there is a second level of nesting; otherwise the
            // leaf branch below supplies the tags.
            if (node.hasChildNodes() && node.getFirstChild().hasChildNodes()) {
                pl += "<" + node.getNodeName() + ">";// 判断pl是否需要两头都加上,当有子节点的子节点时,头才加上
                isAddLabel = true;
            }
            // Always reads the first child and then removes it, so the loop ends once every child
            // has been consumed.
            while (node.hasChildNodes()) {
                Node nodeTemp = node.getFirstChild();
                if (nodeTemp.hasChildNodes()) {
                    pl += dealNode(nodeTemp);
                } else {
                    // The text value is wrapped in the tag of the node being processed, not of the
                    // text node, which has no element name of its own.
                    pl += "<" + node.getNodeName() + ">";
                    pl += nodeTemp.getNodeValue();
                    pl += "</" + node.getNodeName() + ">";
                }
                node.removeChild(node.getFirstChild());
            }
            // Closes the outer tag opened above, after all children are written.
            if (isAddLabel) {
                pl += "</" + node.getNodeName() + ">";
            }
        } catch (Exception e) {
            // Any DOM failure is logged and the string built so far is returned, possibly partial
            // or empty.
            LogUtil.printTag("", 0, 50, TAG, "get pl error");
        }
        return pl;
    }
}
