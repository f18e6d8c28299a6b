package com.tencent.reading.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.bossdisplay.BossDisplayActivity;
import com.tencent.reading.report.bossdisplay.BossDisplayItem;
import com.tencent.reading.report.debug.LogEntry;
import com.tencent.reading.report.debug.PageDurationLog;
import com.tencent.reading.report.debug.ReadingLogCatActivity;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.ui.AboutActivity;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.SupriseDebugActivity;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug screens, each opened after the app's start (privacy agreed, launcher up) and worked through its controls.
 * The surprise screen is reached as a user reaches it (settings, about, five quick taps on the version); the debug
 * menu that opens the others (`debug/DebugActivity`, route `/debug`) is not in the build, so they are started by
 * intent, as that menu starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensJobTest {

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The address typed is stored two seconds after the last key (the part that is an ip:port); the switch and the
    // interface picked are stored when the screen closes.
    @Test
    public void changeIpPortStoresTheTypedAddressAndTheInterfacePicked() throws Exception {
        AgreedStart.run();
        ActivityController<DebugChangeIpPortActivity> controller = open(DebugChangeIpPortActivity.class);
        DebugChangeIpPortActivity page = controller.get();

        ((EditText) page.findViewById(R.id.edit_ip_and_port)).setText("server 10.0.2.2:8080");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("", DebugPrefs.getDebugIpPort());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("10.0.2.2:8080", DebugPrefs.getDebugIpPort());

        page.findViewById(R.id.sw).performClick();
        ((Spinner) page.findViewById(R.id.spinner)).setSelection(3);
        controller.pause().stop().destroy();
        assertTrue(DebugPrefs.isDebugIpPortEnabled());
        assertEquals("getFullNews", DebugPrefs.getDebugIpPortCgi());
        AgreedStart.drainIdlePool();
    }

    // The boss events kept on the device are listed by name, each opening onto its details; back closes the screen.
    @Test
    public void bossDisplayListsTheKeptEventsAndBackClosesIt() throws Exception {
        AgreedStart.run();
        BossDisplayItem kept = new BossDisplayItem();
        kept.setMkey("boss_app_start");
        kept.setmRemark("cold start");
        FileUtil.writeObjectFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "boss_display"),
                new ArrayList<>(Collections.singletonList(kept)));

        BossDisplayActivity page = open(BossDisplayActivity.class).get();
        ExpandableListView list = page.findViewById(R.id.eplistview);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("cold start", list.getExpandableListAdapter().getChild(0, 0));
        assertTrue(list.expandGroup(0));

        tap(((TitleBar) page.findViewById(R.id.debug_title)).getLeftBtn());
        assertTrue(page.isFinishing());
        AgreedStart.drainIdlePool();
    }

    // The page-duration log shows what is logged; its clear button empties the log and the list.
    @Test
    public void logCatShowsTheLogAndItsClearButtonEmptiesIt() throws Exception {
        AgreedStart.run();
        LogEntry entry = new LogEntry();
        entry.tag = "UseTimeReporter#DurationDetector";
        entry.message = "page shown 1200 ms";
        entry.timestamp = System.currentTimeMillis();
        PageDurationLog.getInstance().getEntries().add(entry);

        ReadingLogCatActivity page = open(ReadingLogCatActivity.class).get();
        assertTrue(ReadingLogCatActivity.isInForeground());
        ListView list = ((PullToRefreshFrameLayout) page.findViewById(R.id.list_content)).getPullToRefreshListView();
        int shown = list.getAdapter().getCount();
        assertTrue(shown > 0);

        tap(((TitleBar) page.findViewById(R.id.debug_title)).getRightBtn());
        assertTrue(PageDurationLog.getInstance().getEntries().isEmpty());
        assertEquals(shown - 1, list.getAdapter().getCount());
        AgreedStart.drainIdlePool();
    }

    // Settings, about, five quick taps on the version: the surprise screen opens; its rows show the build's details
    // and switch the hidden-top setting.
    @Test
    public void fiveTapsOnTheVersionOpenTheSurpriseScreenWhoseRowsWork() throws Exception {
        AgreedStart.run();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.startActivity(launcher, 0);
        SettingActivity settings = open(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).get();
        tap(settings.findViewById(R.id.setting_about));
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        for (int i = 0; i < 4; i++) {
            tap(about.findViewById(R.id.version_txt));
        }
        Intent surprise = shadowOf(about).getNextStartedActivity();
        assertEquals(SupriseDebugActivity.class.getName(), surprise.getComponent().getClassName());
        SupriseDebugActivity page = open(SupriseDebugActivity.class, surprise).get();

        // Taps in the screen's first second, or within half a second of the one before, are dropped (wall clock).
        Thread.sleep(1100);
        TextView buildInfo = page.findViewById(R.id.debug_build_info_text);
        tap(page.findViewById(R.id.debug_build_info));
        assertEquals(View.VISIBLE, buildInfo.getVisibility());
        assertTrue(buildInfo.getText().toString().contains("fixchannel:"));
        Thread.sleep(600);
        boolean hideTop = ConfigPrefs.isHideTop();
        tap(page.findViewById(R.id.search_pref));
        assertEquals(!hideTop, ConfigPrefs.isHideTop());
        AgreedStart.drainIdlePool();
    }

    // Quick taps on about's logo open the send-log menu; "send to a QQ friend" with QQ not installed warns, and the
    // progress bar stops.
    @Test
    public void sendingTheLogToQqWithoutQqStopsTheProgressBar() throws Exception {
        AgreedStart.run();
        AboutActivity about = open(AboutActivity.class).get();
        for (int i = 0; i < 3 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            tap(about.findViewById(R.id.imei_txt));
        }
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, about.findViewById(R.id.top_progress).getVisibility());
        AgreedStart.drainIdlePool();
    }

    // A detail page's debug page shows its debug text and a button per related item; a button opens that item.
    @Test
    public void relateDebugInfoShowsTheDebugTextAndOpensARelatedItem() throws Exception {
        AgreedStart.run();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Item related = new Item();
        related.setId("20261216A0R1");
        related.showTitle = "Related story";
        related.setArticletype("0");
        ArrayList<Item> links = new ArrayList<>(Collections.singletonList(related));
        AppManifest.getInstance().queryService(IFeedsService.class)
                .openRelateDebugPage(detail, new Item(), links, "<b>bucket</b> 7");
        RelateDebugInfoActivity page = open(RelateDebugInfoActivity.class, shadowOf(detail).getNextStartedActivity()).get();

        assertEquals("bucket 7", ((TextView) page.findViewById(R.id.debug_info)).getText().toString());
        android.view.ViewGroup buttons = page.findViewById(R.id.link_container);
        TextView button = (TextView) buttons.getChildAt(0);
        assertEquals("Related story", button.getText().toString());
        tap(button);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        AgreedStart.drainIdlePool();
    }

    // Unticking sliding-out stores it off and locks its sliders; reset puts the defaults back.
    @Test
    public void slidingOutSettingsStoreTheSwitchAndResetRestoresIt() throws Exception {
        AgreedStart.run();
        SlidingOutSettingActivity page = open(SlidingOutSettingActivity.class).get();
        CheckBox slidingOut = page.findViewById(R.id.chbx_slidingout);
        assertEquals(!SlidingConfig.isSlidingOutDisabled(), slidingOut.isChecked());

        slidingOut.performClick();
        assertEquals(!slidingOut.isChecked(), SlidingConfig.isSlidingOutDisabled());
        assertEquals(slidingOut.isChecked(), ((SeekBar) page.findViewById(R.id.skbar_min_velocity)).isEnabled());

        tap(page.findViewById(R.id.tv_reset_btn));
        assertFalse(SlidingConfig.isSlidingOutDisabled());
        assertTrue(slidingOut.isChecked());
        AgreedStart.drainIdlePool();
    }
}
