package com.tencent.reading.miniapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.componment.CommonPrivacyDialog;
import com.tencent.thinker.bizservice.router.Router;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiniAppActivityTest {

    // A mini program's card opens the mini-app host, whose page asks once for the program's privacy terms; the
    // left button agrees and keeps the agreement for that program.
    @Test
    public void cardOpensTheMiniAppPageWhichAsksForThePrivacyAgreement() {
        Router.init();
        WxPkgEntity pkg = new WxPkgEntity();
        pkg.name = "wx-pkg-1";
        pkg.pkgName = "Weather";
        RssCatListItem card = new RssCatListItem();
        card.wxpkg = pkg;
        Item item = new Item();
        item.setId("m1");
        item.card = card;
        Intent start = new Intent().putExtra("com.tencent.reading.detail", (Parcelable) item);

        FragmentActivity host = Robolectric.buildActivity(MiniAppActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MiniAppFragment page = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiniAppFragment) {
                page = (MiniAppFragment) f;
            }
        }
        assertNotNull(page);
        assertFalse(MiniAppPrivacy.isAgreed("wx-pkg-1"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPrivacyDialog);
        // The user reads the terms before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(CommonPrivacyDialog.BUTTON_LEFT_ID).performClick();
        assertTrue(MiniAppPrivacy.isAgreed("wx-pkg-1"));
    }
}
