/*
 * Holds two lists of Strings, api_click_monitor_url and api_exposure_monitor_url. The setters keep
 * the caller's list reference, so each getter returns that same list and later changes made
 * through either side are shared.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;
import java.util.List;

public class MmaData implements Serializable{

    private static final long serialVersionUID = -2000108230877757458L;

    /**
     * List is not itself Serializable, so Java serialization of this object succeeds only if the
     * stored list instances are serializable.
     */
    private List<String> api_click_monitor_url;
    private List<String> api_exposure_monitor_url;

    public List<String> getApi_click_monitor_url() {
        return api_click_monitor_url;
    }

    public List<String> getApi_exposure_monitor_url() {
        return api_exposure_monitor_url;
    }

    public void setApi_click_monitor_url(List<String> api_click_monitor_url) {
        this.api_click_monitor_url = api_click_monitor_url;
    }

    public void setApi_exposure_monitor_url(List<String> api_exposure_monitor_url) {
        this.api_exposure_monitor_url = api_exposure_monitor_url;
    }
}
