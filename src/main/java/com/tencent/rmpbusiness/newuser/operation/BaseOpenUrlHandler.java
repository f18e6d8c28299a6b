/*
 * Base for handlers that fetch operation data for one source type and fold the returned landing
 * link into a shared link. Subclasses supply the source type and a log tag. getBussinessRequest
 * builds a one-item batch request, hands over any pending feedback link from
 * OperationDataHolder.sDataMap and starts a timer. covertWupToResInfo, which should follow it,
 * checks the response layer by layer and takes the first decodable item. It merges that item's
 * link into the link stored under KEY_LINK_URL via mergeUrl and writes the result back; the
 * returned map itself stays empty.
 */
package com.tencent.rmpbusiness.newuser.operation;

import MTT.AdsOperateControlCommonInfo;
import MTT.GetOperateInfoBatchReq;
import MTT.GetOperateInfoBatchRsp;
import MTT.GetOperateReqItem;
import MTT.OperateItem;
import MTT.OperateUserInfo;
import MTT.RmpPosData;
import MTT.UserOperateItemBatch;

import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.rmp.operation.OperateUserInfoHelper;
import com.tencent.rmp.operation.OperationDataHolder;
import com.tencent.rmp.operation.res.EmptyBussinessHandler;
import com.tencent.rmp.operation.res.ResponseInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于封装处理OpenUrl的相关功能
 */
public abstract class BaseOpenUrlHandler extends EmptyBussinessHandler {
    /**
     * Set when a request is built and reset to 0 once the response time is reported, so the timing
     * is reported at most once per request; 0 means no timing is pending.
     */
    private long requestStartTime;

    /**
     * 根据类型，返回不同的文案
     */
    protected abstract String getStatTag();


    /**
     * 返回来源标识，如：开屏，插卡等类型
     */
    protected abstract int getSourceType();

    @Override
    public int getBussiness() {
        // The business id is the source type, the same value that keys the request item and the
        // ret and sourceBatch lookups in the response.
        return getSourceType();
    }

    /**
     * 此次请求header的flag信息
     */
    @Override
    public int getReqFlag() {
        return 1;
    }

    /**
     * 根据不同的业务来源，构建不同的请求内容
     */
    @Override
    public EncodedWupRequest getBussinessRequest(String trace_id) {
        // The batch always carries exactly one item, for this handler's source type.
        ArrayList<GetOperateReqItem> reqItems = new ArrayList<GetOperateReqItem>();

        GetOperateReqItem reqItem = new GetOperateReqItem();
        reqItem.sourceType = getSourceType();
        reqItem.extraInfo = new HashMap<String, String>();

        //反馈返回来的源链接给后台
        if (OperationDataHolder.sDataMap.containsKey(OperationDataHolder.KEY_FEEDBACK_LINK)) {
            // The feedback link is moved rather than copied: removing it from the shared map means
            // it goes out with only the next request built by any handler.
            reqItem.extraInfo.put(OperationDataHolder.KEY_FEEDBACK_LINK,
                    OperationDataHolder.sDataMap.get(OperationDataHolder.KEY_FEEDBACK_LINK));
            OperationDataHolder.sDataMap.remove(OperationDataHolder.KEY_FEEDBACK_LINK);
        }

        reqItems.add(reqItem);

        OperateUserInfo userInfo = new OperateUserInfo();
        userInfo.androidId = DeviceUtils2.getAndroidId(ContextHolder.getAppContext());
        userInfo.guid = GuidManager.getInstance().getGuidString();
        userInfo.qua2 = ParamsFacade.getQuaString();

        GetOperateInfoBatchReq req = new GetOperateInfoBatchReq();
        req.userInfo = userInfo;
        req.reqItems = reqItems;

        // The response is later read back under the key "rsp" in covertWupToResInfo.
        EncodedWupRequest encodedWupRequest = new EncodedWupRequest("operateproxy", "getOperateInfoBatch", null);
        // The same userInfo object is attached here and then passed to fillUserInfo below, so
        // fields filled there are reachable through req.
        encodedWupRequest.put("req", req);

        //设置用户信息
        OperateUserInfoHelper.fillUserInfo(userInfo, getSourceType(), "");

        StatManager.getInstance().reportEvent("DYRMPREQ");

        OperationLogger.write(getStatTag(), "获取数据", "给服务器发送请求", "", "devuser1", 1);

        // Taken just before returning, so the measured time runs from here to the first decoded
        // item in covertWupToResInfo.
        requestStartTime = System.currentTimeMillis();

        return encodedWupRequest;
    }

