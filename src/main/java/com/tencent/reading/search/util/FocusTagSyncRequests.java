/*
 * Builds the HTTP requests that sync the current user's followed tags with the server. The write
 * path reads the tag changes stored for the current uin from FocusTagDataManager. It splits
 * additions and deletions into batches of 20 and puts the i-th add batch and the i-th delete batch
 * into one request. The read-only path sends one request with empty lists. Both paths attach the
 * focus list version from AppSharedPrefs and log each request's identifier.
 */
package com.tencent.reading.search.util;

import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FocusTagSyncRequests {
    /**
     * Returns at least one request: with no changes, the else branch still builds one request with
     * empty lists so that the version is sent.
     */
    public static List<HttpRequest3> buildWriteSyncRequests() {
        /*
         * 每个请求至多携带20个添加与20个删除的关注数据（两者的限制是独立的）；
         * 标签名称分别组装成 addlist、dellist、dellistbyid 参数，与 version 一起发出。
         */

        List<HttpRequest3> result = new ArrayList<>();
        String uid = GuestUtil.getUin();
        List<FocusTag> changes = FocusTagDataManager.getInstance().getAllFocusTagsByUin(uid);
        String version = AppSharedPrefs.getFocusListVersion();

        // 扫描本地变更
        List<String> scannedAddList = new ArrayList<>();
        List<String> scannedDelList = new ArrayList<>();
        List<String> scannedDelListById = new ArrayList<>();

        // Operation codes other than 0 and 1 are ignored. Deleted names and ids are added
        // together, so the two deletion lists keep the same length and order.
        for (FocusTag ft : changes) {
            // 0: 添加, 1: 删除
            if (ft.getOperation() == 0) {
                scannedAddList.add(ft.getTagName());
            }
            if (ft.getOperation() == 1) {
                scannedDelList.add(ft.getTagName());
                scannedDelListById.add(ft.getTagId());
            }
        }

        // 构建组装关注列表的请求, 每一条 add/del/delById 请求分片均由一个请求来完成
        List<List<String>> truncatedAddList = splitIntoChunks(20, scannedAddList);
        List<List<String>> truncatedDelList = splitIntoChunks(20, scannedDelList);
        // Both deletion lists have equal length, so their chunks line up one to one, and the loop
        // below can index both with the same i.
        List<List<String>> truncatedDelListById = splitIntoChunks(20, scannedDelListById);

        // Example: 45 additions and 12 deletions give add chunks of 20, 20 and 5 and one delete
        // chunk, so 3 requests are built; the second and third carry empty delete lists.
        int reqCnt = Math.max(truncatedDelList.size(), truncatedAddList.size());

        if (reqCnt > 0) {
            for (int i = 0; i < reqCnt; i++) {
                String addList = i < truncatedAddList.size()
                        ? StringFormatUtils.joinList(truncatedAddList.get(i), ",") : "";
                String delList = "";
                String delListsById = "";
                if (i < truncatedDelList.size()) {
                    delList = StringFormatUtils.joinList(truncatedDelList.get(i), ",");
                    delListsById = StringFormatUtils.joinList(truncatedDelListById.get(i), ",");
                }

                HttpRequestImpl request =
                        TencentNewsBase.buildSyncFocusListRequest(addList, delList, delListsById, version);
                result.add(request);
                UploadLogManager.debug(
                        "FocusTagSync",
                        String.format(
                                Locale.CHINA,
                                "generating write focus sync request...(version = %s, addList = %s, delList = %s, requestId = %s)",
                                version,
                                truncatedAddList,
                                truncatedDelList,
                                HttpRequest3.getIdentifier(request)));
            }
        } else {
            HttpRequestImpl request =
                    TencentNewsBase.buildSyncFocusListRequest("", "", "", version);
            result.add(request);
            UploadLogManager.debug(
                    "FocusTagSync",
                    String.format(
                            Locale.CHINA,
                            "generating write focus sync request...(version = %s, addList = empty, delList = empty, requestId = %s)",
                            version,
                            HttpRequest3.getIdentifier(request)));
        }

        return result;
    }

    /**
     * Reads the stored version and sends it in a single request with no add or delete entries,
     * leaving local changes out.
     */
    public static List<HttpRequest3> buildReadOnlySyncRequests() {
        String version = AppSharedPrefs.getFocusListVersion();
        List<HttpRequest3> result = new ArrayList<>(1);
        HttpRequestImpl request =
                TencentNewsBase.buildSyncFocusListRequest("", "", "", version);
        result.add(request);
        UploadLogManager.debug(
                "FocusTagSync",
                String.format(
                        Locale.CHINA,
                        "generating read-only focus sync request...(version = %s, requestId = %s)",
                        version,
                        HttpRequest3.getIdentifier(request)));
        return result;
    }


    /**
     * Returns consecutive slices of at most chunkSize items, and the last slice may be shorter.
     * Input that CollectionUtils.isEmpty reports empty, or a chunkSize of zero or less, gives an
     * empty list. The slices are subList views, so a structural change to the input afterwards
     * makes them unusable.
     */
    private static List<List<String>> splitIntoChunks(int chunkSize, List<String> input) {
        List<List<String>> ret = new ArrayList<>();
        if (CollectionUtils.isEmpty(input) || chunkSize <= 0) return ret;

        int cnt = input.size();
        int rem = cnt;
        int i = 0;
        // Example: 45 items with chunkSize 20 take the slices [0,20) and [20,40) here, leaving rem
        // at 5 and i at 40.
        while (rem >= chunkSize) {
            ret.add(input.subList(i, i + chunkSize));
            i += chunkSize;
            rem -= chunkSize;
        }
        // Skipped when cnt is an exact multiple of chunkSize, so no empty trailing slice is added;
        // otherwise this adds the remainder, such as [40,45).
        if (i < cnt) {
            ret.add(input.subList(i, cnt));
        }

        return ret;
    }
}
