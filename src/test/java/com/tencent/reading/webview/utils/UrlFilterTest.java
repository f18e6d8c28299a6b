/*
 * Feeds the UrlFilter singleton two responses to the same ad URL list request: one with ret "0"
 * that lists news.example.com as allowed, then one with ret "1". It checks that the host's filter
 * type is still 1 after the second.
 */
package com.tencent.reading.webview.utils;

import android.app.Application;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.FilterList;
import com.tencent.renews.network.http.request.FormRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlFilterTest {

    @Test
    public void failedListResponseKeepsTheLoadedList() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        FormRequest request = new FormRequest();
        request.tag = HttpTag.AD_BALCK_URL_LIST;
        // getInstance returns one shared filter, so the lists loaded here stay in place for any
        // later test in the same process.
        UrlFilter filter = UrlFilter.getInstance();
        FilterList loaded = new FilterList();
        loaded.setRet("0");
        loaded.getApiWhiteList().setAll(Arrays.asList("news.example.com"));
        filter.onHttpRecvOK(request, loaded);
        assertEquals(1, filter.getHostFilterType("https://news.example.com/a.html"));

        FilterList failed = new FilterList();
        failed.setRet("1");
        // A response whose ret is not "0" is handled as a failure: the list loaded before it is
        // kept rather than replaced.
        filter.onHttpRecvOK(request, failed);
        assertEquals(1, filter.getHostFilterType("https://news.example.com/a.html"));
    }
}
