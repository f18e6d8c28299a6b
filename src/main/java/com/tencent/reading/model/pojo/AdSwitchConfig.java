/*
 * Holds ad display switches for list and content pages: a default int per page kind, open-only and
 * close-only string lists, an override string and an SDK status. List getters create and store an
 * empty ArrayList when the field is null, so callers can iterate or add without null checks. The
 * status setter keeps values within 0..7, but the public field can be written around it.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdSwitchConfig implements Serializable {
    private static final long serialVersionUID = 3456437050933891815L;
    public int adSDKStatus;
    public List<String> contentPageADCloseOnly;
    /**
     * Starts at -1, not 0, so an instance whose field is never assigned reports -1 from
     * getContentPageADDefault; listPageADDefault uses the same starting value.
     */
    public int contentPageADDefault = -1;
    public List<String> contentPageADOpenOnly;
    public List<String> listPageADCloseOnly;
    public int listPageADDefault = -1;
    public List<String> listPageADOpenOnly;
    public String override;

    public int getAdSDKStatus() {
        return this.adSDKStatus;
    }

    public List<String> getContentPageADCloseOnly() {
        // The new list is stored back, so later calls return the same instance and anything a
        // caller adds stays in this config; the other three list getters work the same way.
        if (this.contentPageADCloseOnly == null) {
            this.contentPageADCloseOnly = new ArrayList();
        }
        return this.contentPageADCloseOnly;
    }

    public int getContentPageADDefault() {
        return this.contentPageADDefault;
    }

    public List<String> getContentPageADOpenOnly() {
        if (this.contentPageADOpenOnly == null) {
            this.contentPageADOpenOnly = new ArrayList();
        }
        return this.contentPageADOpenOnly;
    }

    public List<String> getListPageADCloseOnly() {
        if (this.listPageADCloseOnly == null) {
            this.listPageADCloseOnly = new ArrayList();
        }
        return this.listPageADCloseOnly;
    }

    public int getListPageADDefault() {
        return this.listPageADDefault;
    }

    public List<String> getListPageADOpenOnly() {
        if (this.listPageADOpenOnly == null) {
            this.listPageADOpenOnly = new ArrayList();
        }
        return this.listPageADOpenOnly;
    }

    public String getOverride() {
        return StringUtils2.nullToEmpty(this.override);
    }

    public void setAdSDKStatus(int adSDKStatus) {
        // Out-of-range input is not rejected but replaced by 7: -1 gives 7 and 8 gives 7, while 0
        // and 7 pass through unchanged.
        if (adSDKStatus < 0 || adSDKStatus > 7) {
            this.adSDKStatus = 7;
        } else {
            this.adSDKStatus = adSDKStatus;
        }
    }

    public void setContentPageADCloseOnly(List<String> contentPageADCloseOnly) {
        // Stores the caller's list reference itself; null is accepted, and the next getter call
        // then replaces it with an empty list.
        this.contentPageADCloseOnly = contentPageADCloseOnly;
    }

    public void setContentPageADDefault(int contentPageADDefault) {
        this.contentPageADDefault = contentPageADDefault;
    }

    public void setContentPageADOpenOnly(List<String> contentPageADOpenOnly) {
        this.contentPageADOpenOnly = contentPageADOpenOnly;
    }

    public void setListPageADCloseOnly(List<String> listPageADCloseOnly) {
        this.listPageADCloseOnly = listPageADCloseOnly;
    }

    public void setListPageADDefault(int listPageADDefault) {
        this.listPageADDefault = listPageADDefault;
    }

    public void setListPageADOpenOnly(List<String> listPageADOpenOnly) {
        this.listPageADOpenOnly = listPageADOpenOnly;
    }

    public void setOverride(String override) {
        this.override = override;
    }
}
