/*
 * Binds a live-broadcast list row and drives its reserve button. bindInfo turns the live status
 * into a LiveStatusFactory and renderer, kept in statusHelper and statusFormatter. It then fills
 * the title, poster, up to two tag chips and a viewer-count or start-time line. bindActions uses
 * those two fields to wire the reserve button to a LiveAction. The action's HTTP callback stops
 * the spinning loading animation, shows a toast, and on success flips the reserved flag and
 * refreshes the adapter. Logged-out users are sent to a float login, and a one-shot EventBus
 * subscription resumes the reservation after login. An Animator stored as the reserve icon's tag
 * marks a request in flight.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.data.RoseCommentHelper;
import com.tencent.reading.rss.channels.adapters.base.NetworkChannelAdapter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.live.LiveAction;
import com.tencent.reading.rss.channels.live.LiveStatusFactory;
import com.tencent.reading.rss.channels.live.LiveStatusRenderer;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.LiveSubActivity;
import com.tencent.reading.ui.span.DrawableImageSpan;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.ui.view.AbsLiveActivity;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 直播条目的界面加载与填充
 */
public class LiveItemBinder2 extends ListItemBinder {

    /**
     * 标签之间的右边距，px
     */
    protected static final int rightMargin = MobileUtil.dp2px(5);

    protected SingleImageView posterView;
    protected TextView titleView6;
    protected float textSize;
    protected View videoIconView;
    protected LinearLayout tagsLayout;
    protected TextView statusView;
    protected View liveStateView;
    /**
     * The same view as liveStateView (assigned in bindViews), so showing or hiding one affects the
     * other.
     */
    protected View reserveButton;
    protected IconFontView reserveIcon;
    protected IconFontView reserveTextView;
    protected TextView loadingView;
    protected TextView statusIconView;
    protected TextView tagTitleView;
    protected IconFontView tagDivider;
    /**
     * Built on first use and then reused for every bind of this binder.
     */
    protected ImageSpan videoSpanCache;
    /**
     * Replaced on every bindInfo. The reserve callbacks read this field and statusFormatter when
     * they run, so they see the values from the most recent bind.
     */
    protected LiveStatusFactory statusHelper;
    protected LiveStatusRenderer<Boolean, String> statusFormatter;