    @Override
    public HashMap<String, ResponseInfo> covertWupToResInfo(WUPRequestBase requestBase, WUPResponseBase responseBase, String requesTimeStamp) {

        StatManager.getInstance().reportEvent("DYRMPRSP");

        OperationLogger.write(getStatTag(), "获取数据", "收到服务器回包", "", "devuser1", 1);

        // Nothing is ever put into this map, so every path returns it empty; the useful output is
        // the link written to sDataMap.
        HashMap<String, ResponseInfo> result = new HashMap<String, ResponseInfo>();

        if (responseBase == null) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回数据", "返回数据为空", "devuser1", -1);
            return result;
        }

        // Decoded with this class's loader so that the response structure class can be resolved.
        Object data = responseBase.get("rsp", getClass().getClassLoader());

        if (data == null) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回数据", "解析数据失败", "devuser1", -1);
            return result;
        }

        if (!(data instanceof GetOperateInfoBatchRsp)) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回数据", "结构体类型错误 ： " + data.toString(), "devuser1", -1);
            return result;
        }

        /**
         * 获取错误码
         */
        GetOperateInfoBatchRsp rsp = (GetOperateInfoBatchRsp) data;


        if (rsp.ret == null) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回错误rsp.ret == null", "rsp.ret == null", "devuser1", -1);
            return result;
        }

        // The ret map is keyed by source type: a missing entry or a nonzero code stops processing,
        // for example {sourceType: 0} passes while {sourceType: 5} logs and returns.
        if (rsp.ret.get(getSourceType()) == null) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回错误rsp.ret.get(OPSourceType._SOURCE_PRESSSCREEN)", "rsp.ret.get(OPSourceType._SOURCE_PRESSSCREEN)", "devuser1", -1);
            return result;
        } else if (rsp.ret.get(getSourceType()) != 0) {
            OperationLogger.write(getStatTag(), "获取数据", "服务器返回错误码（" + rsp.ret + "）", "错误码 ： " + rsp.ret, "devuser1", -1);
            return result;
        }

        if (rsp.sourceBatch == null) {
            OperationLogger.write(getStatTag(), "获取数据", "sourceBatch为空", "", "devuser1", -1);
            return result;
        }

        // Items are looked up under the same source type that was requested.
        UserOperateItemBatch sOperateItemBatch = rsp.sourceBatch.get(getSourceType());

        if (sOperateItemBatch == null) {
            OperationLogger.write(getStatTag(), "获取数据", "SOperateItemBatch为空", "", "devuser1", -1);
            return result;
        }

        if (sOperateItemBatch.sourceItems == null) {
            OperationLogger.write(getStatTag(), "获取数据", "sourceItems为空", "", "devuser1", -1);
            return result;
        }

        // At most one item is used: entries with null data or undecodable or UI-less RmpPosData
        // are skipped, and the first usable one ends the loop, in entrySet order.
        for (Map.Entry<Integer, OperateItem> entry : sOperateItemBatch.sourceItems.entrySet()) {
            OperateItem operateItem = entry.getValue();
            if (operateItem == null) {
                continue;
            }

            if (operateItem.businessPrivateInfo == null) {
                continue;
            }

            /**
             * 转成运营数据
             */
            RmpPosData rmpPosData = JceUtil.decode(RmpPosData.class, operateItem.businessPrivateInfo);

            //判断具体数据是否解析成功
            if (rmpPosData == null || rmpPosData.stUIInfo == null) {
                continue;
            }

            // Only the first usable item of the first response after a request reports the elapsed
            // time; resetting to 0 suppresses later reports.
            if (requestStartTime != 0) {
                long resTime = System.currentTimeMillis() - requestStartTime;
                requestStartTime = 0;

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("costTime", resTime + "");
                maps.put("taskId", rmpPosData.stUIInfo.sAdId);

                StatManager.getInstance().reportMapEvent("MTT_STAT_RMP_RSP_TIME_NEW", maps);
            }

            String sLinkUrl = rmpPosData.stUIInfo.sLinkUrl;


            String clickUrl = null;
            String expUrl = null;


            // The whole stat-URL map is kept for later use; key 0 holds click URLs and key 1
            // exposure URLs, and only the first URL of each list is used here.
            if (rmpPosData.stControlInfo != null && rmpPosData.stControlInfo.mStatUrl != null) {
                OperationDataHolder.sStatUrlMap.put(OperationDataHolder.KEY_STAT_URL, rmpPosData.stControlInfo.mStatUrl);
                ArrayList<String> clickList = rmpPosData.stControlInfo.mStatUrl.get(0);//点击上报
                if (clickList != null && clickList.size() > 0)
                    clickUrl = clickList.get(0);
                ArrayList<String> expList = rmpPosData.stControlInfo.mStatUrl.get(1);//展示上报
                if (expList != null && expList.size() > 0)
                    expUrl = expList.get(0);
            }
            //上报URL合并到落地页
            if (!TextUtils.isEmpty(expUrl) && !TextUtils.isEmpty(clickUrl)) {
                try {
                    // Both URLs must be non-empty, and they are appended with '&' directly. Each
                    // is URL-encoded; for example "a b" becomes "a+b". If encoding throws,
                    // sLinkUrl is left unchanged.
                    sLinkUrl += "&clickUrl=" + URLEncoder.encode(clickUrl, "utf-8") + "&expUrl=" + URLEncoder.encode(expUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {

                }
            }

            // The link currently held in the shared map is the merge source; when it is null or
            // empty, mergeUrl returns sLinkUrl as is.
            String sourceLinkUrl = OperationDataHolder.sDataMap.get(OperationDataHolder.KEY_LINK_URL);


            String targetLinkUrl = mergeUrl(sourceLinkUrl, sLinkUrl);

            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("scene", "1");

            // mergeUrl returns the source link when merging fails, so an unchanged result is
            // reported as code 2 and anything else as code 1.
            if (TextUtils.equals(sourceLinkUrl, targetLinkUrl)) {
                //URL解析失败
                maps.put("code", "2");
            } else {
                maps.put("code", "1");
            }

            maps.put("sourceURL", sourceLinkUrl);
            maps.put("targetURL", sLinkUrl);
            maps.put("finalURL", targetLinkUrl);
            StatManager.getInstance().reportMapEvent("MTT_STAT_URL_MERGE", maps);

            // The merged link replaces the stored one, so the next merge starts from this result.
            OperationDataHolder.sDataMap.put(OperationDataHolder.KEY_LINK_URL, targetLinkUrl);

            /**
             * 标记此次获取的资讯化数据成功
             */
            StatManager.getInstance().reportEvent("CYUSRGUID003");

            OperationLogger.write(getStatTag(), "获取数据", "服务器返回数据", "sourceUrl=" + sourceLinkUrl + " | targetUrl=" + sLinkUrl + " | resultUrl=" + targetLinkUrl, "devuser2", 1);
            break;
        }
        return result;
    }


    /**
     * 融合URL
     */
    private String mergeUrl(String sourceUrl, String targetUrl) {

        // With no source to draw values from, the target is used unchanged, placeholders included.
        if (TextUtils.isEmpty(sourceUrl)) return targetUrl;

        String tempTargetUrl = targetUrl;
        boolean catchException = true;
        // Finds ##name## placeholders in the target; group 2 is the bare name.
        Pattern r = Pattern.compile("([#]{2})([^#]*)([#]{2})");
        Matcher m = r.matcher(tempTargetUrl);
        try {
            while (m.find()) {
                String matchValue = m.group(0);
                String[] strArray = sourceUrl.split("(?<![^?&#,])(?:" + m.group(2) + ")");
                String sub = "";
                for (String str : strArray) {
                    if (str.startsWith("=")) {
                        sub = str.substring(1);
                        String[] valueArray = sub.split("&|,");
                        sub = valueArray[0];
                        break;
                    }
                }

                // An empty value leaves the placeholder in place, which the final "##" check then
                // treats as a failed merge.
                if (!TextUtils.isEmpty(sub)) {
                    sub = TextUtils.isEmpty(sub) ? "" : sub;
                    tempTargetUrl = tempTargetUrl.replaceAll(matchValue, Matcher.quoteReplacement(sub));
                }
                // The search goes on only while some placeholder text remains; once none is left,
                // the loop stops early.
                if (tempTargetUrl.contains("##")) continue;
                break;
            }

            // Reached only when no exception was thrown during the replacements.
            catchException = false;
        } catch (Exception exp) {

        }

        if (catchException) {
            OperationLogger.write(getStatTag(), "获取数据", "融合失败 exception", "sourceUrl=" + sourceUrl + " | targetUrl=" + targetUrl + " | resultUrl=" + sourceUrl, "devuser2", -1);
            // On an exception the source link becomes the result, so the caller keeps its current
            // link.
            tempTargetUrl = sourceUrl;
        }

        // Any leftover "##" means a placeholder went unfilled, so the source link is returned
        // instead of a half-merged target.
        if (tempTargetUrl.contains("##")) {
            OperationLogger.write(getStatTag(), "获取数据", "融合失败 url error", "sourceUrl=" + sourceUrl + " | targetUrl=" + targetUrl + " | resultUrl=" + sourceUrl, "devuser2", -1);
            return sourceUrl;
        }

        return tempTargetUrl;
    }

}
