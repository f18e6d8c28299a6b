/*
 * Fills a template data map with the vote script URL, the vote info request URL for this article,
 * the survey submit URL and an offline flag taken when the binding is created. buildVoteInfoUrl
 * assembles the query from the current user's login fields, device and app identifiers, the
 * channel id and the article id. The query ends in an empty id parameter that onBind completes
 * with the item's vote id.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.net.URLEncoder;
import java.util.HashMap;

public class VoteInfoLoader extends TemplateBinding {

    private String channelId;
    private Item item;

    public VoteInfoLoader(String template, Object data, Item item, String channelId) {
        super(template, data);
        this.item = item;
        this.channelId = channelId;
        onBind();
    }

    protected String buildVoteInfoUrl() {
        String url = "";
        try {
            StringBuilder sb = new StringBuilder(200);
            sb.append(ApiConfig.apiHost + "getQQVoteInfo");
            sb.append("?otype=jsonpval");
            sb.append("&lskey=" + UserInfoManager.getInstance().getUserInfo().getLskey());
            sb.append("&luin=" + UserInfoManager.getInstance().getUserInfo().getLuin());
            sb.append("&uin=" + UserInfoManager.getInstance().getUserInfo().getFormatUin());
            sb.append("&skey=" + UserInfoManager.getInstance().getUserInfo().getSkey());
            sb.append("&logintype=" + UserInfoManager.getInstance().getUserInfo().getLoginType());
            // Only appver, devid and store are URL-encoded; the login fields and ids are appended
            // as they are.
            sb.append("&appver=" + URLEncoder.encode(DeviceUtils2.getSdkVersion() + "_" + "areading" + "_" + DeviceIdentities.getVersionName(), "UTF-8"));
            sb.append("&devid=" + URLEncoder.encode(DeviceIdentities.getInterceptedImei(), "UTF-8"));
            sb.append("&store=" + URLEncoder.encode(DeviceUtils2.getChannel(), "UTF-8"));
            sb.append("&android_id=" + DeviceIdentities.getUuid());
            sb.append("&chlid=" + channelId);
            sb.append("&article_id=" + item.getId());
            sb.append("&id=");
            url = sb.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // On any exception url stays empty, so onBind then stores just the vote id as voteUrl.
        return url;
    }

    @Override
    protected void onBind() {
        HashMap dataMap = (HashMap) data;
        dataMap.put("voteJsUrl", "https://static.example/www/reading/android/js/1_7_0/vote.js?kb_update_js=true");
        dataMap.put("voteUrl", buildVoteInfoUrl() + item.getVoteId());
        dataMap.put("submitUrl", "https://survey.example/survey.php");
        // True when no network is available at bind time.
        dataMap.put("isOffline", !NetStatusReceiver.isNetworkAvailable());
    }
}
