package com.tencent.reading.inhost;

import android.os.Looper;

import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.debug.ImportantResActivity;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.action.PageIndexEvent;
import com.tencent.reading.subscription.event.UnSubConfirmEvent;
import com.tencent.reading.subscription.UnSubscribeDialogHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeServiceTest {

    // Unfollowing a media asks the registered subscribe service to confirm through the dialog on
    // the top screen: a "keep" answer goes nowhere, the confirm answer lets the unfollow go on.
    @Test
    public void unfollowGoesOnOnlyWhenTheDialogIsConfirmed() {
        Robolectric.buildActivity(ImportantResActivity.class).setup();
        RssCatListItem media = new RssCatListItem();
        media.chlname = "media";

        TestObserver<PageIndexEvent> kept = AccountRetry.confirmUnSub(media).test();
        EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 3));
        shadowOf(Looper.getMainLooper()).idle();
        kept.assertNoValues();
        kept.assertComplete();

        TestObserver<PageIndexEvent> confirmed = AccountRetry.confirmUnSub(media).test();
        EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 1));
        shadowOf(Looper.getMainLooper()).idle();
        confirmed.assertValueCount(1);

        // With no media to name, the dialog is not shown and the answer is "keep" at once.
        TestObserver<PageIndexEvent> none = AccountRetry.confirmUnSub(null).test();
        shadowOf(Looper.getMainLooper()).idle();
        none.assertNoValues();
        none.assertComplete();
    }
}
