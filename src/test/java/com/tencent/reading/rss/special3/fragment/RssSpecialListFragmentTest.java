/*
 * Covers the special list page in two ways. The first two tests open RssSpecialListActivityV2 with
 * a special item in its intent, find its RssSpecialListFragment, and check the ids it read and how
 * a first-page load with no report is shown. The other two build a SpecialReportAdapter as the
 * page builds it, feed it reports whose sections come from section(), and check that an empty
 * section is dropped without hiding later ones and that folding a section rebuilds the article
 * list without repeats. texts() flattens a view's text so a header can be compared as one string.
 */
package com.tencent.reading.rss.special3.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.rss.special3.RssSpecialListActivityV2;
import com.tencent.reading.rss.special3.SpecialListCardAdapter;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssSpecialListFragmentTest {

    // A special (article type 100), opened through its route host with the item under
    // "com.tencent.reading.detail", gets the routed list fragment, which reads the special's id and
    // channel from the route's extras.
    @Test
    public void hostRoutesToTheSpecialListWhichReadsTheSpecial() throws Exception {
        RssSpecialListFragment list = openSpecialList();
        assertEquals("zt1", list.specialId);
        assertEquals("kb_news_news", list.getChlid());
        // channelId is "SPECIAL_LIST" joined to the chlid extra: "SPECIAL_LIST" + "kb_news_news".
        assertEquals("SPECIAL_LISTkb_news_news", list.channelId);
    }

    // A first-page load that succeeds without a special report shows the error state instead of
    // crashing on the report's title.
    @Test
    public void aLoadWithoutAReportShowsTheErrorState() throws Exception {
        RssSpecialListFragment list = openSpecialList();
        // A successful result whose report is null; page 0 makes it the first-page load.
        SpecialListResult result = new SpecialListResult(true, "", null);
        result.page = 0;
        list.onLoadComplete(result);
        // Lets the main looper run what the fragment posted before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The error view's parent being the loading view shows the error state was attached
        // instead of content.
        assertEquals(list.loadingView, list.loadingView.getErrorStatus().getView().getParent());
    }

    private static RssSpecialListFragment openSpecialList() throws Exception {
        // The router's tap throttle keeps the last route in a static; an earlier test's route
        // would look like a repeated tap.
        Field lastUri = ThrottleInterceptor.class.getDeclaredField("lastUri");
        lastUri.setAccessible(true);
        // Clearing lastUri makes this route count as a fresh tap even when an earlier test routed
        // the same uri.
        lastUri.set(null, null);
        // The router is set up before the activity that hosts the route is built.
        Router.init();
        Item item = new Item();
        item.setId("zt1");
        item.setArticletype("100");
        // The item travels as a Parcelable under the detail key and the channel as a plain string,
        // the two extras the fragment reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssSpecialListActivityV2.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_news");
        // Only create and start run; the fragment is already in the fragment manager by then, so
        // resume is not needed.
        ActivityController<RssSpecialListActivityV2> host = Robolectric.buildActivity(RssSpecialListActivityV2.class, intent).create();
        host.start();

        FragmentActivity page = host.get();
        RssSpecialListFragment list = null;
        // Keeps the last matching fragment; if none matches, the assertNotNull below fails the
        // test.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RssSpecialListFragment) {
                list = (RssSpecialListFragment) f;
            }
        }
        assertNotNull(list);
        return list;
    }

    // A section with no articles, ahead of two filled ones, hides neither of them.
    @Test
    public void anEmptySectionHidesNoSectionAfterIt() {
        SpecialReportAdapter adapter = pageAdapter();
        SpecialReport report = new SpecialReport();
        report.detailShowType = 1;
        // Three sections, the first with no articles and the other two with one article each.
        report.idlist = new IdsAndItems[]{section("Soon"), section("The ferries", "A0101"), section("The market", "A0103")};
        adapter.setReport(report);

        // The empty section gives no group, so the two filled sections become groups 0 and 1, and
        // child (1, 0) is A0103, the first article of The market.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("The ferries", adapter.getGroupItems(0).section);
        assertEquals("The market", adapter.getGroupItems(1).section);
        assertEquals("A0103", ((Item) adapter.getChild(1, 0)).getId());
        // getGroupView with no view to reuse; the concatenated text of the whole header must be
        // exactly the section name.
        assertEquals("The market", texts(adapter.getGroupView(1, false, null, new FrameLayout(RuntimeEnvironment.getApplication()))));
    }

    // Folding a section away (its fold row names the section before it) rebuilds the page's
    // articles from the sections left, each article once.
    @Test
    public void foldingASectionListsEachArticleOnce() {
        SpecialReportAdapter adapter = pageAdapter();
        SpecialReport report = new SpecialReport();
        IdsAndItems ferries = section("The ferries", "A0101", "A0102");
        IdsAndItems more = section("More", "A0103");
        // The fold row names the section before it through preGroup.
        more.preGroup = ferries;
        report.idlist = new IdsAndItems[]{ferries, more};
        adapter.setReport(report);

        // Folding More away leaves only The ferries, so the rebuilt list is A0101, A0102 with
        // A0103 gone and nothing repeated.
        adapter.toggleGroup(more);

        List<String> ids = new ArrayList<>();
        for (Item item : adapter.items) {
            ids.add(item.getId());
        }
        assertEquals(Arrays.asList("A0101", "A0102"), ids);
    }

    /** The special list page's adapter, as the page builds it for a special. */
    private static SpecialReportAdapter pageAdapter() {
        Item special = new Item();
        special.setId("zt1");
        special.setArticletype("100");
        PullRefreshIphoneTreeView treeView = new PullRefreshIphoneTreeView(RuntimeEnvironment.getApplication());
        SpecialReportAdapter adapter = new SpecialReportAdapter(RuntimeEnvironment.getApplication(), treeView, null, "SPECIAL_LISTkb_news_news", special);
        // The card adapter comes from a new SpecialListCardAdapter, as the page supplies it.
        adapter.initCardAdapter(RuntimeEnvironment.getApplication(), new SpecialListCardAdapter().createCardAdapter());
        return adapter;
    }

    /**
     * Depth-first: a TextView returns its text, a ViewGroup joins its children's texts in child
     * order, and any other view returns an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Builds a section whose articles carry only ids, in the order given; with no ids its list is
     * an empty array, not null.
     */
    private static IdsAndItems section(String name, String... ids) {
        IdsAndItems section = new IdsAndItems();
        section.section = name;
        section.newslist = new Item[ids.length];
        for (int i = 0; i < ids.length; i++) {
            section.newslist[i] = new Item();
            section.newslist[i].setId(ids[i]);
        }
        return section;
    }
}
