/*
 * Parcels a card carrying a mini-app package entity, with one file entry and a disclaimer, plus
 * two plain fields, and checks the copy. The entity is nested inside the card's parcel, so any
 * mismatch between its writes and reads would shift the fields that follow it.
 */
package com.tencent.reading.model.pojo;

import android.app.Application;
import android.os.Parcel;

import com.tencent.reading.lua.PartnerWxPkg;
import com.tencent.reading.miniapp.entity.WxPkgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RssCatListItemTest {

    @Test
    public void miniAppPackageSurvivesTheParcelThatOpensMiniAppActivity() {
        RssCatListItem card = new RssCatListItem();
        card.wxpkg = new WxPkgEntity();
        card.wxpkg.name = "partner-1";
        card.wxpkg.pkgName = "Weather";
        card.wxpkg.pkg = new ArrayList<>();
        // One file entry is enough to check that the list's size and its element's url are
        // restored.
        PartnerWxPkg.PartnerWxPkgTask file = new PartnerWxPkg.PartnerWxPkgTask();
        file.name = "main";
        file.url = "http://127.0.0.1/main.pkg";
        card.wxpkg.pkg.add(file);
        card.wxpkg.disclaimer = new WxPkgEntity.Disclaimer();
        card.wxpkg.disclaimer.title = "privacy";
        card.wxpkg.disclaimer.desc = "terms";
        card.likeCount = "12";
        card.region = "sz";

        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RssCatListItem copy = RssCatListItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("partner-1", copy.wxpkg.name);
        assertEquals("Weather", copy.wxpkg.pkgName);
        assertEquals(1, copy.wxpkg.pkg.size());
        assertEquals("http://127.0.0.1/main.pkg", copy.wxpkg.pkg.get(0).url);
        assertEquals("terms", copy.wxpkg.disclaimer.desc);
        // h5Applet was never set, so it must come back null rather than as an empty object.
        assertNull(copy.h5Applet);
        // The fields written after the packages still line up.
        assertEquals("12", copy.likeCount);
        assertEquals("sz", copy.region);
    }
}
