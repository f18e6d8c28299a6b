/*
 * A FrameLayout footer for a feed cell that shows a column's small icon, a source label and a
 * title, plus a tappable area. bindItem chooses one of two modes. Entry mode hides the dislike
 * icon and routes taps to the column detail page. Discover mode shows the area only when a
 * discover URL exists and opens that URL in a web page. Each mode sends its exposure report at
 * bind time and its click report on tap, and bindItem then fills the topic views. channelId is
 * read only when an entry-mode tap happens, so setChannelId can be called at any time before that
 * tap.
 */
package com.tencent.reading.kdcolumn.channel.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kdcolumn.ColumnBossReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;

public class KdColumnCellFooter extends FrameLayout {
    /**
     * Kept from init and used as the routing context on taps.
     */
    public Context context;
    private View footerView;
    private IconFont dislikeIcon;
    private AsyncImageView iconImage;
    /**
     * Forwarded to the detail page on tap. If it was never set, null is passed.
     */
    public String channelId;
    private TextView sourceText;
    private TextView titleText;

    public KdColumnCellFooter(Context context2) {
        this(context2, null);
    }

    public KdColumnCellFooter(Context context2, AttributeSet attributeSet) {
        this(context2, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public KdColumnCellFooter(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        init(context2);
    }

    private void init(Context context2) {
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below search them.
        LayoutInflater.from(context2).inflate(R.layout.jo, this, true);
        this.context = context2;
        this.footerView = findViewById(R.id.i3k);
        this.sourceText = (TextView) findViewById(R.id.i3n);
        this.titleText = (TextView) findViewById(R.id.i3m);
        this.iconImage = (AsyncImageView) findViewById(R.id.i3l);
        this.dislikeIcon = (IconFont) findViewById(R.id.dkn);
    }

    private void bindClick(final Item item) {
        this.dislikeIcon.setVisibility(View.GONE);
        this.footerView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                Item clickedItem = item;
                // item is final and captured at bind time. bindItem has already read its
                // topic_info, so in practice it is non-null here.
                if (clickedItem != null) {
                    ColumnBossReporter.reportFeedsColumnEntryClick(clickedItem);
                    // Opens the column detail page with the item, its id from getItemId and the
                    // channel id. The cast requires Item to be Parcelable.
                    Router.route(KdColumnCellFooter.this.context, "/detail/video/kd/column").putParcelable("com.tencent.reading.detail", (Parcelable) item).putString("kd_column_detail_jump_id", ArticleUtils.getItemId(item)).putString("com.tencent_news_detail_chlid", KdColumnCellFooter.this.channelId).launch();
                }
            }
        });
        // Sent once per bind in entry mode, whether or not the user taps.
        ColumnBossReporter.reportFeedsColumnEntryShow(item);
    }

    private void bindTopicInfo(KdTopicInfo kdTopicInfo) {
        String sourceLabel;
        // When kdTopicInfo is null, nothing is changed, so the views keep whatever an earlier bind
        // put there.
        if (kdTopicInfo != null) {
            String iconUrl = kdTopicInfo.icon_img_small;
            // A null or empty icon URL hides the icon instead of loading an empty request.
            if (TextUtils.isEmpty(iconUrl)) {
                this.iconImage.setVisibility(View.GONE);
            } else {
                this.iconImage.setVisibility(View.VISIBLE);
                this.iconImage.setUrl(ImageRequest.of(iconUrl, null, null, -1).build());
            }
            String discoverWords = kdTopicInfo.topic_discover_words;
            // Falls back to a fixed label when the topic has no discover words.
            if (!TextUtils.isEmpty(discoverWords)) {
                sourceLabel = discoverWords;
            } else {
                sourceLabel = "来自栏目";
            }
            this.sourceText.setText(sourceLabel);
            this.titleText.setText(StringUtils2.nullToEmpty(kdTopicInfo.title));
        }
    }

    private void bindDiscoverUrl(final Item item) {
        // item.topic_info must be non-null.
        final String discoverUrl = item.topic_info.topic_discover_url;
        if (TextUtils.isEmpty(discoverUrl)) {
            // With no URL the whole footer is hidden, its click listener is removed and no
            // exposure is sent.
            this.footerView.setVisibility(View.GONE);
            this.footerView.setOnClickListener(null);
            return;
        }
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                ColumnBossReporter.reportDiscoverColumnClick(item);
                // Opens the URL in a web page with sharing switched off and the gesture-disable
                // flag set.
                Router.route(KdColumnCellFooter.this.context, "/detail/web/item/custom").putString("com.tencent.reading.url", discoverUrl).putBoolean("is_share_support", false).putBoolean("com.tencent.reading.disable_guesture", true).launch();
            }
        });
        // Sent only when the URL is present, once per bind.
        ColumnBossReporter.reportDiscoverColumnShow(item);
    }

    public View getDislikeView() {
        // Returned even though entry mode hides it, so the caller decides whether to show it and
        // how to wire it.
        return this.dislikeIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * item must be non-null, since its topic_info is read in both modes. discoverMode selects
     * discover-link mode.
     */
    public void bindItem(Item item, boolean discoverMode) {
        if (discoverMode) {
            bindDiscoverUrl(item);
        } else {
            bindClick(item);
        }
        // Runs in both modes, after the mode-specific click and exposure setup.
        bindTopicInfo(item.topic_info);
    }
}
