/*
 * Fills ContextHolder, subscribes to NowLiveHelper.KindCardEvent on the EventBus and looks up
 * INowLiveService through AppManifest. It then calls updateKindCard and stopService. After the
 * main looper is idled, exactly one such event must have reached the subscriber.
 */
package com.tencent.reading.live.now;

import android.app.Application;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.kbcontext.nowlive.INowLiveService;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bare Android Application replaces the app's own, so the app's application class does not run
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NowLiveServiceTest {

    @Test
    public void registeredLiveServiceTellsTheLiveModuleThatTheKingCardChanged() {
        // The application context is set before the service is queried.
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        final List<Object> heard = new ArrayList<>();
        // The subscription is made before updateKindCard, so an event posted right away is not
        // missed. The list is shared with the final assertion.
        EventBus.getInstance().toObservable(NowLiveHelper.KindCardEvent.class).subscribe(new Consumer<NowLiveHelper.KindCardEvent>() {
            @Override
            public void accept(NowLiveHelper.KindCardEvent event) {
                heard.add(event);
            }
        });

        INowLiveService service = AppManifest.getInstance().queryService(INowLiveService.class);
        service.updateKindCard();
        // Nothing was started, so stopping the OEM service does nothing.
        service.stopService();

        shadowOf(Looper.getMainLooper()).idle();
        // A count of one means stopService did not produce a second KindCardEvent and
        // updateKindCard did not post twice.
        assertEquals(1, heard.size());
    }
}
