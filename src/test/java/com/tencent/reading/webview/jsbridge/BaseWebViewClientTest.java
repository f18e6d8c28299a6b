package com.tencent.reading.webview.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewClientTest {

    // A certificate error on another site's page shows the warning; its confirm button cancels
    // the load as its cancel button does, so the page never loads over that connection.
    @Test
    public void theWarningOfABadCertificateNeverLetsThePageLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        BaseWebViewClient client = new BaseWebViewClient(new Object(), null, activity);
        client.setCurrUrl("https://news.example.org/a.html");

        client.onReceivedSslError(null, handler, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[cancel]", answers.toString());
    }

    // A client made without its activity (the search results' pages) shows the same warning in
    // its web view's screen, so the error is still answered and the page does not wait forever.
    @Test
    public void aClientWithoutItsActivityStillAnswersABadCertificate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        BaseWebViewClient client = new BaseWebViewClient(new Object());
        client.setCurrUrl("https://news.example.org/a.html");

        client.onReceivedSslError(new WebView(activity), handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[cancel]", answers.toString());
    }
}
