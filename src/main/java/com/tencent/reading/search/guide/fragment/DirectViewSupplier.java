/*
 * Bridges calls from a Hippy search page to the native search screen. Most callbacks read values
 * from the incoming HippyMap, post a search event on the shared EventBus and answer through the
 * Promise. onGetCommonData instead gathers state: the sequence number, the stored smartbox session
 * and the current entry report. The callbacks share no state of their own, so they can be called
 * in any order.
 */
package com.tencent.reading.search.guide.fragment;

import android.text.TextUtils;

import com.tencent.common.utils.Base64;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.prefs.SharePreferenceHelper;
import com.tencent.mtt.search.hippy.direct.DirectEventListener;
import com.tencent.reading.search.event.SearchBaseItem;
import com.tencent.reading.search.event.SearchHotItem;
import com.tencent.reading.search.event.SearchWordItem;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.search.report.SearchVReportManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectViewSupplier implements DirectEventListener {
    @Override
    public void onOpenUrl(HippyMap map, Promise promise) {
        LogUtils.d("SearchDirectViewSupplie", "openUrl: ");
        if (promise == null) {
            return;
        }
        if (map == null) {
            promise.resolve(false);
            return;
        }

        String keyword = map.getString("KEYWORD");
        String url = map.getString("URL");
        String hisTitle = map.getString("HIS_TITLE");
        // Resolves false only when all three values are empty; any one of them is enough to open
        // something.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(url) && TextUtils.isEmpty(hisTitle)) {
            promise.resolve(false);
            return;
        }
        // A non-empty history title wins over KEYWORD. For example, KEYWORD "a" with HIS_TITLE "b"
        // posts "b".
        if (!TextUtils.isEmpty(hisTitle)) {
            keyword = hisTitle;
        }
        // With no URL, the keyword is non-empty here, because the empty-input case has already
        // returned. The event then carries only the word.
        if (TextUtils.isEmpty(url)) {
            EventBus.getInstance().post(
                    new SearchHotItem(DirectViewSupplier.class, keyword, 7,
                            "suggest", "", 0));
        } else {
            String finalURL = url;
            // When only a URL arrives, the URL itself becomes the keyword, so the posted item
            // never has an empty word.
            if (TextUtils.isEmpty(keyword)){
                keyword = url;
            }
            LogUtils.d("SearchDirectViewSupplie", "openUrl: 收到了非联想词的打开请求");
            EventBus.getInstance().post(
                    new SearchHotItem(DirectViewSupplier.class, keyword, 7,
                            "suggest", "", 0, finalURL));
        }
        promise.resolve(true);
    }

    @Override
    public void onFillInKeyword(HippyMap map, Promise promise) {
        LogUtils.d("SearchDirectViewSupplie", "fillInKeyword: ");
        if (promise == null) {
            return;
        }
        if (map == null) {
            promise.resolve(false);
            return;
        }

        String keyword = map.getString("KEYWORD");
        // Posts the keyword even when KEYWORD is absent, and always resolves true.
        EventBus.getInstance().post(new SearchWordItem(keyword));
        promise.resolve(true);
    }

    @Override
    public void onHideInputMethod(HippyMap map, Promise promise) {
        LogUtils.d("SearchDirectViewSupplie", "hideInputMethod: ");
        // The event is posted before the promise check, so the input method is hidden even when no
        // answer is expected.
        EventBus.getInstance().post(new SearchBaseItem());
        if (promise != null) {
            promise.resolve("");
        }
    }

    @Override
    public void onGetCommonData(HippyMap map, Promise promise) {
        HippyMap data = new HippyMap();
        String seqno = "" + SearchGuideFragment.SEQ_NO;
        String sessionBase64 = "";
        // The stored session string is re-encoded with ISO-8859-1, which maps each char to one
        // byte, and the result is Base64-encoded. An empty preference leaves session_id as "".
        String sessionIdBase64 = SharePreferenceHelper.getInstance().getString2(
                "key_search_smartbox_session", "");
        if (!TextUtils.isEmpty(sessionIdBase64)) {
            try {
                byte[] sessionByte = sessionIdBase64.getBytes("ISO-8859-1");
                sessionBase64 = Base64.encode(sessionByte);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        data.pushString("seqno", seqno);
        data.pushString("session_id", sessionBase64);

        // entryID is a JSON string; it is "{}" when there is no current entry. If a put fails
        // partway, it holds only the fields added before the failure.
        SearchVReportBean bean = SearchVReportManager.copyCurrentEntry();
        JSONObject obj = new JSONObject();
        if(bean != null) {
            try {
                obj.put("entryScene", bean.getEntryScene());
                obj.put("entryStatus", bean.getEntryStatus());
                obj.put("searchPageStatus", bean.getSearchPageStatus());
                obj.put("entryContent", bean.getEntryContent());
                obj.put("searchPageContent", bean.getSearchPageContent());
                obj.put("entryTime", bean.getEntryTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        data.pushString("entryID", obj.toString());
        if (promise != null) {
            promise.resolve(data);
        }
    }
}
