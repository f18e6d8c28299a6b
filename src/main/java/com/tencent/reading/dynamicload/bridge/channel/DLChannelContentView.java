/*
 * Base class for a channel page view that a host drives through lifecycle calls. attach stores the
 * article type, channel and callback; the subclass builds its view, handles creation and refresh,
 * and reports data changes back through the attached callback; onViewDestroy then drops every
 * stored reference. A static helper opens a web detail page through the router and picks the route
 * from the channel.
 */
package com.tencent.reading.dynamicload.bridge.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public abstract class DLChannelContentView {

    /**
     * Set by attach; the two-argument attach stores "-1" here.
     */
    public String mArticleType;
    public String mChannel;
    public Context mContext;
    public DLChannelCallback mCallback;

    public DLChannelContentView(Context context) {
        mContext = context;
    }

    public abstract View getVerticalCellView();

    public abstract void onViewCreate();

    public abstract void onRefresh();

    public void onViewPause() {

    }

    public void onViewResume() {

    }

    /**
     * Nulls all four fields, including the context given to the constructor, which attach never
     * sets again, so anything that reads these fields after destroy must expect null.
     */
    public void onViewDestroy() {
        mArticleType = null;
        mChannel = null;
        mContext = null;
        mCallback = null;
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean hasData() {
        return true;
    }

    public final void attach(String articleType, String channel, DLChannelCallback callback) {
        mArticleType = articleType;
        mChannel = channel;
        mCallback = callback;
    }

    public final void attach(String channel, DLChannelCallback callback) {
        attach("-1", channel, callback);
    }

    /**
     * Returns false and opens nothing when context is null or channel is empty. The context is
     * only checked, because the route starts from the application object. "kb_news_sports" takes
     * the sport route and any other channel takes the generic web route. show_privacy is true only
     * for "kb_news_car".
     */
    public static boolean gotoSpetialWebViewDetailActivity(Context context, String channel,
                                                           String url, String title, boolean disableGestrue) {
        if (context != null && !TextUtils.isEmpty(channel)) {
            String path;
            if (TextUtils.equals(channel, "kb_news_sports")) {
                path = "/detail/plugin/sport/web";
            } else {
                path = "/detail/web/browse";
            }
            Router.route(AppGlobals.getApplication(), path)
                    .putString("com.tencent.reading.url", url)
                    .putString("com.tencent.reading.newsdetail", title)
                    .putBoolean("com.tencent.reading.disable_guesture", disableGestrue)
                    .putBoolean("com.tencent.reading.show_title", true)
                    .putBoolean("show_privacy", TextUtils.equals(channel, "kb_news_car"))
                    .navigate();
            return true;
        }
        return false;
    }

    public interface DLChannelCallback {

        void onDataSetChange();
    }
}
