/*
 * Holds one bottom tab's configuration: its type, display names and icon URLs for the normal,
 * not-logged-in and background variants, each paired with an md5, plus Lottie animation sources
 * with md5s, H5 page configs, promote data and the channel built for the tab. The has* methods
 * report which animations have both a source and an md5, and generateLottie parses a local
 * animation file into the matching transient composition field. Those compositions are not
 * serialized, so a deserialized TabInfo has them null until generateLottie runs again.
 * getTabPromote decides which promote object, if any, applies to the tab.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.rss.channels.channel.Channel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 底部TAB Info类
 */
public class TabInfo implements Serializable {

    /**
     * Fixed so that serialized TabInfo objects stay readable across compatible field changes;
     * changing it makes earlier serialized streams fail to deserialize.
     */
    private static final long serialVersionUID = 8712239027975219739L;

    /**
     * Tab type; getTabPromote also matches this value against a literal to decide on its built-in
     * fake promote.
     */
    private String type;

    /* 正常情况下使用 */
    private String name;
    /**
     * Each icon field below is paired with a *_md5 field holding its expected md5; this class
     * keeps both as plain strings and checks neither.
     */
    private String icon;
    private String icon_md5;
    private String icon_selected;
    private String icon_selected_md5;
    /* 未登录情况下使用 */
    private String name_notLogin;
    /**
     * Not-logged-in variants of the name and icons, with the same URL-plus-md5 pairing as the
     * normal set.
     */
    private String icon_notLogin;
    private String icon_md5_notLogin;
    private String icon_selected_notLogin;
    private String icon_selected_md5_notLogin;
    /* 背景 */
    private String icon_B;
    /**
     * Background icon set, again as URL plus md5 for the unselected and selected states.
     */
    private String icon_B_md5;
    private String icon_B_selected;
    private String icon_B_selected_md5;

    /**
     * Promote data from the config; read it through getTabPromote, which can hide it or substitute
     * a fake one.
     */
    private TabPromote tabPromote;

    //true - 不走tab升级引导
    public boolean disableTabPromote;
    //true默认选中
    public boolean defaultSelected;
    public String defaultTabPopupText;
    /**
     * H5 page configs of this tab; each entry can be checked with H5Config.isValid, which relaxes
     * the name rule for the first tab.
     */
    public List<H5Config> h5TabConfigs;

    //对应TAB生成的Channel Config
    private Channel channelConfig;

    /**
     * Lottie animation sources, each a string with a *_md5 partner; the matching has* method is
     * true only when both halves of the pair are non-empty.
     */
    public String lot_animation;
    public String lot_animation_md5;
    public String lot_notlogin;
    public String lot_notlogin_md5;
    public String lot_refresh;
    public String lot_refresh_md5;
    public String lot_refresh_normal;
    public String lot_refresh_normal_md5;
    public String immerse_lottie;
    public String immerse_lottie_md5;

    /**
     * Integer flags with no logic in this class; they are carried and serialized with the rest of
     * the config.
     */
    public int overlap;
    public int immerse;
    public PendantExtraInfo extra_info;

    /**
     * Parsed animations filled by generateLottie, one per type code; being transient they are
     * dropped by serialization and are null until parsed again.
     */
    public transient LottieComposition mLottieJson;
    public transient LottieComposition mLottieNoLoginJson;
    public transient LottieComposition mLottieRefreshJson;
    public transient LottieComposition mLottieRefreshNormalJson;
    public transient LottieComposition mLottieImmerseJson;
    /**
     * Color strings are kept as given; no parsing happens in this class.
     */
    public String normal_color;
    public String selected_color;

    public String immerse_text_color;//沉浸色  自动字体

    public int special_lottie_margin_bottom;

