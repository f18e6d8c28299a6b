package com.tencent.thinker.framework.base.event;

import android.app.Application;
import android.os.Looper;

import com.tencent.thinker.framework.base.account.event.AccountEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    @Test
    public void anEventPostedUnderOneNameOfTheBusReachesSubscribersUnderAnother() {
        final List<Integer> types = new ArrayList<>();
        Disposable d = EventBus.getInstance().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent event) {
                types.add(event.mEventType);
            }
        });
        RxBus.getInstance().post(new AccountEvent(3));
        new RxBus().post(new AccountEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();
        assertEquals(1, types.size());
        assertEquals(3, (int) types.get(0));
    }

    @Test
    public void aStickyEventIsReplayedToLaterSubscribersUntilRemoved() {
        final List<BaseEvent2> got = new ArrayList<>();
        BaseEvent2 sticky = new BaseEvent2(EventBusTest.class);
        AppEventBus.getInstance().postSticky(sticky);
        Disposable d = EventBus.getInstance().toObservableSticky(BaseEvent2.class).subscribe(new Consumer<BaseEvent2>() {
            @Override
            public void accept(BaseEvent2 event) {
                got.add(event);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();
        assertEquals(1, got.size());
        assertEquals(sticky, got.get(0));
        EventBus.getInstance().removeStickyOfType(BaseEvent2.class);
        assertEquals(null, RxBus.getInstance().getSticky(BaseEvent2.class));
    }
}
