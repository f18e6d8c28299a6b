/*
 * Puts into the shared data map what the article's vote widget needs: the script address, the
 * vote-info address, the submit address and an offline flag. The vote-info address is a query
 * built from the logged-in user's keys, device identifiers, channel id and article id. It ends
 * with "&id=", so bindData appends the item's vote id to complete it.
 */
package com.tencent.reading.module.webdetails.a;

import com.tencent.mid.api.MidService;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.net.URLEncoder;
import java.util.HashMap;

public class VoteItemProcessor extends BaseDetailProcessor{
    private String channelId;
    private Item item;

    public VoteItemProcessor(String action, Object data,Item item,String channelId) {
        super(action, data);
        this.item = item;
        this.channelId = channelId;
        bindData();
    }

    @Override
    protected void bindData() {
        HashMap<String ,Object > map = (HashMap<String, Object>) data;

        map.put("voteJsUrl","https://static.example/www/reading/android/js/1_7_0/vote.js?kb_update_js=true");
        // If building the query failed, getVoteInfoUrl returns "", and this value becomes just the
        // vote id.
        map.put("voteUrl",getVoteInfoUrl() + item.getVoteId());
        map.put("submitUrl","https://survey.example/survey.php");
        // isOffline reflects connectivity only at bind time and is not refreshed afterwards.
        map.put("isOffline",!NetStatusReceiver.isConnected());
    }

    /**
     * 获取投票基本信息的Url
     *
     * @return 投票基本信息的Url
     */
    protected String getVoteInfoUrl() {
        // 200 is only the initial capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(200);
        String ret = "";
        try {
            // Only appver, devid and store are URL-encoded as UTF-8, and the other values are
            // appended as they are. appver joins the SDK level and the version name with
            // "_areading_", e.g. 28_areading_ followed by the version name.
            sb.append(ServerUrls.cdnUrl + "getQQVoteInfo").append("?otype=jsonpval")
                    .append("&lskey=" + UserInfoManager.getInstance().getUserInfo().getLskey())
                    .append("&luin=" + UserInfoManager.getInstance().getUserInfo().getLuin())
                    .append("&uin=" + UserInfoManager.getInstance().getUserInfo().getFormatUin())
                    .append("&skey=" + UserInfoManager.getInstance().getUserInfo().getSkey())
                    .append("&logintype=" + UserInfoManager.getInstance().getUserInfo().getLoginType())
                    .append("&appver=" + URLEncoder.encode(MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName(), "UTF-8"))
                    .append("&devid=" + URLEncoder.encode(DeviceIdentityUtil.getInterceptedImei(), "UTF-8"))
                    .append("&store=" + URLEncoder.encode(MobileUtil.getChannel(), "UTF-8"))
                    .append("&mid=" + MidService.getMid(AppGlobals.getApplication()))
                    .append("&android_id=" + DeviceIdentityUtil.getUuid())
                    .append("&chlid=" + channelId)
                    .append("&article_id=" + item.getId())
                    .append("&id=");
            ret = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
