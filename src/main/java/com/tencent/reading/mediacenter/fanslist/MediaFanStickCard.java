/*
 * Custom layout view that shows one FansListHeartInfo as a pinned card with rank, avatar, channel
 * name and heart count. Every constructor chains to the three-argument one, which inflates
 * media_fans_item_stick into this view and caches the four child views, so bindInfo can be called
 * at any point after construction.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class MediaFanStickCard extends RelativeLayout {

    private TextView rankView;

    private HeadIconView headIcon;

    private TextView chlnameView;

    private TextView heartView;

    private Context context;

    public MediaFanStickCard(Context context) {
        this(context, null);
    }

    public MediaFanStickCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaFanStickCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.media_fans_item_stick, this);
        rankView = findViewById(R.id.rank_text_view);
        headIcon = findViewById(R.id.icon);
        chlnameView = findViewById(R.id.title);
        heartView = findViewById(R.id.sub_title);
    }

    /**
     * Returns false and leaves the views untouched for a null model; otherwise fills all four
     * views and returns true.
     */
    public boolean bindInfo(FansListHeartInfo model) {
        if (model == null) {
            return false;
        }

        // Ranks above 999 show as 999+, so "1200" becomes 999+ while "37" stays 37; a rank that
        // fails to parse counts as 0, and its raw text is shown.
        int c = StringUtils2.parseIntOrDefault(model.rank, 0);
        rankView.setText(c > 999 ? "999+" : model.rank);

        headIcon.setUrlInfo(ImageRequestBuilder.create(model.icon).build());
        chlnameView.setText(model.chlname);
        heartView.setText(model.heart > 0 ? AppGlobals.getApplication()
                .getResources()
                .getString(R.string.media_fans_heart, StringUtils2.formatNumber(model.heart)) : "");
        return true;

    }

}