    /**
     * parse lottie json from local file
     * type: 0 animation, 1 not login, 2 refresh, 4 immerse, others refresh normal
     *
     * @return true if a composition was parsed
     */
    public boolean generateLottie(String localPath, @LOTTIE_TYPE int type) {
        // Declared outside the try so the finally block can close whatever stream was opened.
        InputStream inputStream = null;
        // Stays false when the file cannot be opened, parsing throws, or the parser returns null.
        boolean valid = false;
        try {
            // Opening throws for a missing file, and new File throws for a null path; the catch
            // below turns either into a false result.
            inputStream = new FileInputStream(new File(localPath));
            // Synchronous parse on the calling thread, so a large file blocks the caller until
            // parsing finishes.
            LottieComposition lottie = LottieComposition.Factory.fromInputStreamSync(inputStream);
            // The type code picks the target field: 0 animation, 1 not-logged-in, 2 refresh, 4
            // immerse, and any other value, including 3, goes to the refresh-normal field.
            if (type == 0) {
                mLottieJson = lottie;
            } else if (type == 1) {
                mLottieNoLoginJson = lottie;
            } else if (type == 2) {
                mLottieRefreshJson = lottie;
            } else if (type == 4) {
                mLottieImmerseJson = lottie;
            } else {
                mLottieRefreshNormalJson = lottie;
            }
            // The field was already assigned above even if the parse gave null, which clears any
            // earlier composition; only a non-null result counts as success.
            if (lottie != null) {
                valid = true;
            }
        } catch (Throwable throwable) {
            // Any failure, errors included, is printed and swallowed; the target field keeps its
            // previous value because the assignment never ran.
            throwable.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether parsing succeeded or threw; a
            // failure to close is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valid;
    }

    public Channel getChannelConfig() {
        return channelConfig;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_B() {
        return icon_B;
    }

    public String getIcon_B_md5() {
        return icon_B_md5;
    }

    public String getIcon_B_selected() {
        return icon_B_selected;
    }

    public String getIcon_B_selected_md5() {
        return icon_B_selected_md5;
    }

    public String getIcon_md5() {
        return icon_md5;
    }

    public String getIcon_md5_notLogin() {
        return icon_md5_notLogin;
    }

    public String getIcon_notLogin() {
        return icon_notLogin;
    }

    public String getIcon_selected() {
        return icon_selected;
    }

    public String getIcon_selected_md5() {
        return icon_selected_md5;
    }

    public String getIcon_selected_md5_notLogin() {
        return icon_selected_md5_notLogin;
    }

    public String getIcon_selected_notLogin() {
        return icon_selected_notLogin;
    }

    public String getName() {
        return name;
    }

    public String getName_notLogin() {
        return name_notLogin;
    }

    /**
     * Resolves in order: disableTabPromote true gives null whatever else is set; otherwise a
     * configured tabPromote is returned as is; otherwise a tab of type "yuedu" gets a new
     * TabPromote marked fake, whose texts and numbers fall back to TabPromote's defaults; any
     * other tab gets null. On the fake path each call builds a new object, so two calls never
     * return the same instance.
     */
    public TabPromote getTabPromote() {
        //屏蔽升级弹窗
        if (disableTabPromote) {
            return null;
        }
        //当前物料提供
        if (tabPromote != null) {
            return tabPromote;
        }
        // The literal comes first so a null type fails the match instead of throwing.
        if ("yuedu".equals(type)) {
            TabPromote promote = new TabPromote();
            promote.fake = true;
            return promote;
        }
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * 动画
     */
    public boolean hasLottie() {
        // Both the source and its md5 must be non-empty, and TextUtils.isEmpty treats null and ""
        // alike; the other has* checks apply the same rule to their own pair.
        return !TextUtils.isEmpty(lot_animation)
                && !TextUtils.isEmpty(lot_animation_md5);
    }

    public boolean hasLottieRefresh() {
        return !TextUtils.isEmpty(lot_refresh)
                && !TextUtils.isEmpty(lot_refresh_md5);
    }

    public boolean hasLottieRefreshNormal() {
        return !TextUtils.isEmpty(lot_refresh_normal)
                && !TextUtils.isEmpty(lot_refresh_normal_md5);
    }

    public boolean hasLottieNoLogin() {
        return !TextUtils.isEmpty(lot_notlogin)
                && !TextUtils.isEmpty(lot_notlogin_md5);
    }

    public boolean hasLottieImmerse() {
        return !TextUtils.isEmpty(immerse_lottie)
                && !TextUtils.isEmpty(immerse_lottie_md5);
    }

    public void setChannelConfig(Channel channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_B(String icon_B) {
        this.icon_B = icon_B;
    }

    public void setIcon_B_md5(String icon_B_md5) {
        this.icon_B_md5 = icon_B_md5;
    }

    public void setIcon_B_selected(String icon_B_selected) {
        this.icon_B_selected = icon_B_selected;
    }

    public void setIcon_B_selected_md5(String icon_B_selected_md5) {
        this.icon_B_selected_md5 = icon_B_selected_md5;
    }

    public void setIcon_md5(String icon_md5) {
        this.icon_md5 = icon_md5;
    }

    public void setIcon_md5_notLogin(String icon_md5_notLogin) {
        this.icon_md5_notLogin = icon_md5_notLogin;
    }

    public void setIcon_notLogin(String icon_notLogin) {
        this.icon_notLogin = icon_notLogin;
    }

    public void setIcon_selected(String icon_selected) {
        this.icon_selected = icon_selected;
    }

    public void setIcon_selected_md5(String icon_selected_md5) {
        this.icon_selected_md5 = icon_selected_md5;
    }

    public void setIcon_selected_md5_notLogin(String icon_selected_md5_notLogin) {
        this.icon_selected_md5_notLogin = icon_selected_md5_notLogin;
    }

    public void setIcon_selected_notLogin(String icon_selected_notLogin) {
        this.icon_selected_notLogin = icon_selected_notLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_notLogin(String name_notLogin) {
        this.name_notLogin = name_notLogin;
    }

    public void setTabPromote(TabPromote tabPromote) {
        this.tabPromote = tabPromote;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists the config fields and, for the five compositions, whether each is null, so true
        // there means not loaded; channelConfig, immerse, extra_info, immerse_text_color and
        // special_lottie_margin_bottom are not included.
        return "TabInfo{" + "type='" + type + '\'' + ", name='" + name + '\'' + ", icon='"
                + icon + '\'' + ", icon_md5='" + icon_md5 + '\'' + ", icon_selected='"
                + icon_selected + '\'' + ", icon_selected_md5='" + icon_selected_md5 + '\''
                + ", name_notLogin='" + name_notLogin + '\'' + ", icon_notLogin='"
                + icon_notLogin + '\'' + ", icon_md5_notLogin='" + icon_md5_notLogin + '\''
                + ", icon_selected_notLogin='" + icon_selected_notLogin + '\''
                + ", icon_selected_md5_notLogin='" + icon_selected_md5_notLogin + '\''
                + ", icon_B='" + icon_B + '\'' + ", icon_B_md5='" + icon_B_md5 + '\''
                + ", icon_B_selected='" + icon_B_selected + '\''
                + ", icon_B_selected_md5='" + icon_B_selected_md5 + '\''
                + ", lot_animation='" + lot_animation + '\'' + ", lot_animation_md5='"
                + lot_animation_md5 + '\'' + ", lot_notlogin='" + lot_notlogin + '\''
                + ", lot_notlogin_md5='" + lot_notlogin_md5 + '\''
                + ", lot_refresh='" + lot_refresh + '\'' + ", lot_refresh_md5='"
                + lot_refresh_md5 + '\'' + ", immerse_lottie='" + immerse_lottie
                + '\'' + ", immerse_lottie_md5='" + immerse_lottie_md5 + '\''
                + ", normal_color='" + normal_color + '\'' + ", selected_color='"
                + selected_color + '\'' + ", disableTabPromote=" + disableTabPromote
                + ", tabPromote=" + tabPromote + ", defaultSelected=" + defaultSelected
                + ", defaultTabPopupText='" + defaultTabPopupText + '\''
                + ", h5TabConfigs=" + h5TabConfigs + ", overlap=" + overlap
                + ", lot_refresh_normal='" + lot_refresh_normal + '\''
                + ", lot_refresh_normal_md5='" + lot_refresh_normal_md5 + '\''
                + ", mLottieJson=" + (mLottieJson == null)
                + ", mLottieNoLoginJson=" + (mLottieNoLoginJson == null)
                + ", mLottieRefreshJson=" + (mLottieRefreshJson == null)
                + ", mLottieRefreshNormalJson=" + (mLottieRefreshNormalJson == null)
                + ", mLottieImmerseJson=" + (mLottieImmerseJson == null) + '}';
    }

    /**
     * Annotation marking generateLottie's type argument; it declares no members, so it only
     * documents the parameter.
     */
    @interface LOTTIE_TYPE {

    }

    /**
     * One H5 page entry for a tab, serialized along with TabInfo; equality and hashing both cover
     * all five fields.
     */
    public static class H5Config implements Serializable {

        private static final long serialVersionUID = 3217674138224854234L;

        public String id;
        public String name;
        public String url;
        public String md5;
        public int showTopNav;

        /**
         * No-argument constructor; all fields start as null or 0.
         */
        public H5Config() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // instanceof, unlike a class check, lets a subclass instance compare equal, and it
            // returns false for null.
            if (!(o instanceof H5Config)) {
                return false;
            }

            H5Config config = (H5Config) o;
            // Objects.equals treats two null strings as equal, so entries that lack the same
            // fields still match.
            return showTopNav == config.showTopNav
                    && Objects.equals(id, config.id)
                    && Objects.equals(name, config.name)
                    && Objects.equals(url, config.url)
                    && Objects.equals(md5, config.md5);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal configs always produce
            // equal hashes.
            return Objects.hash(id, name, url, md5, showTopNav);
        }

        /**
         * id and url must be non-empty, and name is required only when this is not the first tab.
         * Example: id "a", url "u" and a null name is valid for the first tab and invalid for any
         * other.
         */
        public boolean isValid(boolean isFirstTab) {
            return !TextUtils.isEmpty(id)
                    && !TextUtils.isEmpty(url)
                    && (isFirstTab || !TextUtils.isEmpty(name));
        }
    }
}
