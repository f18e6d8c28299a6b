package com.tencent.reading.search;

import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.system.KBIntentAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SearchServicesTest {

    // The home search box opens the search screen by name: the search module's registered intent
    // extension resolves that name to the search activity.
    @Test
    public void theSearchScreenNameOpensNewsSearchActivity() {
        Intent intent = KBIntentAgent.createIntent("NewsSearchActivity");
        assertNotNull(intent);
        assertEquals(NewsSearchActivity.class.getName(), intent.getComponent().getClassName());
    }

    // The home screen asks the manifest for the search proxy and the search home manager; the
    // search module registers both.
    @Test
    public void theSearchModuleRegistersItsServices() {
        assertEquals(SearchProxy.class, AppManifest.getInstance().queryService(ISearchProxy.class).getClass());
        assertNotNull(AppManifest.getInstance().queryService(ISearchHomeManager.class));
    }
}
