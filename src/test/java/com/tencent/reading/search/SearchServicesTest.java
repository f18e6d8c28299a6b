package com.tencent.reading.search;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.search.activity.RelatedTagsDetailActivity;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.system.KBIntentAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    // Related tags open their page with the tags in the intent; the system refuses an intent that
    // says it carries file descriptors, so the tags must not say so.
    @Test
    public void relatedTagsOpenTheirPageWithAnIntentTheSystemTakes() {
        Keywords tag = new Keywords();
        tag.tagid = "t1";
        ArrayList<Keywords> tags = new ArrayList<>();
        tags.add(tag);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppManifest.getInstance().queryService(ISearchProxy.class).startTagsDetailActivity(activity, tags, null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelatedTagsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasFileDescriptors());
    }

    // A topic known by its name alone (as a search word's subscribe button makes it) can be kept in a set, and found
    // there by that name in any case.
    @Test
    public void aTopicKnownByItsNameAloneIsKeptInASet() {
        Set<FocusTag> topics = new HashSet<>();
        topics.add(FocusTag.fromTagName("topic"));
        assertTrue(topics.contains(FocusTag.fromTagName("Topic")));
    }
}
