/*
 * Binds a large-image live card. updateCounts moves live status 10 to 2 once the start time has
 * passed, builds a status object and its renderer from that status, and fills the title, cover,
 * tags, online or time text and state views. setClickListeners uses the same status object to
 * create a reservation task. A click reports an event; if user info is available it spins the icon
 * and runs the task, otherwise requestLogin waits for one account event first. The task's callback
 * restores the icon, handles the result code, flips the reserved flag and refreshes the adapter.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.live.ChannelFactory;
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
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rss.channels.adapters.base.NetworkChannelAdapter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.live.StatusRenderer;
import com.tencent.reading.rss.channels.live.Task2;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.LiveSubActivity;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.ui.span.IconImageSpan;
import com.tencent.reading.ui.view.AbsLiveActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LiveChannelBinder extends LargeImageItemBinder {
    /**
     * Right margin in pixels, computed once from 5 dp, placed after each tag view that
     * bindTagViews adds.
     */
    protected static final int horizontalMargin = DeviceUtils2.dipToPx(5);
    /**
     * Chosen from the live status in updateCounts. It creates the renderer and the reservation
     * tasks, so setClickListeners depends on updateCounts having set it.
     */
    protected ChannelFactory liveStatus;

    public LiveChannelBinder(Context context) {
        super(context);
    }

    // Start time is given in seconds
    private long toMillis(long time) {
        return time * 1000;
    }

    /**
     * Shows the icon glyph in red when the item is already reserved and in white otherwise. It
     * then spins the glyph from 0 to 360 degrees every 1.2 s with no end. Callers store the
     * returned animator in the icon's tag so later code can find it and end it.
     */
    private Animator startRotationAnimation(final IconFontView iconView, final boolean isReserved) {
        ObjectAnimator rotation;
        iconView.setText(2131755522);
        iconView.setTextColor(Color.parseColor(isReserved ? "#ea2e2b" : "#ffffff"));
        iconView.setVisibility(View.VISIBLE);
        rotation = ObjectAnimator.ofFloat(iconView, "rotation", 0.0f, 360.0f);
        rotation.setDuration(1200L);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        // Mode 1 restarts each cycle at 0 degrees instead of reversing.
        rotation.setRepeatMode(1);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotation.start();
        return rotation;
    }

    /**
     * Shows at most the first two tags. Existing children of the layout are reused by index, and a
     * new text view is inflated only where no child exists. Children past the tags shown are
     * hidden, not removed. Example: three tags and a layout with one child reuses child 0,
     * inflates and adds child 1, and hides nothing.
     */
    private void bindTagViews(final LinearLayout tagLayout, String[] tags, boolean clickable) {
        TextView tagView;
        int count = Math.min(tags.length, 2);
        int overflow;
        overflow = 0;
        // overflow is the child index. After this loop it equals the number of tags shown, which
        // is where the hiding loop below starts.
        while (overflow < count) {
            final String name = tags[overflow];

            if (tagLayout.getChildAt(overflow) != null) {
                tagView = (TextView) tagLayout.getChildAt(overflow);
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView = (TextView) View.inflate(context, 2131559057, null);
            }
            ThrottledClickListener tagClick = new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Object tag = v.getTag();
                    // Only a non-empty string tag opens the sub-tag page and sends the report,
                    // with pageId added only when the channel server id is non-empty.
                    if (tag instanceof String && !StringUtils2.isEmpty((CharSequence) tag)) {
                        String str = (String) tag;
                        LiveChannelBinder.this.openSubTag(str);
                        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                        if (!StringUtils2.isEmpty((CharSequence) LiveChannelBinder.this.getChannelServerId())) {
                            props.put("pageId", LiveChannelBinder.this.getChannelServerId());
                        }
                        props.put("tag_name", str);
                        BossReporter.trackEventWithProperties(LiveChannelBinder.this.context, "boss_live_cell_tag_clicked", props);
                    }
                }
            };
            tagClick.setIntervalMs(1500);
            // A new listener is built for every tag on every bind. When clickable is false the tag
            // gets no listener at all.
            tagView.setOnClickListener(clickable ? tagClick : null);

            tagView.setText(name);
            tagView.setTag(name);
            // Only freshly inflated views have no parent, so reused children keep their layout
            // params and are not added twice.
            if (tagView.getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, context.getResources().getDimensionPixelSize(2131165756));
                lp.setMargins(0, 0, horizontalMargin, 0);
                tagLayout.addView(tagView, lp);
            }
            ++overflow;
        }
        // Hides every leftover child from an earlier bind that had more tags.
        while (overflow < tagLayout.getChildCount()) {
            tagLayout.getChildAt(overflow).setVisibility(View.GONE);
            ++overflow;
        }
    }

    /**
     * Hidden only for article type 102 with an empty tag. Example: ("102", "") gives false, while
     * ("101", "") gives true.
     */
    public static boolean isTagVisible(String articleType, String tag) {
        return !"102".equals(articleType) || !TextUtils.isEmpty(tag);
    }

    @Override
    public int getLayoutResId() {
        return 2131559015;
    }

    /**
     * Returns null for a type 102 item with no video id. Otherwise it builds the icon span once
     * from the drawable at its intrinsic size and returns that same span on later calls.
     */
    protected ImageSpan getTagSpan(String articleType, String zhiboVid) {
        if ("102".equals(articleType) && TextUtils.isEmpty(zhiboVid)) {
            return null;
        }
        if (imageSpan == null) {
            Drawable drawable = context.getResources().getDrawable(2131232372);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageSpan = new IconImageSpan(drawable);
        }
        return imageSpan;
    }

    @Override
    protected void initViews() {
        viewType = 1;
    }

    @Override
    protected void setClickListeners(Item item, int pos, View convertView) {
        // Does nothing for a null item or one without an id, so the container keeps whatever
        // listener it had before.
        if (item == null || item.getId() == null) {
            return;
        }
        final String id = item.getId();
        final LiveVideoInfo liveInfo = item.getLive_info();
        // temp is true when the item is already reserved (is_orderLive is 1).
        boolean temp = liveInfo.getIs_orderLive() == 1;
        // The container tag records which item the view shows now. The async callback compares
        // against it to detect a view that was recycled for another item.
        container.setTag(id);
        final IconFontView iconView = this.iconView;
        final IconFontView commentIcon2 = this.commentIcon2;
        // Any animator left from an earlier bind is ended and cleared so a recycled view does not
        // keep spinning.
        Object animObj = iconView.getTag();
        final Animator oldAnimator = (animObj != null && animObj instanceof Animator) ? (Animator) animObj : null;
        if (oldAnimator != null) {
            iconView.setTag(null);
            oldAnimator.end();
        }
        bindLiveStatusText(iconView, commentIcon2, item, statusRenderer, temp);
        timeView.setVisibility(View.VISIBLE);
        final boolean lastStatus = temp;
        // Reservation callback. If the view still shows this live id, it stops the spin and
        // re-renders the status once the animation finishes. It then handles the status code: -1
        // asks for login, any other non-zero value shows a failure tip, and 0 updates the reserved
        // flag.
        final HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            public void onResult(String... result) {
                // result: reserved flag, status code, live id, target reserve state
                boolean reserved = Boolean.parseBoolean(result[0]);
                int status = StringUtils2.toIntOrDefault(result[1], Integer.MIN_VALUE);
                String liveId = String.valueOf(result[2]);
                boolean isToReserve = Boolean.parseBoolean(result[3]);
                Object containerTag = container.getTag();
                String containerId = (containerTag != null && containerTag instanceof String) ? containerTag.toString() : null;
                // The check uses the container tag, not the captured id, because the view may have
                // been rebound. String.valueOf turns a null id into "null", which only a tag equal
                // to "null" would match.
                if (liveId.equals(containerId)) {
                    Object iconTag = iconView.getTag();
                    Animator oldAnim = (iconTag != null && iconTag instanceof Animator) ? (Animator) iconTag : null;
                    if (oldAnim != null) {
                        // The listener is added before end() so that ending the spin triggers the
                        // rebind of the status text and the fade-in of the time view.
                        oldAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                LiveChannelBinder.this.bindLiveStatusText(iconView, commentIcon2, item, LiveChannelBinder.this.statusRenderer, temp);
                                ChannelRssUtils.fadeInView(LiveChannelBinder.this.timeView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                LiveChannelBinder.this.bindLiveStatusText(iconView, commentIcon2, item, LiveChannelBinder.this.statusRenderer, temp);
                                ChannelRssUtils.fadeInView(LiveChannelBinder.this.timeView);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        oldAnim.end();
                        iconView.setTag(null);
                        iconView.setVisibility(View.GONE);
                    }
                }
                // Status -1 requires the user to log in again
                if (status == -1) {
                    ToastHelper.getInstance().showTipText(LiveChannelBinder.this.context.getString(2131756245));
                    // The new task reuses this same callback, so after login its result comes back
                    // through this method.
                    Task2<Boolean> task = LiveChannelBinder.this.liveStatus.createTask(LiveChannelBinder.this.getAdapter().getChannel().getServerId(), id, item.getRoseLiveID(), this);
                    if (task != null) {
                        LiveChannelBinder.this.requestLogin(iconView, task, temp, 58);
                        return;
                    }
                    return;
                }
                // Any other non-zero status shows a tip chosen by the reserved flag and leaves the
                // item and adapter unchanged.
                if (status != 0) {
                    ToastHelper.getInstance().showTipText(LiveChannelBinder.this.context.getString(reserved ? 2131756106 : 2131756105));
                    return;
                }
                if (!reserved) {
                    ToastHelper.getInstance().showInfo(LiveChannelBinder.this.context.getString(2131756107));
                }
                // Flips the flag: a reserved item becomes 0 and an unreserved one becomes 1. The
                // adapter's response hook is then told the intended state before the list
                // refreshes.
                liveInfo.setIs_orderLive(reserved ? 0 : 1);
                if (LiveChannelBinder.this.getAdapter() instanceof NetworkChannelAdapter) {
                    NetworkChannelAdapter adapter = (NetworkChannelAdapter) LiveChannelBinder.this.getAdapter();
                    if (adapter.response != null) {
                        adapter.response.onResult(item, isToReserve);
                    }
                }
                LiveChannelBinder.this.getAdapter().notifyDataChanged();
            }
        };
        // A null task means reservation is not offered for this status, so the card is made
        // non-clickable.
        final Task2<Boolean> task = liveStatus.createTask(getAdapter().getChannel().getServerId(), id, item.getRoseLiveID(), callback);
        if (task != null) {
            ThrottledClickListener listener = new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                    props.put("id", item.getId());
                    if (!StringUtils2.isEmpty((CharSequence) LiveChannelBinder.this.getChannelServerId())) {
                        props.put("pageId", LiveChannelBinder.this.getChannelServerId());
                    }
                    // Reports the intended action: 1 when the item is not yet reserved, 0 when it
                    // is.
                    props.put("toReserve", lastStatus ? 0 : 1);
                    BossReporter.trackEventWithProperties(LiveChannelBinder.this.context, "boss_live_cell_reserve_clicked", props);
                    // Without available user info the click goes through login first. Reservation
                    // starts only after a login success event.
                    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                        LiveChannelBinder.this.startReserveAnimation(iconView, task, lastStatus, false);
                        return;
                    }
                    LiveChannelBinder.this.requestLogin(iconView, task, lastStatus, 58);
                }
            };
            listener.setIntervalMs(800);
            container.setOnClickListener(listener);
        } else {
            container.setClickable(false);
        }
    }

    /**
     * Uses the thumbnail URL when it is non-empty. Otherwise the image shows a random colour
     * resource.
     */
    protected void bindCoverImage(SingleImageView imageView, Item item) {
        String url = ChannelRssUtils.getThumbnailUrl(item);
        if (!TextUtils.isEmpty(url)) {
            imageView.setImage(url);
        } else {
            imageView.mImageView.resourceId(Integer.valueOf(CommentDataHelper.randomColor())).recycle();
        }
    }

    /**
     * Subscribes on the main thread for exactly one account event, and does so before opening the
     * float login screen so that the event from this attempt is caught. Type 1 resumes the
     * reservation with fromLogin true. Types 2 and 5 show the failure tip. Any other type is
     * consumed without action, because take(1) ends the subscription.
     */
    public void requestLogin(final IconFontView iconView, final Task2<Boolean> task, final boolean lastStatus, int reqCode) {
        Consumer<AccountValueEvent> consumer = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleEvent(accountValueEvent);
            }

            public void handleEvent(AccountValueEvent accountValueEvent) {
                switch (accountValueEvent.mEventType) {
                    case 1:
                        LiveChannelBinder.this.startReserveAnimation(iconView, task, lastStatus, true);
                        break;
                    case 2:
                    case 5:
                        ToastHelper.getInstance().showTipText(LiveChannelBinder.this.context.getString(2131756105));
                        break;
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(consumer);
        AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(context, false, reqCode);
    }

    /**
     * Returns early while an animator is stored in the icon tag, which blocks a second reservation
     * during one already running. Otherwise it starts the spin, hides the time view and runs the
     * task with the previous reserved state.
     */
    public void startReserveAnimation(IconFontView iconView, Task2<Boolean> task, boolean lastStatus, boolean fromLogin) {
        Object animObj = iconView.getTag();
        Animator oldAnimator = (animObj != null && animObj instanceof Animator) ? (Animator) animObj : null;
        if (oldAnimator != null) {
            return;
        }
        iconView.setTag(startRotationAnimation(iconView, lastStatus));
        timeView.setVisibility(View.GONE);
        task.execute(lastStatus, fromLogin);
    }

    /**
     * Both views are filled from the renderer using an empty key. A null pair hides the view;
     * otherwise the first value is the text resource and the second is the text colour.
     */
    public void bindLiveStatusText(IconFontView tagView, IconFontView countView, Item item, StatusRenderer<Boolean, String> render, boolean lastStatus) {
        Pair<Integer, Integer> textColors = render.getTextColors("");
        if (textColors == null) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText((int) textColors.first);
            tagView.setTextColor((int) textColors.second);
        }
        Pair<Integer, Integer> colors = render.getColors("");
        if (colors == null) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText((int) colors.first);
            countView.setTextColor((int) colors.second);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void updateCounts(Item item, int position) {
        // Null items and items without an id are skipped, which leaves liveStatus and
        // statusRenderer as they were from the previous bind.
        if (item == null || item.getId() == null) {
            return;
        }
        LiveVideoInfo liveInfo = item.getLive_info();
        String articleType = item.getArticletype();
        String zhiboVid = item.getZhibo_vid();
        long startTimeInMs = toMillis(liveInfo.getStart_time());
        long now = System.currentTimeMillis();
        // Same promotion as at bind time. Example: start_time 1,700 s is 1,700,000 ms, so at any
        // later current time status 10 becomes 2 before the status object is chosen.
        if (liveInfo.getLive_status() == 10 && startTimeInMs <= now) {
            liveInfo.setLive_status(2);
        }
        // Rebuilt on every bind, so the renderer matches the current status. setClickListeners and
        // subclasses read both fields after this.
        this.liveStatus = ChannelRssUtils.createChannelAdapter(liveInfo.getLive_status());
        this.statusRenderer = liveStatus.createRenderer();
        boolean lastStatus = false;
        if (liveInfo.getIs_orderLive() == 1) {
            lastStatus = true;
        }
        // For match type 1 the title, tag label, divider and cover are not bound here.
        if (liveInfo.getMatch_type() != 1) {
            divider.setVisibility(isTagVisible(articleType, zhiboVid) ? View.VISIBLE : View.GONE);
            if (titleView10 != null) {
                titleView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.getScaledTitleTextSize());
                titleView10.setText(item.getTitle());
                if (ChannelItemUtils.hasTagTitle(item)) {
                    labelView.setVisibility(View.VISIBLE);
                    shareIcon2.setVisibility(View.VISIBLE);
                    labelView.setText(item.getTag_title_content());
                } else {
                    labelView.setVisibility(View.GONE);
                    shareIcon2.setVisibility(View.GONE);
                }
            }
            if (singleImage != null) {
                bindCoverImage(singleImage, item);
            }
        }
        // Inside a live activity the card at position 0 has no shadow and every later card shows
        // one.
        if (shadow != null && shadow.getContext() instanceof AbsLiveActivity) {
            if (position == 0) {
                shadow.setVisibility(View.GONE);
            } else {
                shadow.setVisibility(View.VISIBLE);
            }
        }
        String[] tags = ChannelRssUtils.getItemTags(item);
        // The adapter must be a NetworkChannelAdapter, because the cast is unconditional.
        boolean isTag = ((NetworkChannelAdapter) getAdapter()).loaded && tags != null && tags.length > 0;
        // Tags show only after the adapter reports loaded and the item has at least one tag.
        tagLayout.setVisibility(isTag ? View.VISIBLE : View.GONE);
        if (isTag) {
            boolean clickable = liveInfo.tag_can_click == 1;
            bindTagViews(tagLayout, tags, clickable);
        }
        // Online info takes precedence and gets a left icon. Otherwise the formatted start time is
        // shown with no icon, and when both are empty the source view is hidden.
        String onlineInfo = statusRenderer.formatOnline(liveInfo);
        if (!TextUtils.isEmpty(onlineInfo)) {
            sourceView.setCompoundDrawablesWithIntrinsicBounds(sourceView.getContext().getResources().getDrawable(2131231458), null, null, null);
            sourceView.setText(onlineInfo);
            sourceView.setVisibility(View.VISIBLE);
        } else {
            String timeInfo = statusRenderer.formatTime(liveInfo.getStart_time());
            if (!TextUtils.isEmpty(timeInfo)) {
                sourceView.setText(timeInfo);
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }
        NetTipHelper.updateVisibility(bottomBar2);
        // The renderer sets the final state of these views from the reserved flag, after all the
        // text above has been set.
        statusRenderer.applyState(lastStatus, countView, labelView, shareIcon2, timeView, container);
    }

    /**
     * Opens the sub-tag page with request code 203. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public void openSubTag(String tag) {
        Intent intent = new Intent(context, LiveSubActivity.class);
        intent.putExtra("key_live_sub_tag", tag);
        ((Activity)context).startActivityForResult(intent, 203);
    }
}
