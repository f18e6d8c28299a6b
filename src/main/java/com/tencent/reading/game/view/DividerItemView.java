/*
 * Shows a section header row with a title and an optional "more" button. setData fills the row
 * from a GameMarker and hides it for null. When the marker has a subtitle, the button opens that
 * subtitle as a URL in a web detail page through openDetail.
 */
package com.tencent.reading.game.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.game.model.GameMarker;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.GroupTitleView;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;

/**
 * init gives the row a fixed id and makes it disabled and unclickable, so the row itself takes no
 * clicks and only the more button reacts.
 */
public class DividerItemView extends LinearLayout {

    private GameMarker itemData;

    private GroupTitleView titleView;

    private View moreButton;

    public DividerItemView(Context context) {
        this(context, null);
    }

    public DividerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews() {
        titleView = findViewById(R.id.group_title_view);
        moreButton = findViewById(R.id.read_more);
    }

    private void init(Context context) {
        setId(R.id.include_divider);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(false);
        setEnabled(false);
        // The layout is inflated into this view before bindViews runs, because the lookups there
        // would find nothing before inflation.
        inflate(context, R.layout.layout_divider, this);
        bindViews();
    }

    public void setData(GameMarker data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        itemData = data;

        setVisibility(View.VISIBLE);
        titleView.setText(data.title);

        // Top padding becomes level in pixels when level is positive, so level 24 gives 24 px;
        // zero or a negative value keeps the current top padding. The sides take H3Margin and the
        // bottom is always zero.
        int top = getPaddingTop();
        if (data.level > 0) {
            top = data.level;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.H3Margin);
        setPadding(padding, top, padding, 0);
        if (!TextUtils.isEmpty(data.subtitle)) {
            moreButton.setVisibility(View.VISIBLE);
            // The click listener uses the data passed in here: subtitle is the URL to open, and
            // enabled decides whether the click is reported.
            moreButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openDetail(data.subtitle, data.enabled);
                }
            });
        } else {
            moreButton.setVisibility(GONE);
        }
    }

    /**
     * Opens url on the custom web detail route with sharing always switched off; showShare only
     * decides whether the card action is reported first.
     */
    public void openDetail(String url, boolean showShare) {
        if (showShare) {
            BossReportUtil.reportCardAction(9, null);
        }
        Item item = new Item();
        item.setUrl(url);
        Router.route(getContext(), "/detail/web/item/custom")
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("is_share_support", false)
                .start();
    }
}
