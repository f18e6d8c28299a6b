/*
 * Queries BridgeProxyProvider the way another process would and unwraps the binder carried in the
 * returned cursor. One test checks that the GUID filter serves a WUP callback binder. The other
 * checks that the plugin filter starts the plugin system and serves the binder it owns.
 */
package com.tencent.common.bridge;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.tencent.common.plugin.exports.IQBPluginInProc;
import com.tencent.common.plugin.exports.IQBPluginSystem;
import com.tencent.common.plugin.exports.QBPlugin;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.CommonService;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WupCallbackBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeProxyProviderTest {

    private static final String AUTHORITY = "com.tencent.reading_binder_bridge";

    /**
     * The filter goes in as the query's selection argument and picks which bridge binder the
     * provider returns.
     */
    private IBinder queryBinder(String filter) {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        // the bridge of the app's main process (push components mark their own process as not main)
        ThreadUtils.setIsMainProcess(true);
        // Registers the provider under the bridge authority so the content resolver can route the
        // query to it.
        Robolectric.setupContentProvider(BridgeProxyProvider.class, AUTHORITY);
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://" + AUTHORITY), null, filter, null, null);
        // A null cursor means the provider served nothing for this filter; the message names the
        // filter.
        assertNotNull(filter, cursor);
        try {
            return DispatcherCursor.stripBinder(cursor);
        } finally {
            // The cursor is closed even if unwrapping throws; the binder stays usable after it is
            // closed.
            cursor.close();
        }
    }

    @Test
    public void guidBridgeServesTheGuidRequestBinder() {
        CommonService service = CommonService.CommonServiceStub.asInterface(queryBinder("guid_fetch"));
        // In the same process asInterface returns the local object, so the instanceof check sees
        // the real implementing class.
        assertTrue(String.valueOf(service), service instanceof WupCallbackBinder);
    }

    @Test
    public void pluginBridgeStartsThePluginSystemAndServesItsBinder() {
        IBinder binder = queryBinder("qb_plugin_service");
        IQBPluginInProc inProc = QBPlugin.get(IQBPluginInProc.class);
        // The query itself must have started the plugin system.
        assertTrue(inProc.isPluginSystemInit());
        assertSame(inProc.getInstanceBinder(), binder);
        IQBPluginSystem system = QBPlugin.getPluginSystem();
        // The plugin looked up here must report as not installed.
        assertEquals(0, system.getPluginInfo("com.tencent.tkd.topicsdk.adapter.kb", 1).mIsInstall);
    }
}