    public LiveItemBinder2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_live_normal;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The same views, ids and title size as LiveItemBinder's live row.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.rss_item_live_txt_title);
        posterView = (SingleImageView) convertView.findViewById(R.id.item_live_img);
        titleView6 = (TextView) convertView.findViewById(R.id.item_live_content_title);
        tagsLayout = (LinearLayout) convertView.findViewById(R.id.item_live_type_layout);
        statusView = (TextView) convertView.findViewById(R.id.item_live_usercount_or_starttime);
        liveStateView = convertView.findViewById(R.id.item_live_state_con);
        // Aliasing means bindInfo's visibility change of liveStateView inside AbsLiveActivity also
        // hides or shows the reserve button.
        reserveButton = liveStateView;
        reserveIcon = (IconFontView) convertView.findViewById(R.id.item_live_state_icon_left);
        reserveTextView = (IconFontView) convertView.findViewById(R.id.item_live_state_icon);
        loadingView = (TextView) convertView.findViewById(R.id.item_live_state_txt);
        statusIconView = (TextView) convertView.findViewById(R.id.item_live_state_txt_left);
        tagTitleView = (TextView) convertView.findViewById(R.id.item_live_kuaibao_exclusive);
        tagDivider = (IconFontView) convertView.findViewById(R.id.item_live_point);
        videoIconView = convertView.findViewById(R.id.item_live_img_video_icon_layout);
    }

    /**
     * Converts the server's start time in seconds to milliseconds; 1,700 s becomes 1,700,000 ms.
     */
    private long toMillis(long secondTs) {
        return secondTs * 1000;
    }

    @Override
    protected void bindInfo(final Item item, final int position) {
        // A non-null id is required. bindActions also stores it on the reserve button to match
        // late HTTP results.
        if (item == null || item.getId() == null) {
            return;
        }

        final LiveVideoInfo liveVideoInfo = item.getLive_info();
        String articleType = item.getArticletype();
        String video_vid = item.getZhibo_vid();

        final long startAt = toMillis(liveVideoInfo.getStart_time());
        long currentTime = System.currentTimeMillis();
        // Status 10 whose start time has passed is rewritten to 2 on the shared model before the
        // helper is chosen, so the change persists for later binds. Example: start_time 100 s and
        // now 150,000 ms gives 100,000 <= 150,000, so the status becomes 2.
        if (liveVideoInfo.getLive_status() == 10 && startAt <= currentTime) {
            liveVideoInfo.setLive_status(2);
        }
        statusHelper = RssItemUtil.newChannelCell(liveVideoInfo.getLive_status());

        statusFormatter = statusHelper.createRenderer();

        boolean isOrderLive = liveVideoInfo.getIs_orderLive() == 1;
        // When match_type is 1, this method leaves the video icon, title, tag title and poster
        // untouched.
        boolean isPaidaLive = liveVideoInfo.getMatch_type() == 1;

        if (!isPaidaLive) {
            videoIconView.setVisibility(shouldShowVideo(articleType, video_vid) ? View.VISIBLE : View.GONE);

            if (titleView6 != null) {
                titleView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        textSize * SettingsManager.getInstance().getTitleTextScale());
                titleView6.setText(item.getTitle());
                if (ChannelListItemHelper.isVideoItem(item)) {
                    tagTitleView.setVisibility(View.VISIBLE);
                    tagDivider.setVisibility(View.VISIBLE);
                    tagTitleView.setText(item.getTag_title_content());
                } else {
                    tagTitleView.setVisibility(View.GONE);
                    tagDivider.setVisibility(View.GONE);
                }
            }
            if (posterView != null) {
                bindImage(posterView, item);
            }
        }

        // Inside an AbsLiveActivity the first row hides the live state container, which is also
        // the reserve button.
        if (liveStateView != null && (liveStateView.getContext()) instanceof AbsLiveActivity) {
            if (position == 0) {
                liveStateView.setVisibility(View.GONE);
            } else {
                liveStateView.setVisibility(View.VISIBLE);
            }
        }

        final String[] tags = RssItemUtil.getItemTags(item);
        // Tags appear only once the adapter's loaded flag is set. The adapter must be a
        // NetworkChannelAdapter, since it is cast without a check.
        boolean hasTag = ((NetworkChannelAdapter) getAdapter()).loaded && tags != null && tags.length > 0;
        tagsLayout.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        if (hasTag) {
            boolean canClick = (liveVideoInfo.tag_can_click == 1);
            bindTags(tagsLayout, tags, canClick);
        }

        // Viewer text wins and gets the people icon. Otherwise the start time, passed in seconds,
        // is shown without an icon. If both are empty the line is hidden.
        String statusText = statusFormatter.formatVideoInfo(liveVideoInfo);
        if (!TextUtils.isEmpty(statusText)) {
            Drawable drawable = statusView.getContext().getResources()
                    .getDrawable(R.drawable.list_icon_smallpeople);
            statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            statusView.setText(statusText);
            statusView.setVisibility(View.VISIBLE);
        } else {
            String timeText = statusFormatter.formatTime(liveVideoInfo.getStart_time());
            if (!TextUtils.isEmpty(timeText)) {
                statusView.setText(timeText);
                statusView.setVisibility(View.VISIBLE);
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
        PermissionUtils.report(reportData);

        // Runs last, so the renderer's view states for the order, tag and loading views override
        // anything set above.
        statusFormatter.render(isOrderLive, statusIconView, tagTitleView, tagDivider, loadingView, reserveButton);
    }

    /**
     * Applies the same rule as shouldShowVideo. The drawable bounds are set to its intrinsic size
     * because an ImageSpan draws nothing without bounds.
     */
    protected ImageSpan getVideoSpan(String articleType, String video_vid) {
        if ("102".equals(articleType)
                && TextUtils.isEmpty(video_vid)) {
            return null;
        }

        if (videoSpanCache == null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.zhibo_icon_vedio);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            videoSpanCache = new DrawableImageSpan(drawable);
        }

        return videoSpanCache;
    }

    /**
     * 文章类型为 102 且没有视频 vid 时，不显示视频标签
     */
    public static boolean shouldShowVideo(String articleType, String video_vid) {
        // ("102", "") gives false, ("102", "v1") gives true, and any other type such as ("100",
        // null) gives true.
        return !"102".equals(articleType)
                || !TextUtils.isEmpty(video_vid);
    }

    protected void bindImage(SingleImageView posterView, Item item) {
        String posterUrl = RssItemUtil.getThumbnailUrl(item);
        if (!TextUtils.isEmpty(posterUrl)) {
            posterView.setImage(posterUrl);
        } else {
            // With no thumbnail URL, the poster falls back to a random background resource from
            // RoseCommentHelper.
            posterView.imageLoader.setResourceId(RoseCommentHelper.getRandomTopBgColor()).release();
        }
    }

    private void bindTags(LinearLayout tagsLayout, String[] tags, boolean isTagClickable) {
        // tag 最多只展示前两个
        int limit = Math.min(tags.length, 2);
        for (int i = 0; i < limit; i++) {
            String tag = tags[i];
            TextView tagView;
            // The listener reads the tag name from the clicked view's tag, which is set at bind
            // time below. It opens the tag page and reports the click, adding pageId only when the
            // channel server id is non-empty.
            DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (v.getTag() instanceof String) {
                        String tagName = (String) v.getTag();
                        if (!StringFormatUtils.isEmpty(tagName)) {
                            openTagPage(tagName);
                            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                            if (!StringFormatUtils.isEmpty(getChannelServerId())) {
                                properties.put("pageId", getChannelServerId());
                            }
                            properties.put("tag_name", tagName);
                            BossReporter.trackCustomEventWithProps(context, "boss_live_cell_tag_clicked", properties);
                        }
                    }
                }
            };
            // Taps within 1500 ms of the last handled one are ignored.
            debouncedClickListener.setIntervalMs(1500);
            // Children are reused by index. The click listener is set on every bind, so a reused
            // view follows the clickability of the item it currently shows.
            if (tagsLayout.getChildAt(i) != null) {
                tagView = (TextView) tagsLayout.getChildAt(i);
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView = (TextView) View.inflate(context, R.layout.news_list_time_live_type_text, null);
            }
            tagView.setOnClickListener(isTagClickable ? debouncedClickListener : null);
            tagView.setText(tag);
            tagView.setTag(tag);
            // Only freshly inflated views have no parent. They are added with a 24 dp height and a
            // 5 dp right margin; reused children keep their layout params.
            if (tagView.getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(R.dimen.dp24));
                lp.setMargins(0, 0, rightMargin, 0);
                tagsLayout.addView(tagView, lp);
            }
        }
        // Children left over from an earlier item with more tags are hidden, not removed, so later
        // binds can reuse them.
        for (int i = limit; i < tagsLayout.getChildCount(); i++) {
            tagsLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 直播列表tag打开tag子页
     */
    private void openTagPage(String tagName) {
        // The context must be an Activity because it is cast to one. Request code 203 is used for
        // the result.
        Intent intent = new Intent(context, LiveSubActivity.class);
        intent.putExtra("key_live_sub_tag", tagName);
        ((Activity) context).startActivityForResult(intent, 203);
    }

    @Override
    protected void bindActions(final Item item, final int position, View view) {
        if (item == null || item.getId() == null) {
            return;
        }

        final String itemId = item.getId();
        final LiveVideoInfo liveInfo = item.getLive_info();
        final boolean reserved = liveInfo.getIs_orderLive() == 1;

        // The item id on the button lets the HTTP callback tell whether this recycled row still
        // shows the same item when the result arrives.
        reserveButton.setTag(itemId);
        final IconFontView icon = reserveIcon;
        final IconFontView textView = reserveTextView;

        // An animator left on a recycled icon is ended and its tag cleared first. Otherwise
        // doReserve would treat the row as still busy and ignore clicks.
        Object tag = icon.getTag();
        final Animator existedAnim = (tag != null && tag instanceof Animator ? (Animator) icon.getTag() : null);
        if (existedAnim != null) {
            icon.setTag(null);
            existedAnim.end();
        }
        setStatusViews(icon, textView, item, statusFormatter, reserved);
        // The loading view is shown in the idle state; doReserve hides it while a request runs.
        loadingView.setVisibility(View.VISIBLE);

        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            public void onResult(String... params) {
                // Expected params: [0] reserved state as a boolean string, [1] result code, [2]
                // cell id, [3] isLoVideo flag. An unparsable code becomes Integer.MIN_VALUE and so
                // takes the failure branch.
                Boolean result = Boolean.parseBoolean(params[0]);
                Integer code = StringFormatUtils.parseIntOrKeep(params[1], Integer.MIN_VALUE);
                String cellId = String.valueOf(params[2]);
                Boolean isLoVideo = Boolean.parseBoolean(params[3]);

                Object tag = reserveButton.getTag();
                String tagId = (tag != null && tag instanceof String) ? tag.toString() : null;
                // Only when the row still shows this cell: the listener is added before end().
                // end() calls onAnimationEnd at once, which restores the status views and fades in
                // the loading view. After that the icon is hidden and its busy tag cleared.
                if (cellId.equals(tagId)) {
                    Object tag1 = icon.getTag();
                    Animator anim = (tag1 != null && tag1 instanceof Animator ? (Animator) tag1 : null);
                    if (anim != null) {
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setStatusViews(icon, textView, item, statusFormatter, reserved);
                                RssItemUtil.fadeIn(loadingView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                setStatusViews(icon, textView, item, statusFormatter, reserved);
                                RssItemUtil.fadeIn(loadingView);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        anim.end();

                        icon.setTag(null);
                        icon.setVisibility(View.GONE);
                    }
                }

                // On an expired token, a fresh action is built with this same callback. The user
                // goes through login again with request code 58, so the retry reports back here.
                if (code == -1) {// token过期
                    ToastHelper.getInstance().showDislikeNow(context.getString(R.string.string_token_out_of_date));

                    LiveAction nextAction = statusHelper.createAction(getAdapter().getChannel().getServerId(),
                            itemId, item.getRoseLiveID(), this);
                    if (nextAction != null) {
                        loginThenReserve(icon, nextAction, reserved, 58);
                    }
                } else if (code != 0) {
                    // The failure text depends on result: true picks the message for a failed
                    // reserved-state request, false the plain failure message.
                    int reserveString = result ? R.string.rss_item_live_message_fail_reserved : R.string.rss_item_live_message_fail;
                    ToastHelper.getInstance().showDislikeNow(context.getString(reserveString));
                } else {
                    // code 为零说明就是成功
                    if (!result) {
                        ToastHelper.getInstance().showSuccessNow(context.getString(R.string.rss_item_live_message_suc));
                    }
                    // On success the reserved flag becomes the opposite of result. The adapter's
                    // cached response is updated with isLoVideo, then notifyDataChanged triggers a
                    // rebind that shows the new state.
                    liveInfo.setIs_orderLive(result ? 0 : 1);
                    if (getAdapter() instanceof NetworkChannelAdapter) {
                        NetworkChannelAdapter adapter = (NetworkChannelAdapter) getAdapter();
                        if (adapter.response != null) {
                            adapter.response.updateItem(item, isLoVideo);
                        }
                    }
                    getAdapter().notifyDataChanged();
                }
            }
        };

        // A null action leaves the button unclickable.
        final LiveAction action = statusHelper
                .createAction(getAdapter().getChannel().getServerId(), itemId, item.getRoseLiveID(), callback);

        if (action != null) {
            DebouncedClickListener clickListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("id", item.getId());

                    if (!StringFormatUtils.isEmpty(getChannelServerId())) {
                        properties.put("pageId", getChannelServerId());
                    }

                    // toReserve is 1 when the item is not yet reserved, so the tap is a
                    // reservation; it is 0 for a cancellation.
                    properties.put("toReserve", !reserved ? 1 : 0);

                    BossReporter.trackCustomEventWithProps(context, "boss_live_cell_reserve_clicked", properties);

                    // Logged-in users reserve at once. Others log in first, and the reservation
                    // continues from the login event.
                    boolean isLogin = UserInfoManager.getInstance().getUserInfo().isAvailable();
                    if (isLogin) {
                        doReserve(icon, action, reserved, false);
                    } else {
                        loginThenReserve(icon, action, reserved, 58);
                    }
                }
            };
            // Taps within 800 ms of the last handled one are ignored.
            clickListener.setIntervalMs(800);
            reserveButton.setOnClickListener(clickListener);
        } else {
            reserveButton.setClickable(false);
        }
    }

    /**
     * 设置预约按钮的icon style based on renderer。
     */
    private void setStatusViews(IconFontView icon, IconFontView textView, Item item, LiveStatusRenderer<Boolean, String> renderer, boolean reserved) {
        // Each Pair holds a string resource id (first) and a color (second). A null pair hides the
        // matching view: the alternate pair drives the left icon and the main pair drives the text
        // icon.
        Pair<Integer, Integer> lightPair = renderer.getAlternateIconAndColor(new String[]{""});
        if (lightPair == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setText(lightPair.first);
            icon.setTextColor(lightPair.second);
        }
        Pair<Integer, Integer> iconPair = renderer.getIconAndColor(new String[]{""});
        if (iconPair == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(iconPair.first);
            textView.setTextColor(iconPair.second);
        }
    }

    private void loginThenReserve(final IconFontView icon,
                                  final LiveAction<Boolean> nextAction,
                                  final boolean reserved, int requestCode) {
        // Event type 1 (login) continues the reservation with isFromLogin true. Types 2 and 5 show
        // a failure toast, and other types do nothing.
        Consumer action = new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((UserInfoEvent) o);
            }

            public void handleEvent(UserInfoEvent event) {
                switch (event.mEventType) {
                    case 1:
                        doReserve(icon, nextAction, reserved, true);
                        break;
                    case 2:
                    case 5:
                        ToastHelper.getInstance().showDislikeNow(context.getString(R.string.rss_item_live_message_fail));
                        break;
                }
            }
        };

        // The subscription is made before login starts so the result event is not missed. It is
        // delivered on the main thread because it touches views. Because of take(1), only the
        // first UserInfoEvent of any type is handled.
        EventBus.getInstance()
                .toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(action);

        AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(context, false, requestCode);
    }

    /**
     * 带进度反馈的预约
     */
    private void doReserve(final IconFontView icon,
                           final LiveAction<Boolean> action,
                           final boolean reserved,
                           boolean isFromLogin) {
        // An animator in the tag means a request is in flight, so repeated taps send nothing.
        Object tag = icon.getTag();
        Animator anim = (tag != null && tag instanceof Animator ? (Animator) icon.getTag() : null);
        if (anim != null) {
            return;
        }

        Animator animator = startLoadingAnimation(icon, reserved);
        // The tag is set before perform, so taps during the request are ignored until the callback
        // or the next bind clears it.
        icon.setTag(animator);
        // 预约时 loading 条要隐藏
        loadingView.setVisibility(View.GONE);

        action.perform(reserved, isFromLogin);
    }

    private Animator startLoadingAnimation(IconFontView icon, boolean reserved) {
        icon.setText(R.string.icon_kbbtnloading);
        icon.setTextColor(Color.parseColor(reserved ? "#ea2e2b" : "#ffffff"));
        icon.setVisibility(View.VISIBLE);

        // Repeated 0 to 360 degree turns of 1200 ms each. The color depends on whether the item is
        // already reserved.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", 0, 360);
        // Repeats without end; it stops only when bindActions or the HTTP callback calls end().
        animator.setDuration(1200);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        return animator;
    }

    @Override
    protected void initViews() {
        // Plain live rows report view type 1.
        viewType = 1;
    }
}
