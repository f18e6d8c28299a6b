package com.tencent.reading.module.rad.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.imax.RadImaxVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadScreensTest {

    // An ad page opened from an ad link with its item tells the channel list that the item is read; one opened
    // without an item has nothing to show and closes.
    @Test
    public void radPageOpenedWithItsAdItemMarksItReadInItsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RadBaseActivity.class).putExtras(AdIntentBuilder.buildBundle(null,
                Uri.parse("qnreading://rad?url=https%3A%2F%2Fad.example.com%2Fp&newsid=ad-1"), "kb_news_hot"));

        RadBaseActivity page = Robolectric.buildActivity(RadBaseActivity.class, intent).setup().get();

        assertFalse(page.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent read = null;
        for (Intent broadcast : sent) {
            if ("news_had_read_broadcastkb_news_hot".equals(broadcast.getAction())) {
                read = broadcast;
            }
        }
        assertEquals("ad-1", read.getStringExtra("news_id"));

        RadBaseActivity empty = Robolectric.buildActivity(RadBaseActivity.class,
                new Intent(app, RadBaseActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    // An ad page's script that asks for the location gets it only once the user agrees in the page's prompt.
    @Test
    public void adPageGetsTheLocationOnlyWhenTheUserAgrees() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RadDetailActivity.class).putExtras(AdIntentBuilder.buildBundle(null,
                Uri.parse("qnreading://rad?url=https%3A%2F%2Fad.example.com%2Fp&newsid=ad-5"), "kb_news_hot"));
        RadDetailActivity page = Robolectric.buildActivity(RadDetailActivity.class, intent).setup().get();
        final List<Boolean> answers = new ArrayList<>();

        shadowOf((WebView) page.findViewById(R.configVarying.web_view)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://ad.example.com", (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), answers);
    }

    // An imax ad opened from its card, with the card's on-screen bounds, lays out its pages: an ad item with no video
    // or image to enter with gets its landing page alone.
    @Test
    public void imaxAdWithoutMediaShowsItsLandingPageAlone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = AdIntentBuilder.createImaxIntent(app, null,
                Uri.parse("qnreading://rad?url=https%3A%2F%2Fad.example.com%2Fimax&newsid=ad-2"), "kb_news_hot",
                new Rect(0, 400, 720, 800)).intent;
        assertEquals(RadImaxVideoActivity.class.getName(), intent.getComponent().getClassName());

        RadImaxVideoActivity page = Robolectric.buildActivity(RadImaxVideoActivity.class, intent).create().get();

        RecyclerView pages = page.findViewById(R.id.recycler_view);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertFalse(page.isFinishing());
    }

    // An ad link with no url parameter is the landing page itself: its query stays as it is, once.
    @Test
    public void adLinkWithoutUrlParameterKeepsItsQueryOnce() {
        Item item = AdIntentBuilder.buildBundle(null, Uri.parse("https://ad.example.com/p?newsid=ad-3&via=push"),
                "kb_news_hot").getParcelable("com.tencent.reading.detail");

        assertEquals("https://ad.example.com/p?newsid=ad-3&via=push", item.url);
    }

    // The link's other parameters go onto its landing page with their values encoded again, so a value holding an
    // ampersand stays one value.
    @Test
    public void adLinkParameterValueStaysOneValueOnTheLandingPage() {
        Item item = AdIntentBuilder.buildBundle(null,
                Uri.parse("qnreading://rad?url=https%3A%2F%2Fad.example.com%2Fp&newsid=ad-4&pvid=a%26b"), "kb_news_hot")
                .getParcelable("com.tencent.reading.detail");

        assertEquals("a&b", Uri.parse(item.url).getQueryParameter("pvid"));
    }

    // An ad's download button whose text color changes after its data is set redraws its icon in the new color.
    @Test
    public void linkButtonIconFollowsANewTextColor() {
        Item item = new Item();
        item.actionInfo = new ActionInfo();
        item.actionInfo.btnTxt = "Download";
        item.actionInfo.targetType = 2;
        LinkButton button = new LinkButton(RuntimeEnvironment.getApplication());
        button.setData(item, 0, "kb_news_hot", null);
        Drawable white = button.getCompoundDrawables()[0];
        assertNotNull(white);

        button.setTextColor(0xFFFF0000);

        Drawable red = button.getCompoundDrawables()[0];
        assertNotNull(red);
        assertNotSame(white, red);
    }
}
