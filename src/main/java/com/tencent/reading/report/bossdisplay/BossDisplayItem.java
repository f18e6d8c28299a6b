/*
 * Serializable record of one displayed entry: mkey, the time it happened, a remark and a list of
 * key/value properties. setmProperties turns a Properties table into PropertyItem entries appended
 * to mListItem, and getmProperties hands out that same list.
 */
package com.tencent.reading.report.bossdisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class BossDisplayItem implements Serializable {

    private static final long serialVersionUID = 4205519168738507451L;

    public void setMkey(String mKey) {
        this.mkey = mKey;
    }
    public String mkey;
    public long mHappenTime;
    public static class PropertyItem implements Serializable {
        public String key;
        public String value;
    }
    /**
     * Appends one PropertyItem per entry without clearing the list, so two calls with the same
     * table leave each pair twice. A null table leaves the list unchanged. A non-String key throws
     * ClassCastException, which is caught and printed, so only that entry is skipped. The order
     * follows the Properties key enumeration, which is not insertion order.
     */
    public void setmProperties(Properties Properties) {
        if (null == Properties) {
            return;
        }
        for (Enumeration keys = Properties.keys(); keys.hasMoreElements();) {
            try {
                String kX = (String) keys.nextElement();
                String vX = Properties.getProperty(kX);
                PropertyItem item = new PropertyItem();
                item.key = kX;
                item.value = vX;
                mListItem.add(item);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public ArrayList<PropertyItem> mListItem = new ArrayList<PropertyItem>();
    public String mRemark = "";

    public void setmRemark(String remark) {
        mRemark = remark;
    }
    public String getMkey() {
        return mkey;
    }

    /**
     * Returns the live list, so changes the caller makes alter this item.
     */
    public ArrayList<PropertyItem> getmProperties() {
        return mListItem;
    }

    public String getmRemark() {
        return mRemark;
    }

    public long getmHappenTime() {
        return mHappenTime;
    }

    public void setmHappenTime(long happenTime) {
        this.mHappenTime = happenTime;
    }
}
