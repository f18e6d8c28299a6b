/*
 * Bundles one report of fill logs and network logs with a platform tag, app version and chid of
 * 14. The constructor copies the given lists. merge sorts the fill records and collapses them into
 * the first one. toString stamps the current config version and date and then serializes
 * everything with Gson. Call merge before toString to send a single fill record instead of many.
 */
package com.tencent.reading.tad.data;

import com.google.gson.Gson;
import com.tencent.reading.tad.manager.AdConfigManager;
import com.tencent.reading.tad.utils.AdUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Dp3Item implements Serializable {
    private static final long serialVersionUID = 1021006766185415037L;
    /**
     * 当前日志生成的时间 Str date
     */
    private String data;
    /**
     * 配置的版本号，不同于软件版本号 String configversion
     */
    private String configversion;
    /**
     * 平台类型 Str pf
     */
    private String pf;
    /**
     * 软件版本号 String appversion
     */
    private String appversion;
    /**
     * chid，默认值14
     */
    private int chid;
    private ArrayList<Dp3FillItem> adfill;
    private ArrayList<Dp3NetItem> adcost;

    /**
     * Copies each list into a new ArrayList, so later changes to the caller's lists do not reach
     * this report. A null argument leaves that list null.
     */
    public Dp3Item(ArrayList<Dp3NetItem> adcost, ArrayList<Dp3FillItem> adfill) {
        this.pf = "aphone";
        this.appversion = AdUtils.getAppVersion();
        this.chid = 14;
        if (adfill != null) {
            this.adfill = new ArrayList<Dp3FillItem>();
            this.adfill.addAll(adfill);
        }
        if (adcost != null) {
            this.adcost = new ArrayList<Dp3NetItem>();
            this.adcost.addAll(adcost);
        }
    }

    /**
     * 将填充日志adfill排序后合并到第一项中，相同的lid、rid以"1"代替。
     */
    public void merge() {
        // After sorting, records with equal lid are adjacent. For lids L1, L1, L2 the lid string
        // becomes "L1,1,L2", because a value equal to the last distinct one is written as "1". rid
        // is compared only with the last distinct rid, not with the rid of the same lid. Each
        // folded record is removed, so adfill ends with one element.
        if (!AdUtils.isListEmpty(adfill)) {
            Collections.sort(adfill);
            Iterator<Dp3FillItem> iter = adfill.iterator();
            Dp3FillItem head = iter.next();
            String temp_lid = head.lid;
            String temp_rid = head.rid;

            // String.valueOf turns a null lid or rid into the text "null" at the head of the
            // joined string.
            StringBuilder stringBuilder_lid = new StringBuilder(String.valueOf(temp_lid));
            StringBuilder stringBuilder_rid = new StringBuilder(String.valueOf(temp_rid));

            while (iter.hasNext()) {
                Dp3FillItem item = iter.next();
                head.merge(item);
                stringBuilder_lid.append(",");
                stringBuilder_rid.append(",");
                // Compares with the last distinct lid rather than the previous record's lid.
                // Because it is reset only when the value changes, each run of equal values
                // collapses to "1".
                if (AdUtils.isSameString(item.lid, temp_lid)) {
                    stringBuilder_lid.append("1");
                } else {
                    temp_lid = item.lid;
                    stringBuilder_lid.append(item.lid);
                }

                if (AdUtils.isSameString(item.rid, temp_rid)) {
                    stringBuilder_rid.append("1");
                } else {
                    temp_rid = item.rid;
                    stringBuilder_rid.append(item.rid);
                }
                // Removes the record through the iterator, which is allowed while iterating, after
                // its values are folded into head.
                iter.remove();
            }
            head.lid = stringBuilder_lid.toString();
            head.rid = stringBuilder_rid.toString();
        }
    }

    /**
     * Empties the lists but keeps them non-null, so the same report object can be filled again.
     */
    public void clear() {
        if (adfill != null) {
            adfill.clear();
        }
        if (adcost != null) {
            adcost.clear();
        }
    }

    @Override
    public String toString() {
        // Sets configversion and data on each call, so every rendering reflects the time it was
        // produced, not the time the report was built.
        this.configversion = AdConfigManager.getInstance().getConfigVersion();
        this.data = AdUtils.getCurrentData();
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
