/*
 * Sets ".example.com" as the only secure domain, then checks that a bridge method marked
 * @PrivacyJSMethod answers only pages on that domain, while an unmarked method answers any page.
 */
package com.tencent.reading.webview.jsbridge;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsSecureDomainTest {

    /**
     * Bridge only supplies two Method objects, one carrying the privacy annotation and one without
     * it.
     */
    static class Bridge {
        @PrivacyJSMethod
        public void readPrivateData() {
        }

        public void readPublicData() {
        }
    }

    @Test
    public void privateScriptMethodsAnswerOnlyTrustedPages() throws Exception {
        JsSecureDomain.setSecureDomains(Arrays.asList(".example.com"));
        Method privateMethod = Bridge.class.getMethod("readPrivateData");
        Method publicMethod = Bridge.class.getMethod("readPublicData");

        assertTrue(JsSecureDomain.checkSecurity("https://news.example.com/a.html", privateMethod));
        // A host outside the list, and a file URL, which has no host at all, are both refused for
        // the private method.
        assertFalse(JsSecureDomain.checkSecurity("https://example.org/a.html", privateMethod));
        assertFalse(JsSecureDomain.checkSecurity("file:///sdcard/a.html", privateMethod));
        assertTrue(JsSecureDomain.checkSecurity("https://example.org/a.html", publicMethod));
    }
}
