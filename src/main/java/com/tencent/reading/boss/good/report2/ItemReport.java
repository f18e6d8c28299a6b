/*
 * Builds one of three video item reports (start, finish or error), chosen by the reportType given
 * to create. setItem pulls the id, video id, sequence number and video info from an Item. The
 * flag, time and page setters fill the fields the chosen report needs, and extra params arrive
 * through BaseReport as customParams. Each report type reads only its own subset of fields.
 */
package com.tencent.reading.boss.good.report2;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report.VideoErrorReport;
import com.tencent.reading.boss.good.report.VideoFinishReport;
import com.tencent.reading.boss.good.report.VideoStartReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Map;

import org.json.JSONObject;

public class ItemReport extends BaseReport {

    private String itemId;
    private String itemKey;
    private String seqNo;
    private String videoInfo;
    private String inFlag;
    private String outFlag;
    private long startTime;
    private long endTime;
    private int pageType;
    private String extraValue;

    /**
     * Fixed at creation: 1 is start, 2 is finish and 3 is error. Any other value makes report send
     * nothing.
     */
    private final int reportType;

    private ItemReport(int reportType) {
        this.reportType = reportType;
    }

    public static ItemReport create(int reportType) {
        return new ItemReport(reportType);
    }

    /**
     * A null item leaves all item fields unset, so they reach the report as null.
     */
    public ItemReport setItem(Item item) {
        if (item == null) return this;
        itemId = item.getId();
        // The video id is derived from the item by ElementInfoHelper rather than read as a plain
        // field.
        itemKey = ElementInfoHelper.getVideoId(item);
        seqNo = item.getSeq_no();
        videoInfo = item.getVideoCommon();
        return this;
    }

    public ItemReport setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public ItemReport setInFlag(boolean manualExit) {
        // true gives "1" and false gives "0". If this is never called, inFlag stays null.
        inFlag = manualExit ? "1" : "0";
        return this;
    }

    public ItemReport setOutFlag(boolean manualExit) {
        outFlag = manualExit ? "1" : "0";
        return this;
    }

    public ItemReport setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ItemReport setPageTypeAndExtra(int pageType, String extraValue) {
        this.pageType = pageType;
        this.extraValue = extraValue;
        return this;
    }

    public ItemReport addParams(Map<String, String> values) {
        putParams(values);
        return this;
    }

    /**
     * Behaves like BaseReport.mergeParams, so when params is still empty the given JSON is adopted
     * by reference.
     */
    public ItemReport mergeJsonParams(JSONObject json) {
        mergeParams(json);
        return this;
    }

    @Override
    void validate() {
        if (MobileUtil.isDebuggable()) {
            if (!TextUtils.isEmpty(itemId)) {
                TextUtils.isEmpty(itemKey);
            }
        }
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        // 1 = start, 2 = finish, 3 = error
        switch (reportType) {
            case 1:
                // The start report sends only the item fields and inFlag. Times, outFlag and page
                // data are ignored.
                VideoStartReport.report(params, itemId, itemKey, seqNo, videoInfo, inFlag, customParams, enabled);
                break;
            case 2:
                // Times are sent as decimal strings, so an unset time goes out as "0".
                VideoFinishReport.report(
                        params,
                        itemId,
                        itemKey,
                        seqNo,
                        videoInfo,
                        inFlag,
                        outFlag,
                        String.valueOf(startTime),
                        String.valueOf(endTime),
                        customParams,
                        enabled
                );
                break;
            case 3:
                // pageType is sent as a string, so it is "0" when never set. The argument after it
                // is always "0".
                VideoErrorReport.report(
                        params,
                        itemId,
                        itemKey,
                        seqNo,
                        videoInfo,
                        inFlag,
                        String.valueOf(pageType),
                        "0",
                        extraValue,
                        customParams,
                        enabled
                );
                break;
        }
    }
}
