/*
 * Serializable model of icon widgets, coin display switches and welfare links. getShowData picks
 * the treasure box icon when it is flagged and complete, otherwise the search icon when complete,
 * otherwise null. fastjson's JSONField maps some fields to JSON keys that differ from their names.
 */
package com.tencent.reading.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class Envelope implements Serializable {

    private static final long serialVersionUID = 2816957185094275361L;

    public IconData treasure_box;                // 宝箱信息
    public IconData search;                        // 搜索图标
    public IconData mytab;                        // 首页我的tab挂件
    public float video_report_limit;            // 视频播放实时上报阈值
    public int has_treasure;                        // 是否有宝箱开启  1:有   0:没有
    /**
     * Starts at 1 rather than 0, so an object built without this value uses type 1;
     * coin_unlogin_type below works the same way.
     */
    public int coin_type = 1;                    // 显示在我的zone左侧的类型（ 0：阅点，1：角色，2：礼券）
    public int coin_unlogin_type = 1;            // 未登录状态显示在我的zone左侧的类型（ 0：阅点，1：角色，2：礼券）
    public int coin_display;                        // 整体显示开关（最上层） 0：打开，则精品窗显示  1：隐藏
    public int coin_display_unlogin;             // 未登录状态显示在我的zone左侧的开关（最上层） 0：打开，则精品窗显示  1：隐藏
    // 评论输入字数限制,-1表示Web不提供该功能,0表示但不限制长度
    public int envelopCmtWordLimit;
    // 记录当前阅点状态,阅点相关参数
    public CoinDesc coin_desc;
    // 新的“我的”角标信息
    public MyTabSwitch tl_pop;
    // 新的“mytab头部挂件”开关以及展现样式
    public MyTabSwitch self_pop;
    // 首页右上角的搜索挂件，文字浮层“你涨阅点啦”
    @com.alibaba.fastjson.annotation.JSONField(name = "mytab_pop")
    public MyTabSwitch toast;
    // 阅点的链接前缀列表
    @com.alibaba.fastjson.annotation.JSONField(name = "url_prefixes")
    public List<String> welfareUrlPrefixList;
    // 阅点设置页面跳转链接
    @com.alibaba.fastjson.annotation.JSONField(name = "man_page")
    public String welfareSettingUrl;

    public class MyTabSwitch implements Serializable {
        private static final long serialVersionUID = -9145837193686130444L;

        /**
         * Since switch is a Java keyword, the JSON key is mapped onto isNeed.
         */
        @com.alibaba.fastjson.annotation.JSONField(name = "switch")
        public boolean isNeed;
    }

    /**
     * 根据不同的业务场景显示不同的挂件图标
     */
    public IconData getShowData() {
        // The treasure box takes priority. For example, has_treasure 1 with an empty
        // treasure_box.img falls through to the search icon, and null comes back when neither icon
        // is complete.
        IconData result = null;
        if (showTreasureIcon()) {
            result = treasure_box;
        } else if (showNormalIcon()) {
            result = search;
        }
        return result;
    }

    /**
     * 是否显示普通标志
     */
    public boolean showNormalIcon() {
        // Both img and url must be non-empty; an icon with only one of them is not shown.
        return search != null &&
                !StringUtils2.isEmpty(search.img)
                && !StringUtils2.isEmpty(search.url);
    }

    /**
     * 有宝箱显示宝箱图标
     */
    public boolean showTreasureIcon() {
        // has_treasure must be positive as well as the icon being complete, so a filled
        // treasure_box with has_treasure 0 is ignored.
        return has_treasure > 0
                && treasure_box != null &&
                !StringUtils2.isEmpty(treasure_box.img)
                && !StringUtils2.isEmpty(treasure_box.url);
    }

    /**
     * 阅点相关的状态描述文案
     */
    public static class CoinDesc implements Serializable {

        private static final long serialVersionUID = 349405307879799375L;
        // 成功登录,完成(1)阅读微视频任务
        public String read_article_complete;
        // 成功登录,进行中(1/3)阅读微视频任务
        public String read_article_ing;
        // 1.未成功登录, 2. 成功登录,初始状态(0)阅读微视频任务
        public String read_article_start;
        // 已玩完复制标题, 已复制标题 + 未玩完1.5阅点游戏
        public String xsp_complete;
        // 已登陆未玩完复制标题
        public String xsp_ing;
        // 未登陆
        public String not_login_text;

    }
}
