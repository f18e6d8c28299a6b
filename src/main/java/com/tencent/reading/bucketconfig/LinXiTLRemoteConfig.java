/*
 * Maps experiment ids both to bean classes and to the parsed bean instances for those experiments.
 * The constructor registers three ids in the class map, and parse uses that map to decide what to
 * deserialize. The typed getters read the online map. When an entry is missing or of another type,
 * they store a new default bean and return it, so later calls see the same object.
 */
package com.tencent.reading.bucketconfig;

import android.util.SparseArray;

import com.tencent.reading.bucketconfig.configbean.LinXiConfigBean;
import com.tencent.reading.bucketconfig.configbean.TLAbTestConfigBean;
import com.tencent.reading.bucketconfig.configbean.TLHippyAdConfigBean;
import com.tencent.reading.bucketconfig.configbean.TLSuperPlayerPreloadConfigBean;
import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

public class LinXiTLRemoteConfig implements ConfigModel2, Serializable {
    private static final long serialVersionUID = 8217097164827138124L;
    /**
     * Id-to-class registry, filled here only by the constructor.
     */
    private SparseArray<Class<? extends LinXiConfigBean>> mLXConfigClassList;
    /**
     * Id-to-parsed-bean map, written by DailyTimelineConfigHolder.parse and by the typed getters'
     * fallback.
     */
    private SparseArray<LinXiConfigBean> mLXOnlineConfigList;

    public LinXiTLRemoteConfig() {
        getLXConfigClassList().put(10937, TLAbTestConfigBean.class);
        getLXConfigClassList().put(11197, TLSuperPlayerPreloadConfigBean.class);
        getLXConfigClassList().put(10987, TLHippyAdConfigBean.class);
    }

    public SparseArray<Class<? extends LinXiConfigBean>> getLXConfigClassList() {
        // Created lazily under this object's lock, so the constructor and later callers share one
        // array.
        if (this.mLXConfigClassList == null) {
            synchronized (this) {
                if (this.mLXConfigClassList == null) {
                    this.mLXConfigClassList = new SparseArray<>();
                }
            }
        }
        return this.mLXConfigClassList;
    }

    public SparseArray<LinXiConfigBean> getLXOnlineConfigList() {
        if (this.mLXOnlineConfigList == null) {
            synchronized (this) {
                if (this.mLXOnlineConfigList == null) {
                    this.mLXOnlineConfigList = new SparseArray<>();
                }
            }
        }
        return this.mLXOnlineConfigList;
    }

    public TLAbTestConfigBean getTLABTestConfigBean() {
        LinXiConfigBean linXiConfigBean = getLXOnlineConfigList().get(10937);
        // instanceof also rejects null, so an absent id falls through to creating a default bean.
        if (linXiConfigBean instanceof TLAbTestConfigBean) {
            return (TLAbTestConfigBean) linXiConfigBean;
        }
        TLAbTestConfigBean tLAbTestConfigBean = new TLAbTestConfigBean();
        // Storing the fallback means later calls return this same instance instead of a new one.
        getLXOnlineConfigList().put(10937, tLAbTestConfigBean);
        return tLAbTestConfigBean;
    }

    public TLHippyAdConfigBean getTLHippyAdConfigBean() {
        // Same lookup-or-create pattern as above, for the ad bean id.
        LinXiConfigBean linXiConfigBean = getLXOnlineConfigList().get(10987);
        if (linXiConfigBean instanceof TLHippyAdConfigBean) {
            return (TLHippyAdConfigBean) linXiConfigBean;
        }
        TLHippyAdConfigBean tLHippyAdConfigBean = new TLHippyAdConfigBean();
        getLXOnlineConfigList().put(10987, tLHippyAdConfigBean);
        return tLHippyAdConfigBean;
    }

    public TLSuperPlayerPreloadConfigBean getTLSuperPlayerPreloadConfigBean() {
        // Same lookup-or-create pattern, for the player preload bean id.
        LinXiConfigBean linXiConfigBean = getLXOnlineConfigList().get(11197);
        if (linXiConfigBean instanceof TLSuperPlayerPreloadConfigBean) {
            return (TLSuperPlayerPreloadConfigBean) linXiConfigBean;
        }
        TLSuperPlayerPreloadConfigBean tLSuperPlayerPreloadConfigBean = new TLSuperPlayerPreloadConfigBean();
        getLXOnlineConfigList().put(11197, tLSuperPlayerPreloadConfigBean);
        return tLSuperPlayerPreloadConfigBean;
    }
}
