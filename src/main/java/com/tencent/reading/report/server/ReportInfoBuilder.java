/*
 * Builds the parameter map for duration and navigation reports as a ReportInfo returned as a
 * Map<String, String>. buildReportParams starts from the common device and login fields and then
 * adds the timing fields. Next it adds action-specific fields, chosen by actionType and read from
 * fixed positions in args, and it ends with the city fields. The helpers query singletons and
 * services on every call, so each map reflects the login, tab and location state at the time of
 * the call.
 */
package com.tencent.reading.report.server;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.Map;

public class ReportInfoBuilder {

    public static boolean sDebugMode;
    public static boolean sReportEnabled;
    private static boolean sHasReported;

    /**
     * Returns null when args does not fit the layout for actionType 1, -1, 3 or 4. Any other
     * actionType ignores args and gets only the common, timing and city fields.
     */
    public static Map<String, String> buildReportParams(int actionType, long enterTime, long exitTime, long startTimeForCalculation, String... args) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.append(buildCommonParams())
            .append("actionType", actionType)
            .append("begin_time", enterTime)
            .append("end_time", exitTime)
            .append("time_long", (exitTime - enterTime) / 1000)
            .append("time_long_relative", startTimeForCalculation);

        if (actionType == 1 || actionType == -1) {
            // Because && binds tighter than ||, this rejects a null args and any length other than
            // exactly 4, 8 or 14. For example, 5 or 13 entries return null before any article
            // field is added.
            if (args == null || args.length != 4 && args.length != 8 && args.length != 14) {
                return null;
            }
            if (args.length == 4) {
                // In the short layout, index 0 is the channel, 1 the article, 2 from and 3
                // start_from. The channel id is mapped through getSubCityId before it is stored
                // under "chlid".
                String channelId = args[0];
                String articleId = args[1];
                String from = args[2];
                String startFrom = args[3];
                //拼装参数
                reportInfo
                        .append("chlid", AppManifest.getInstance().queryService(IFeedsChannelService.class).getSubCityId(channelId))
                        .append("id", articleId)
                        .append("from", from)
                        .append("start_from", startFrom);
            } else {
                // In the long layout, indexes 0 to 7 are channel, article, media, alg_version,
                // seq_no, from, start_from and article_type. A 14-entry array adds six
                // reading-progress values at indexes 8 to 13.
                String channelId = args[0];
                String articleId = args[1];
                String mediaId = channelId;//媒体号,频道为88888的使用channelId
                // For channel "88888" the media id is the channel id itself, and args[2] is
                // ignored.
                if (!"88888".equals(channelId)) {
                    mediaId = args[2];
                }
                String algVersion = args[3];
                String seqNo = args[4];
                String from = args[5];
                String startFrom = args[6];
                String articleType = args[7];
                //拼装参数
                reportInfo
                        .append("chlid", AppManifest.getInstance().queryService(IFeedsChannelService.class).getSubCityId(channelId))
                        .append("id", articleId)
                        .append("alg_version", algVersion)
                        .append("seq_no", seqNo)
                        .append("media_id", mediaId)
                        .append("from", from)
                        .append("start_from", startFrom)
                        .append("article_type", articleType);
                // Only the 14-entry layout carries the height and scroll fields. Of these, only
                // reply_id turns a null into an empty string; the others are sent as given.
                if (args.length == 14) {
                    reportInfo.append("contentHeight", args[8])
                            .append("maxReadHeight", args[9])
                            .append("currentHeight", args[10])
                            .append("hotFinished", args[11])
                            .append("hasScrolled", args[12])
                            .append("reply_id", StringFormatUtils.nullToEmpty(args[13]));
                }
            }
            // Article actions and channel actions read the tab name from the navigation manager at
            // call time, whereas action 4 takes it from args.
            String tabName = INavigateManager.PROXY.get().getCurrentTab();
            reportInfo.append("tabName", tabName);
        }  else if (actionType == 3) {
            // Channel actions need at least the channel id at index 0; any extra entries are
            // ignored.
            if (args == null || args.length < 1) {
                return null;
            }
            String channelId = args[0];
            reportInfo
                    .append("chlid", AppManifest.getInstance().queryService(IFeedsChannelService.class).getSubCityId(channelId));

            String tabName = INavigateManager.PROXY.get().getCurrentTab();
            reportInfo.append("tabName", tabName);
        } else if (actionType == 4) {
            // Action 4 needs the tab name at index 0 and the tab index at index 1; any extra
            // entries are ignored.
            if (args == null || args.length < 2) {
                return null;
            }
            String tabName = args[0];
            String tabIndex = args[1];
            reportInfo.append("tabName", tabName);
            reportInfo.append("tabIndex", tabIndex);
        }
        // City fields are added last for every actionType that did not return early. When there is
        // no current city, the ReportInfo added here is empty.
        reportInfo.append(buildCityParams());
        return reportInfo;
    }

    /**
     * idfa, idfv and cfuuid are always sent as empty strings. The login fields come from
     * buildUserParams, which can return null.
     */
    public static ReportInfo buildCommonParams() {
        ReportInfo appInfo = new ReportInfo();
        appInfo
                .append("omgid", OmgIdManager.getInstance().getOmgId())
                .append(buildUserParams())
                .append("idfa", "")
                .append("idfv", "")
                .append("cfuuid", "");
        return appInfo;
    }

    private static ReportInfo buildUserParams() {
        // 没登录直接返回null
        ReportInfo info = null;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable()) {
            return info;
        } else {
            info = new ReportInfo();
        }
        // The login type is read from the main user info before the per-account lookups, but it is
        // appended last.
        String loginType = String.valueOf(userInfo.getLoginType());
        // Account types 3 and 2 are looked up independently, so one user can carry both sets of
        // fields.
        UserInfo wxUserInfo = UserInfoManager.getInstance().getUserInfoForType(3);
        if (wxUserInfo != null) {
            info
                    .append("openid", wxUserInfo.getUin())
                    .append("access_token", wxUserInfo.getAccessToken())
                    .append("appid", "YOUR_WECHAT_APP_ID")
                    .append("unionid", wxUserInfo.getUnionid());// 关联id
        }

        UserInfo qqUserInfo = UserInfoManager.getInstance().getUserInfoForType(2);
        if (qqUserInfo != null) {
            ILoginManager loginMgr = AppManifest.getInstance().queryService(ILoginManager.class);
            // The type 2 account adds the open_* fields when the login manager reports it as V2.
            // Otherwise it adds uin and luin instead.
            if (loginMgr.isQQV2(qqUserInfo)) {
                info
                        .append("open_appid", "YOUR_QQ_APP_ID")
                        .append("open_openid", qqUserInfo.getUin())
                        .append("open_access_token", qqUserInfo.getAccessToken());
            } else {
                info
                        .append("uin", qqUserInfo.getUin())
                        .append("luin", qqUserInfo.getLuin());
            }

        }

        info.append("logintype", loginType);
        return info;
    }

    private static ReportInfo buildCityParams() {
        ReportInfo info = new ReportInfo();
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (city == null) {
            return info;
        }
        String cityId = city.getCityid();
        // A null city name is first turned into an empty string and then percent-encoded. The
        // other city fields are sent exactly as the City object returns them.
        String userCity = PercentEncoder.encode(StringFormatUtils.nullToEmpty(city.getCityname()));
        String adCode  = city.getAdCode();
        String provinceId = city.getProvinceid();
        info.append("cityId", cityId).append("provinceId", provinceId).append("userCity", userCity).append("adcode", adCode);
        return info;
    }

}
