/*
 * Drives several broadcast receivers under Robolectric, either by registering them on the
 * application and sending broadcasts or by calling onReceive directly. Each test checks the one
 * piece of state the receiver changes: a read mark, a mount flag, the lock-screen flag, headset
 * listeners, a comment count view, a handler message or a channel list's onItemChanged.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.shareprefrence.NewsReadPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemReceiversTest {

    /**
     * A registered receiver is run on the main looper, so idling it after sending makes the
     * receiver's effects visible to the next assertion.
     */
    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Registered as KKVideoSearchActivity registers it: the action carries the screen's suffix.
    @Test
    public void newsHadReadReceiverMarksTheNewsOfItsOwnSuffixReadAndTellsTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> told = new ArrayList<>();
        // The callback collects every news id that the receiver passes on to the screen.
        NewsHadReadReceiver receiver = new NewsHadReadReceiver("video_search_activity", told::add);
        context.registerReceiver(receiver, new IntentFilter("news_had_read_broadcastvideo_search_activity"));

        // This action has another suffix, so it never matches the filter; n-other stays unread.
        send(context, new Intent("news_had_read_broadcastother_screen").putExtra("news_id", "n-other"));
        // This one is delivered, but an empty id reaches neither the callback nor the read store,
        // so only n-1 is collected.
        send(context, new Intent("news_had_read_broadcastvideo_search_activity").putExtra("news_id", ""));
        send(context, new Intent("news_had_read_broadcastvideo_search_activity").putExtra("news_id", "n-1"));

        assertEquals(1, told.size());
        assertEquals("n-1", told.get(0));
        assertTrue(NewsReadPrefs.isRead("n-1"));
        assertFalse(NewsReadPrefs.isRead("n-other"));
    }

    @Test
    public void externalStorageReceiverFollowsTheMountBroadcasts() {
        Context context = RuntimeEnvironment.getApplication();
        ExternalStorageReceiver receiver = new ExternalStorageReceiver();

        // Called directly, so the static flag changes at once, with no looper idling.
        receiver.onReceive(context, new Intent(Intent.ACTION_MEDIA_MOUNTED));
        assertTrue(ExternalStorageReceiver.mediaMounted);
        receiver.onReceive(context, new Intent(Intent.ACTION_MEDIA_BAD_REMOVAL));
        assertFalse(ExternalStorageReceiver.mediaMounted);
    }

    @Test
    public void screenBroadcastReceiverLocksOnScreenOffAndUnlocksWhenTheUserIsPresent() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();

        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        // The lock state lives on the ApplicationProxy singleton, not on the receiver.
        assertTrue(ApplicationProxy.getInstance().isLockScreen());
        receiver.onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(ApplicationProxy.getInstance().isLockScreen());
    }

    @Test
    public void headsetPlugReceiverTellsItsListenersThePluggedState() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> states = new ArrayList<>();
        HeadsetPlugReceiver.StateListener listener = states::add;
        // getInstance returns a shared instance, so the listener is removed at the end to keep it
        // from collecting states in later tests.
        HeadsetPlugReceiver receiver = HeadsetPlugReceiver.getInstance();
        receiver.addListener(listener);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // The state extra is 1 for plugged and 0 for unplugged; each broadcast produces one
        // listener call, in order.
        send(context, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(receiver.isHeadsetPlugged());
        send(context, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(receiver.isHeadsetPlugged());
        receiver.removeListener(listener);

        assertEquals(2, states.size());
        assertTrue(states.get(0));
        assertFalse(states.get(1));
    }

    @Test
    public void refreshCommentNumReceiverShowsTheCountOfItsOwnItemOnly() {
        Context context = RuntimeEnvironment.getApplication();
        TextView num = new TextView(context);
        // The receiver is bound to item-1; the other two arguments are not needed for the count
        // text.
        RefreshCommentNumBroadcastReceiver receiver = new RefreshCommentNumBroadcastReceiver("item-1", num, null, null);
        context.registerReceiver(receiver, new IntentFilter("refresh.comment.number.action"));

        send(context, new Intent("refresh.comment.number.action")
                .putExtra("refresh_comment_item_id", "item-2").putExtra("refresh_comment_number", 9));
        // A count for item-2 is ignored, so the view keeps its initial empty text.
        assertEquals("", num.getText().toString());
        send(context, new Intent("refresh.comment.number.action")
                .putExtra("refresh_comment_item_id", "item-1").putExtra("refresh_comment_number", 12));
        assertEquals("12", num.getText().toString());
    }

    @Test
    public void netTipsReceiverHandsTheConnectionStateToItsHandler() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> states = new ArrayList<>();
        // The handler runs on the main looper, so its message is recorded only after the idle call
        // below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                states.add(msg.obj);
            }
        };
        new NetTipsReceiver(handler).onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, states.size());
        assertEquals(Boolean.TRUE, states.get(0));
    }

    // Registered as BaseListController registers it: a live-status refresh reaches the channel list's onItemChanged.
    @Test
    public void channelStatusReceiverHandsTheRefreshedItemToTheChannelList() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> changed = new ArrayList<>();
        // A dynamic proxy stands in for the contract: it records the argument of onItemChanged and
        // returns null for every other call, which works only for methods that return an object or
        // nothing.
        ChannelListContract<?, ?, ?> list = (ChannelListContract<?, ?, ?>) Proxy.newProxyInstance(
                ChannelListContract.class.getClassLoader(), new Class[]{ChannelListContract.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onItemChanged")) {
                        changed.add(args[0]);
                    }
                    return null;
                });
        ChannelStatusReceiver receiver = new ChannelStatusReceiver(list);
        context.registerReceiver(receiver, new IntentFilter("refresh_rose_flag"));
        Item item = new Item();
        item.setId("live-1");

        send(context, new Intent("refresh_rose_flag").putExtra("refresh_rose_item", (android.os.Parcelable) item));
        // After clear, the second broadcast still arrives but is no longer passed on, so only one
        // change is recorded.
        receiver.clear();
        send(context, new Intent("refresh_rose_flag").putExtra("refresh_rose_item", (android.os.Parcelable) item));

        assertEquals(1, changed.size());
        assertEquals("live-1", ((Item) changed.get(0)).getId());
    }

    // BaseListController.registerEvents registers its own status receiver, so a live-status refresh reaches the list.
    @Test
    public void aChannelListRegistersItsStatusReceiverWhenItRegistersItsEvents() {
        Context context = RuntimeEnvironment.getApplication();
        // The channel context answers getContext with the application and null for everything
        // else.
        IPtsChannelContext channel = (IPtsChannelContext) Proxy.newProxyInstance(
                IPtsChannelContext.class.getClassLoader(), new Class[]{IPtsChannelContext.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? context : null);
        List<Item> changed = new ArrayList<>();
        // The supplier and formatter are null because only event registration and onItemChanged
        // are exercised.
        BaseListController list = new BaseListController(channel, null, null) {
            @Override
            public ChannelSupplier createSupplier() {
                return null;
            }

            @Override
            public ChannelFormatter2 createFormatter() {
                return null;
            }

            @Override
            public void onItemChanged(Item item) {
                changed.add(item);
            }
        };
        list.registerEvents();
        Item item = new Item();
        item.setId("live-2");

        send(context, new Intent("refresh_rose_flag").putExtra("refresh_rose_item", (android.os.Parcelable) item));
        // Disposed after the broadcast has been handled, so the single recorded change comes from
        // the registration made by registerEvents.
        list.disposeAll();

        assertEquals(1, changed.size());
        assertEquals("live-2", changed.get(0).getId());
    }
}
