/*
 * Drives the login pop frequency service found through the app manifest. Saving a two-entry config
 * writes the raw config and four derived comma-separated records into the account history
 * preferences. Saving an empty list then clears them. The app context is set before the service is
 * queried, and the same preferences file is read back to check each derived record.
 */
package com.tencent.reading.login.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.mainfacade.IPopLoginDialogManagerService;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopLoginDialogManagerTest {

    @Test
    public void registeredManagerStoresTheLoginPopScheduleAndClearsItOnAnEmptyConfig() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        IPopLoginDialogManagerService service = AppManifest.getInstance().queryService(IPopLoginDialogManagerService.class);
        ArrayList<PopLoginFreqOrig> config = new ArrayList<>();
        // The first argument drives the interval record: 3 becomes 172800000 ms, which is two
        // days, and 0 stays 0. The second argument feeds the page base record and the last the
        // title record.
        config.add(new PopLoginFreqOrig(3, 1, 0L, "first"));
        config.add(new PopLoginFreqOrig(0, 2, 0L, "second"));

        service.saveFreqConfig(config);

        SharedPreferences history = AppGlobals.getApplication().getSharedPreferences("sp_account_history", Context.MODE_PRIVATE);
        assertEquals(config.toString(), LoginPopManager.getLoginFreqOrig());
        // Three days give two days' interval, zero days none; nothing has popped yet.
        assertEquals("172800000:0,0:0", history.getString("user_login_freq_record", null));
        assertEquals("1,2", history.getString("user_login_pop_page_base", null));
        assertEquals("0,0,0", history.getString("user_login_pop_page_record", null));
        assertEquals("first,second", history.getString("user_login_pop_title", null));
        // The channel login guide's records are not the login pop's.
        assertEquals("", LoginPopManager.getPinkFreqRecord());

        // An empty list is the clearing case. The raw config and the interval record become empty
        // strings, and the record time becomes 0 rather than staying absent, so the -1 default
        // below would fail the check.
        service.saveFreqConfig(new ArrayList<PopLoginFreqOrig>());

        assertEquals("", LoginPopManager.getLoginFreqOrig());
        assertEquals("", history.getString("user_login_freq_record", null));
        assertEquals(0L, history.getLong("user_login_freq_record_time", -1L));
    }
}
