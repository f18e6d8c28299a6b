/*
 * Checks that saveListData stores a list under the newslist key, in a preferences file named
 * sp_viola_ followed by the page URL with each slash written as %2F, so a URL with slashes still
 * yields a single file name.
 */
package com.tencent.reading.viola.module;

import android.app.Application;
import android.content.Context;

import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheModuleTest {

    @Test
    public void listDataOfAPageUrlWithSlashesIsSaved() {
        new CacheModule().saveListData("https://page.example/viola/list", "[{\"id\":\"1\"}]");

        assertEquals("[{\"id\":\"1\"}]", AppGlobals.getApplication()
                .getSharedPreferences("sp_viola_https:%2F%2Fpage.example%2Fviola%2Flist", Context.MODE_PRIVATE)
                .getString("newslist", null));
    }
}
