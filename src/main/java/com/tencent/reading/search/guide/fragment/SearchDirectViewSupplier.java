/*
 * Answers the callbacks that the Hippy direct-search page makes, and resolves each JS promise when
 * a promise is given. onGetCommonData returns the sequence number, the session id and the entry
 * info. The other callbacks turn page actions into EventBus events: hiding the keyboard, filling
 * the input box, or starting a keyword or URL search. The session value comes from preferences
 * under "key_search_smartbox_session", which SearchGuideFragment writes from association
 * responses.
 */
package com.tencent.reading.search.guide.fragment;

import android.text.TextUtils;

import com.tencent.common.utils.Base64;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.hippy.direct.DirectEventListener;
import com.tencent.reading.search.event.SearchEvent2;
import com.tencent.reading.search.event.KeyWordChangeEvent;
import com.tencent.reading.search.event.TextInputEvent;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.search.report.SearchVReportManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDirectViewSupplier implements DirectEventListener {

    @Override
    public void onGetCommonData(HippyMap params, final Promise resultJSCallback) {
        HippyMap result = new HippyMap();

        // SearchGuideFragment resets SEQ_NO in every onCreate, so this value matches the iSeqNo
        // that requestSmartBox sends.
        String seqno = SearchGuideFragment.SEQ_NO + "";
        String sessionId = PrefsHelper.getInstance().getString2("key_search_smartbox_session", "");

        String sessionString = "";
        if (!TextUtils.isEmpty(sessionId)) {
            try {
                // The session is stored as an ISO-8859-1 string built from raw bytes, so encoding
                // it with the same charset gives back the original bytes before Base64. If this
                // fails, session_id stays "".
                sessionString = Base64.encode(sessionId.getBytes("ISO-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        result.pushString("seqno", seqno);
        result.pushString("session_id", sessionString);

        SearchVReportBean reportBean = SearchVReportManager.getCurrent();

        // Stays "{}" when no report bean is current, so the page still receives valid JSON.
        JSONObject entryID = new JSONObject();
        if (reportBean != null) {
            try {
                entryID.put("entryScene", reportBean.entryScene);
                entryID.put("entryStatus", reportBean.entryStatus);
                entryID.put("searchPageStatus", reportBean.searchPageStatus);
                entryID.put("entryContent", reportBean.entryContent);
                entryID.put("searchPageContent", reportBean.searchPageContent);
                entryID.put("entryTime", reportBean.entryTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result.pushString("entryID", entryID.toString());

        // A null promise just means the page gets no reply; the result map is still built.
        if (resultJSCallback != null) {
            resultJSCallback.resolve(result);
        }

    }

    @Override
    public void onHideInputMethod(HippyMap params, final Promise resultJSCallback) {

        LogUtils.d("SearchDirectViewSupplie", "hideInputMethod: ");

        EventBus.getInstance().post(new SearchEvent2());

        if (resultJSCallback != null) {
            resultJSCallback.resolve("");
        }

    }

    @Override
    public void onFillInKeyword(HippyMap params, final Promise resultJSCallback) {

        LogUtils.d("SearchDirectViewSupplie", "fillInKeyword: ");

        boolean result = false;

        // Unlike onHideInputMethod, a null promise returns here before any event is posted, so the
        // keyword is not filled.
        if (resultJSCallback == null) {
            return;
        }

        if (params != null) {
            String content = params.getString("KEYWORD");
            EventBus.getInstance().post(new TextInputEvent(content));
            result = true;
        }

        resultJSCallback.resolve(result);

    }

    @Override
    public void onOpenUrl(HippyMap params, final Promise resultJSCallback) {

        LogUtils.d("SearchDirectViewSupplie", "openUrl: ");

        boolean result = false;

        if (resultJSCallback == null) {
            return;
        }

        if (params != null) {

            String hint = params.getString("KEYWORD");
            String url = params.getString("URL");
            String hisTitle = params.getString("HIS_TITLE");

            // Resolves false only when KEYWORD, URL and HIS_TITLE are all empty; otherwise it
            // posts an event and resolves true.
            if (TextUtils.isEmpty(hint) && TextUtils.isEmpty(url) && TextUtils.isEmpty(hisTitle)) {
                result = false;
            } else {
                result = true;

                String relChannelId = "";

                // HIS_TITLE takes priority over KEYWORD; for example, KEYWORD "a" with HIS_TITLE
                // "b" searches for "b".
                if (!TextUtils.isEmpty(hisTitle)) {
                    hint = hisTitle;
                }

                // With no URL this posts a plain keyword change. With a URL, the event carries it,
                // and the URL itself is used as the display text when there is no keyword.
                if (TextUtils.isEmpty(url)) {
                    EventBus.getInstance().post(new KeyWordChangeEvent(SearchDirectViewSupplier.class, hint, 7, "suggest", relChannelId, 0));
                } else {

                    if (TextUtils.isEmpty(hint)) {
                        hint = url;
                    }

                    LogUtils.d("SearchDirectViewSupplie", "openUrl: 收到了非联想词的打开请求");

                    EventBus.getInstance().post(new KeyWordChangeEvent(SearchDirectViewSupplier.class, hint, 7, "suggest", relChannelId, 0, url));
                }
            }
        }

        resultJSCallback.resolve(result);

    }
}
