/*
 * Holds the fixed set of URL paths whose requests DauReporter records, filled once when the
 * singleton is built. Lookup is an exact string match on the whole path. A path therefore needs
 * its leading slash and must carry no query or trailing slash to match.
 */
package com.tencent.renews.network.http.dau;

import java.util.HashSet;

public class UrlWhitelist {

    private final static UrlWhitelist instance = new UrlWhitelist();

    /**
     * Each entry is a full path with a leading slash, the same form getRequestPath returns. The
     * set is written only during construction and only read afterwards.
     */
    private HashSet<String> paths = new HashSet<>();

    private UrlWhitelist() {
        // initPaths runs in the private constructor, so the set is complete before getInstance can
        // hand out the instance.
        initPaths();
    }

    public static UrlWhitelist getInstance() {
        return instance;
    }

    /**
     * Each line adds one literal path. Adding a path here is what makes requests to it eligible
     * for recording. Adding a path a second time changes nothing, because a HashSet keeps one
     * copy.
     */
    private void initPaths() {
        paths.add("/reportUserTime");
        paths.add("/getQQNewsComment");
        paths.add("/getArticleExprList");
        paths.add("/getSubNewsContent");
        paths.add("/checkForUpdate");
        paths.add("/getSubNewsInterest");
        paths.add("/getLocChl");
        paths.add("/reportLog");
        paths.add("/getSubNewsChlidInterest");
        paths.add("/getFullNews");
        paths.add("/reportInterest");
        paths.add("/syncUserTagList");
        paths.add("/getTopTimeWeatherConfig");
        paths.add("/launchApp");
        paths.add("/getCitys");
        paths.add("/getUserInfoPhone");
        paths.add("/uploadJsonErrorLogAndroid");
        paths.add("/getSpecialVideoListItems");
        paths.add("/getSubNewsRelate");
        paths.add("/getWatermark");
        paths.add("/reportUserChlid");
        paths.add("/getShortUrl");
        paths.add("/shareQQNewsMulti");
        paths.add("/supportQQNewsComment");
        paths.add("/updateCollList");
        paths.add("/getSubNewsListItems");
        paths.add("/getWxLogin");
        paths.add("/getSubItem");
        paths.add("/getUserHome");
        paths.add("/getSubNewsIndex");
        paths.add("/syncUserInfo");
        paths.add("/search");
        paths.add("/searchHotWords");
        paths.add("/getMySubNewsGroup");
        paths.add("/searchMore");
        paths.add("/getQQNewsCommentCount");
        paths.add("/getLoc");
        paths.add("/checkRoseMsg");
        paths.add("/getQQNewsSpecialListItems");
        paths.add("/getCollIndexAndListitems");
        paths.add("/getQQNewsIndexAndItems");
        paths.add("/getQQNewsSupportCount");
        paths.add("/gMarks");
        paths.add("/getQQNewsRoseMsg");
        paths.add("/getAtComments");
        paths.add("/getQQNewsRoseContent");
        paths.add("/getQQVoteInfo");
        paths.add("/getTagNewsIndex");
        paths.add("/getQQNewsRoseComments");
        paths.add("/getQQNewsRoseTop");
        paths.add("/getVideoLiveStatus");
        paths.add("/setExpr");
        paths.add("/getQQNewsNearbyComment");
        paths.add("/getQQNewsRoseRComments");
        paths.add("/getIntroWatermark");
        paths.add("/getIntroFaces");
        paths.add("/searchMediaInfo");
        paths.add("/delComment");
        paths.add("/getAppWall");
        paths.add("/shareQQNewsPic");
        paths.add("/checkAppVersionAndroid");
        paths.add("/reportValidComment");
        paths.add("/getCollListitems");
        paths.add("/getSubChlCitys");
        paths.add("/getSubSubChannels");
        paths.add("/getCityNewsIndex");
        paths.add("/getQQNewsListItems");
        paths.add("/getCityNewsMore");
        paths.add("/getTagNewsListItems");
        paths.add("/getFollowVideoInfo");
        paths.add("/getZhiboInfo");
        paths.add("/delCommentReminds");
        paths.add("/supportQQNewsArticle");
        paths.add("/reportInvalid");
        paths.add("/adsBlacklist");
        paths.add("/sendRose");
        paths.add("/getBucketConfig");
        paths.add("/getPushState");
        paths.add("/uMarks");
        paths.add("/reportRepeatArticle");
        paths.add("/delMarks");
        paths.add("/getAdFlashTask");
        paths.add("/reportActive");
    }

    /**
     * HashSet.contains uses String.equals, so /getLoc matches only /getLoc and not /getLocChl,
     * /getloc or /getLoc/. A null path returns false, because no null entry is ever added.
     */
    public boolean isWhitelisted(String path) {
        return paths.contains(path);
    }
}
