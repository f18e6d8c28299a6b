/*
 * Holds a parsed remote configuration response: an envelope of ret and version, plus a Data block
 * of feature switches, report rates and lists of downloadable resources and plugins. The types
 * implement Serializable with fixed serialVersionUID values so that stored copies can be read
 * back, and ResInfo is also Parcelable so it can be passed between Android components. Callers
 * check isValid on the envelope and then read switches through the accessor methods, which handle
 * a missing data block by returning null lists or default values. getWxPkgTask gathers every
 * PartnerWxPkg entry into one task list through PartnerWxPkg.getValidTasks.
 */
package com.tencent.reading.lua;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KBConfigData implements Serializable {
    /**
     * Java serialization rejects stored data whose id differs from the class's id, so changing
     * this value makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -1879768359706191663L;

    public String ret;

    public String version;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 7927298696981269845L;
        public PushInfo pushInfo;

        /**
         * Starts at 1 on a fresh instance, so the switch stays on unless the config gives it
         * another value; useCommentEmotionA also reports true when data is missing.
         */
        public int useCommentEmotionA = 1;

        public int useDropFrameMonitor;

        public List<PartnerWxPkg> partnerWxPkg;

        public int retrieveFrameFromVideo;

        public int searchDisableWebView = 1;

        public int backToRecommendChannel = 1;

        public int disableFullNewsPreload;

        /**
         * Url搜索时打开的地址
         */
        public String searchWebViewUrl;

        /**
         * Unlike the int switches around it, this flag is a string, and it starts at "0".
         */
        public String enableAppGrayScale = "0";

        public int disableMiniAppPreInit;
        public int canReportImageLibPerformance;
        public float imageLibPerformanceReportRate;
        public int imageLibPerformanceReportStep;
        public long maxCacheSeconds;
        public int listImagePreloadMaxCount;
        public List<String> slowImageHosts;
        /**
         * 详情页是否展示广告
         */
        public int enableNewsDetailAd;
        public int enablePts;
        public String doubleClickQuit;
        public int enableReplugin;
        /**
         * 支持加载在另一个插件启动子插件的配置
         */
        public int enableSubPlugin;
        public int enablePreloadSubPlugin;

        /**
         * resInfo, pluginInfo and ptsInfo all use the ResInfo shape and are read through
         * getResInfo, getPluginInfo and getPtsInfo.
         */
        public List<ResInfo> resInfo;
        public List<ResInfo> pluginInfo;
        public List<ResInfo> ptsInfo;
        public List<PtsFeedsMapRule> ptsFeedsMapRules;
        public int enableViolaCell;
        public int enableViolaNovelPreload;
        public List<PtsFeedsMapRule> violaCellMapRules;
        public ResInfo violaItemResInfo;
        public ResInfo violaNovelPreloadJs;
        //webView退出时时候释放内存
        public int webViewCleanOnDestroy;

        public int videoPreLoadDuration;

        public String wxMiniProgramId;

        public static class PushInfo implements Serializable {
            private static final long serialVersionUID = 113931926377685230L;
            public LuaScriptConfig lua;
            public List<LuaVersionDistribution> luaVersionDistribution;


            public static class LuaScriptConfig implements Serializable {
                private static final long serialVersionUID = -1208628680151386482L;

                public String version;
                public String script;
                public String sign;
                public int mode;

                /**
                 * Valid only when version, script and sign are all non-empty; mode is not checked,
                 * so 0 passes.
                 */
                public boolean isValid() {
                    return !TextUtils.isEmpty(version) && !TextUtils.isEmpty(script) && !TextUtils.isEmpty(sign);
                }

                @Override
                public String toString() {
                    return "LuaScriptConfig{" +
                            "version='" + version + '\'' +
                            ", script='" + script + '\'' +
                            ", sign='" + sign + '\'' +
                            ", mode=" + mode +
                            '}';
                }
            }

            public class LuaVersionDistribution implements Serializable {
                private static final long serialVersionUID = -4333744644223906447L;
                public LuaScriptConfig lua;
                public List<String> proguardKey;

                /**
                 * Requires a valid nested lua config and a non-null proguardKey list; an empty
                 * list still passes.
                 */
                public boolean isValid() {
                    return lua != null && lua.isValid()
                            && proguardKey != null;
                }

                @Override
                public String toString() {
                    return "LuaVersionDistribution{" +
                            "lua=" + lua +
                            ", proguardKey=" + proguardKey +
                            '}';
                }
            }

            @Override
            public String toString() {
                return "PushInfo{" +
                        "lua=" + lua +
                        ", luaVersionDistribution=" + luaVersionDistribution +
                        '}';
            }
        }

        /**
         * Resource descriptor that can be sent through a Parcel and also stored with Java
         * serialization.
         */
        public static class ResInfo implements Parcelable, Serializable {
            private static final long serialVersionUID = -8999681210298292330L;
            public String id;
            public long size;
            public String version;
            public String md5;
            public String downloadUrl;
            public String resFilePath;
            public String localFilePath;
            public int type;
            public int enable;

            public ResInfo() {

            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, with enable between
             * downloadUrl and resFilePath on both sides. A Parcel carries no field names, so
             * moving a line on one side only shifts every later value into the wrong field.
             */
            protected ResInfo(Parcel in) {
                id = in.readString();
                size = in.readLong();
                version = in.readString();
                md5 = in.readString();
                downloadUrl = in.readString();
                enable = in.readInt();
                resFilePath = in.readString();
                localFilePath = in.readString();
                type = in.readInt();
            }

            /**
             * The Parcelable contract requires this static CREATOR; Android uses it to rebuild
             * single instances and arrays from a Parcel.
             */
            public static final Creator<ResInfo> CREATOR = new Creator<ResInfo>() {
                @Override
                public ResInfo createFromParcel(Parcel in) {
                    return new ResInfo(in);
                }

                @Override
                public ResInfo[] newArray(int size) {
                    return new ResInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeLong(size);
                dest.writeString(version);
                dest.writeString(md5);
                dest.writeString(downloadUrl);
                dest.writeInt(enable);
                dest.writeString(resFilePath);
                dest.writeString(localFilePath);
                dest.writeInt(type);
            }

            @Override
            public String toString() {
                return "ResInfo{" +
                        "id='" + id + '\'' +
                        ", size=" + size +
                        ", version='" + version + '\'' +
                        ", md5='" + md5 + '\'' +
                        ", downloadUrl='" + downloadUrl + '\'' +
                        ", resFilePath='" + resFilePath + '\'' +
                        ", localFilePath='" + localFilePath + '\'' +
                        ", type=" + type +
                        ", enable=" + enable +
                        '}';
            }

            /**
             * A usable resource needs an id, a download URL and an md5. Size, version and the
             * local paths are not checked, so an entry with size 0 still counts as valid.
             */
            public boolean isValid() {
                return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(downloadUrl)
                        && !TextUtils.isEmpty(md5);
            }
        }

        public static class PtsFeedsMapRule implements Serializable {
            private static final long serialVersionUID = 5038546091672591788L;
            public int itemType;
            public String styleId;
            public String articleType;
            public String picShowType;

            public int matchType;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "pushInfo=" + pushInfo +
                    "retrieveFrameFromVideo=" + retrieveFrameFromVideo +
                    "doubleClickQuit= " + doubleClickQuit +
                    "\npushInfo=" + pushInfo +
                    '}';
        }
    }

    /**
     * ret must equal "0" exactly and version must be non-empty. data is not checked, so a valid
     * envelope can still have null data, which the accessors below handle. Example: ret "0" with
     * version "5" gives true; ret "00", or ret "0" with an empty version, gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(ret) && "0".equals(ret)
                && !TextUtils.isEmpty(version);
    }

    /**
     * Always returns a non-null list, which is empty when data or partnerWxPkg is missing. Each
     * package adds what getValidTasks returns: one task for a named package and nothing for an
     * unnamed one, so three packages where one has a blank name give two tasks.
     */
    public List<PartnerWxPkg.PartnerWxPkgTask> getWxPkgTask() {
        List<PartnerWxPkg.PartnerWxPkgTask> wxPkgTasks = new ArrayList<>();
        if (data != null && data.partnerWxPkg != null) {
            for (PartnerWxPkg partnerWxPkg : data.partnerWxPkg) {
                List<PartnerWxPkg.PartnerWxPkgTask> partnerWxPkgTasks = partnerWxPkg.getValidTasks();
                if (partnerWxPkgTasks != null) {
                    wxPkgTasks.addAll(partnerWxPkgTasks);
                }
            }
        }
        return wxPkgTasks;
    }

    /**
     * These list getters return null, not an empty list, when data is missing, so callers must
     * null-check before iterating.
     */
    public List<Data.ResInfo> getResInfo() {
        return data == null ? null : data.resInfo;
    }

    public List<Data.ResInfo> getPluginInfo() {
        return data == null ? null : data.pluginInfo;
    }

    public List<Data.PtsFeedsMapRule> getPtsFeedsMapRule() {
        return data == null ? null : data.ptsFeedsMapRules;
    }

    public List<Data.ResInfo> getPtsInfo() {
        return data == null ? null : data.ptsInfo;
    }

    /**
     * Returns the raw int, or 0 when data is missing. The boolean accessors such as
     * enableSubPlugin treat only exactly 1 as on, so a config value of 2 reads as 2 here but as
     * false there.
     */
    public int enablePts() {
        return data == null ? 0 : data.enablePts;
    }

    public int enableReplugin() {
        return data == null ? 0 : data.enableReplugin;
    }

    @Override
    public String toString() {
        return "KBConfigData{" +
                "ret='" + ret + '\'' +
                ", version='" + version + '\'' +
                ", data=" + data +
                '}';
    }

    public boolean enablePreloadSubPlugin() {
        return data != null && data.enablePreloadSubPlugin == 1;
    }

    public boolean enableSubPlugin() {
        return data != null && data.enableSubPlugin == 1;
    }

    /**
     * Unlike the other boolean switches, a missing data block counts as enabled. When data is
     * present, only the value 1 enables it, so 0 or 2 give false.
     */
    public boolean useCommentEmotionA() {
        if (data == null) return true;
        return data.useCommentEmotionA == 1;
    }

    public boolean useDropFrameMonitor() {
        return data != null && data.useDropFrameMonitor == 1;
    }

    public int enableViolaCell() {
        return data == null ? 0 : data.enableViolaCell;
    }

    public boolean enableViolaNovelPreload() {
        return data != null && data.enableViolaNovelPreload == 1;
    }

    public List<Data.PtsFeedsMapRule> getViolaCellMapRule() {
        return data == null ? null : data.violaCellMapRules;
    }

    /**
     * Returns null when either data or the entry itself is missing.
     */
    public Data.ResInfo getViolaItemResInfo() {
        return data == null ? null : data.violaItemResInfo;
    }

    public Data.ResInfo getViolaNovelPreloadJsRes() {
        return data == null ? null : data.violaNovelPreloadJs;
    }
}
