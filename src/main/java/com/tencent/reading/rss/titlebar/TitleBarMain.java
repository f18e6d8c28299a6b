/*
 * A horizontal title bar: a weighted ChannelBarRss fills the free width, a plus icon opens the
 * channel-management screen, and a more-icon's visibility follows SearchEvent2 events for the
 * "kuaibao" channel. The context must be a LifeCycleBaseFragmentActivity, because its lifecycle
 * provider ends every EventBus subscription at DESTROY. initViews builds the children before
 * subscribeChannelEvents runs, and the lifecycle hooks do no work.
 */
package com.tencent.reading.rss.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.custom.FlagEvent;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.search.SearchEvent2;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public class TitleBarMain extends LinearLayout {

    public Context context;
    private ChannelBarRss channelBar;
    public IconFont channelBarTitleRight;
    private IconFont moreChannelIcon;

    public TitleBarMain(Context context) {
        super(context);
        this.context = context;
        initViews();
        subscribeChannelEvents();
    }

    /**
     * The context must be an Activity, since it is cast to start the screen for a result.
     * CLEAR_TOP brings an existing instance to the front instead of stacking a second one.
     */
    public static void openMenuSetting(Context context) {

        BossReporter.trackEvent(context, "boss_home_go_to_channel_custom_btn_click");

        Intent intent = new Intent(context, MenuSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_FOR_FROM", "INTENT_VALUE_FOR_FROM");
        ((Activity) context).startActivityForResult(intent, 105);
    }

    /**
     * Starts the view GONE and then drives it from SearchEvent2 events whose keyword equals
     * channelId. The ViewTagEvent subscription stores tags on the view for any event, without
     * checking the channel.
     */
    public static void bindSearchVisibility(final View view, LifecycleTransformer<SearchEvent2> lifeCycleSearch, LifecycleTransformer<ViewTagEvent> lifeCycleViewTag, final String channelId) {
        view.setVisibility(View.GONE);

        EventBus.getInstance().toObservable(SearchEvent2.class)
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        SearchEvent2 event = (SearchEvent2) o;

                        if (!channelId.equals(event.keyword)) {
                            return false;
                        }

                        // Only state-changing events pass: type 0 or 2 while hidden shows the
                        // view, and type 1 while visible hides it. Repeats that would not change
                        // anything are dropped.
                        return (event.mEventType == 2 && view.getVisibility() == View.GONE) ||
                                (event.mEventType == 1 && view.getVisibility() == View.VISIBLE) ||
                                (event.mEventType == 0 && view.getVisibility() == View.GONE);
                    }
                })
                .compose(lifeCycleSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SearchEvent2 mEventChild = (SearchEvent2) o;

                        // Every accepted change first posts a SearchResetEvent.
                        EventBus.getInstance().post(new SearchResetEvent());
                        if (mEventChild.mEventType == 1) {

                            view.setVisibility(View.GONE);
                        } else {

                            view.setVisibility(View.VISIBLE);
                            // A new throttled listener is set on each show, replacing any earlier
                            // one, so clicks always use the current handler.
                            view.setOnClickListener(new ThrottledClickListener() {
                                @Override
                                public void onSingleClick(View v) {

                                    final Intent intent = KBIntentAgent.createIntent("NewsSearchActivity");
                                    intent.putExtra("source", 5); // source为触发事件的入口
                                    if (v.getTag() instanceof ArrayList) {
                                        ArrayList tag = (ArrayList) v.getTag();
                                    }

                                    v.getContext().startActivity(intent);

                                    Properties prop = new PropertiesSafeWrapper();
                                    prop.put("from", "channels_right");
                                    // Search entries from the video tab use their own event; other
                                    // tabs send the generic event with from=channels_right.
                                    boolean isVideoChannel = TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video");
                                    if (isVideoChannel) {
                                        BossReporter.trackEvent(v.getContext(), "boss_search_page_enter_from_video_tab");
                                    } else {
                                        BossReporter.trackEventWithProperties(v.getContext(), "boss_search_page_enter", prop);
                                    }
                                }
                            });
                        }
                    }
                });

        EventBus.getInstance().toObservable(ViewTagEvent.class)
                .compose(lifeCycleViewTag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ViewTagEvent event = (ViewTagEvent) o;
                        view.setTag(event.tags);
                    }
                });
    }

    private void initViews() {
        // Channel
        setOrientation(HORIZONTAL);

        // Right padding keeps the trailing icon off the screen edge.
        int margin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.title_bar_padding_right);
        setPadding(0, 0, margin, 0);

        channelBar = new ChannelBarRss(getContext());
        channelBar.tabName = "kuaibao";
        // Width 0 with weight 1 lets the channel bar take whatever width the two icons leave.
        LinearLayout.LayoutParams channelBarLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        channelBarLp.gravity = Gravity.CENTER;
        channelBarLp.weight = 1F;
        addView(channelBar, channelBarLp);

        // Channel 管理按钮
        channelBarTitleRight = new IconFont(getContext());
        LinearLayout.LayoutParams paramsTitleRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin follows the search box padding, so the plus icon lines up with the search
        // box.
        paramsTitleRight.topMargin =  SearchBoxStyle.getSearchBoxPadding();
        channelBarTitleRight.setIconCode(getResources().getString(R.string.icon_font_plus), AppGlobals.getApplication().getResources().getString(R.string.icon_font_plus));
        channelBarTitleRight.setIconColor(Color.parseColor("#454545"));
        channelBarTitleRight.setIconSize(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.channel_bar_ver2_title_right_text_size));
        addView(channelBarTitleRight, paramsTitleRight);
        channelBarTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> map = com.tencent.reading.report.helper.ItemReportHelper.newParams();
                map.put("eid", "more_channel_button");
                map.put("area", "channel_bar");
                map.put("actionid", "click_more_channel");
                map.put("click_type", "single");
                // Element parameters are attached before the screen opens, and the click is then
                // passed to EventCollector.
                VideoReporter.setElementParams(channelBarTitleRight, map);

                openMenuSetting(context);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        VideoReporter.setElementId(channelBarTitleRight, "more_channel_button");

        // 频道右边小菜单按钮
        moreChannelIcon = new IconFont(getContext());
        LinearLayout.LayoutParams moreChannelIconLp = new LinearLayout.LayoutParams(
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.channel_bar_right_more_icon_head_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // The more-icon's width and its icon size both use channel_bar_right_more_icon_head_width.
        moreChannelIconLp.leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D20);
        moreChannelIcon.setIconCode(getResources().getString(R.string.icon_font_morehead), AppGlobals.getApplication().getResources().getString(R.string.icon_font_morehead));
        moreChannelIcon.setIconColor(getResources().getColor(R.color.color_f8f8f8));
        moreChannelIcon.setIconSize(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.channel_bar_right_more_icon_head_width));
        addView(moreChannelIcon, moreChannelIconLp);

        // The more-icon starts hidden and is shown or hidden only by SearchEvent2 events for
        // "kuaibao", until the activity is destroyed.
        bindSearchVisibility(moreChannelIcon, ((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY), ((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY), "kuaibao");

        DeviceUtils2.expandTouchAreas(DeviceUtils2.dipToPx(5), 0, DeviceUtils2.dipToPx(5), DeviceUtils2.dipToPx(15), new View[]{channelBarTitleRight});

        // Replaces the fixed grey set earlier with the skin service's plus colour, or the default
        // text colour when that colour is empty.
        setRightImageBg(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getPlusColor());
        channelBarTitleRight.setVisibility(View.VISIBLE);
    }


    /**
     * Carries tags that bindSearchVisibility stores on its view.
     */
    public static class ViewTagEvent extends BaseEvent2 {
        public ArrayList<String> tags;
    }

    public static class SearchResetEvent extends BaseEvent2 {
    }

    /**
     * Tells the home screen that the more-channel icon's right margin may have changed, so guides
     * anchored to it read getMoreChannelIconRightMargin again.
     */
    public static class MoreIconMarginEvent extends BaseEvent2 {
    }

    private void subscribeChannelEvents() {
        EventBus.getInstance().toObservable(FlagEvent.class)
                .compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FlagEvent event = (FlagEvent) o;
                    }
                });
    }

    public ChannelBarRss getChannelBarRss() {
        return channelBar;
    }


    public View getChannelBarTitleRight() {
        return channelBarTitleRight;
    }

    /**
     * Returns 0 when the icon is hidden, and also before layout, when getWidth is still 0.
     */
    public int getMoreChannelIconRightMargin(){
        if (moreChannelIcon != null && moreChannelIcon.getVisibility() == View.VISIBLE){
            return moreChannelIcon.getWidth();
        }else {
            return 0;
        }
    }

    public void onResume() {
    }

    /**
     * 刷新频道bar
     */
    public void refreshChannelBar() {
        // The null check covers calls that arrive before initViews has created the bar.
        if (null != channelBar) {
            channelBar.flushPendingRefresh();
        }
    }

    public void onPause() {

    }

    public void onStart() {
    }

    public void onStop() {

    }

    public void setRightImageBg(String color) {
        // A null or empty colour falls back to the text_color_333333 resource; a malformed string
        // makes Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            channelBarTitleRight.setIconColor(Color.parseColor(color));
        } else {
            channelBarTitleRight.setIconColor(getContext().getResources().getColor(R.color.text_color_333333));
        }
    }
}
