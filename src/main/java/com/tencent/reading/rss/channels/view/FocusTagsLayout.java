/*
 * Builds a one-line summary of the user's subscriptions and a total count. The title names the
 * first subscribed tag and the first media channel, or shows a prompt when only answered questions
 * exist. The text is built at construction and rebuilt on change events from the focus-tag and
 * media data services. It receives those events only while attached, since it registers with both
 * services in onAttachedToWindow and unregisters in onDetachedFromWindow. Events go through
 * scheduleRefresh, which merges bursts into one main-thread rebuild.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.feeds.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.List;

/**
 * 焦点分类标签栏
 */
public class FocusTagsLayout extends LinearLayout implements FocusChangeListener, RssMediaChangeListener {

    private Context context;
    private TextView titleView;
    private TextView allCountText;

    /**
     * Created lazily by the first scheduleRefresh and reused, so the same instance can be removed
     * from the handler.
     */
    private Runnable refreshTask;

    public FocusTagsLayout(Context context) {
        this(context, null);
    }

    public FocusTagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.focus_tags_strip, this);
        titleView = findViewById(R.id.my_subscrible_title);
        allCountText = findViewById(R.id.all_text);

        // Fills the text right away, before any change event arrives.
        setUpMySubEntryText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .addFocusChangeListener(this);
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .addRssMediaChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .removeFocusChangeListener(this);
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .removeRssMediaChangeListener(this);
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Event contents are ignored; any change triggers a full rebuild.
        scheduleRefresh();
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        scheduleRefresh();
    }

    public void setUpMySubEntryText() {
        // With no available user, both text views keep whatever they showed before.
        if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            return;
        }

        List<RssCatListItem> rssMediaList =
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getCurrentRssMediaList();
        List<FocusTag> focusTags =
                AppManifest.getInstance().queryService(IFocusTagDataManager.class).getSubscribedFocusTags(GuestUserHelper.getUin());

        boolean hasTags = !CollectionUtils.isEmpty(focusTags);
        boolean hasRss = !CollectionUtils.isEmpty(rssMediaList);
        int qaSum = ConfigPrefs.getQaSum();
        boolean hasQa = qaSum > 0;

        String titleString = getResources().getString(R.string.my_subscrible);
        // Example: tags [A] with media [B] appends "：#A#、B" to the title; media only appends "：B";
        // neither, with qaSum above 0, appends the question prompt; neither with qaSum 0 leaves
        // the bare title.
        if (!hasTags && !hasRss) {
            if (hasQa) {
                titleString += "：" + context.getString(R.string.ask_more_for_answer);
            }
        } else {
            if (hasTags) {
                titleString += "：" + String.format("#%s#", focusTags.get(0).getTagName());
            }

            if (hasRss) {
                if (hasTags) {
                    titleString += "、";
                } else {
                    titleString += "：";
                }
                titleString += rssMediaList.get(0).getChlname();
            }
        }
        titleView.setText(titleString);

        // Total is media count plus tag count plus the question sum, which is read again from
        // ConfigPrefs; 0 gives empty text and 4 gives "全部(4)".
        int allCount = (CollectionUtils.isEmpty(rssMediaList) ? 0 : rssMediaList.size()) +
                (CollectionUtils.isEmpty(focusTags) ? 0 : focusTags.size()) +
                ConfigPrefs.getQaSum();
        allCountText.setText(allCount == 0 ? "" : ("全部(" + String.valueOf(allCount) + ")"));
    }

    public void scheduleRefresh() {
        // The first call only builds the task. Later calls remove any pending post of it before
        // posting again, so several events arriving before the main thread runs cause a single
        // rebuild.
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    setUpMySubEntryText();
                }
            };
        } else {
            MainThreadHandler.getInstance().removeCallbacks(refreshTask);
        }
        MainThreadHandler.getInstance().post(refreshTask);
    }

}
