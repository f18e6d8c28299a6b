/*
 * Backs a mine-tab entry that opens a Viola page, showing a title, an optional subtitle and an
 * optional icon with a bottom bar. The holder implements MineViolaView, so MineViolaPresenter,
 * built with this holder, the shared MineTabAdapter and the login presenter, fills it through the
 * setters and reads back violaUrl and violaSuffix. On a click the holder finds its own adapter
 * position in the outer list taken from the login presenter. It reads that MineTabItem from
 * adapter.items, asks the presenter to open the page with the item's url, md5, id and version,
 * then reports. The container, icon and bottom bar become visible only when a non-empty image URL
 * or subtitle is set.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.presenter2.MineViolaPresenter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class MineTabViolaHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabContract.MineViolaView {
    private final String violaKey = "mine_tab_viola_entry_v";
    private final Context context;
    public MineTabContract.MineViolaCallback presenter;
    public TextView titleView;
    public LinearLayout container;
    public TextView subtitleView;
    public View topDivider;
    private View bottomBar;
    public AsyncImageView iconView;
    public View sideDivider;
    public View bottomDivider;

    private String title;
    private String imageUrl;
    private String violaUrl;
    private String violaSuffix;

    private MineTabAdapter adapter;
    private RecyclerView recyclerView;

    public MineTabViolaHolder(@NonNull View itemView, MineTabAdapter adapter, PhoneLoginContract.PhoneLoginPresenter loginPresenter) {
        super(itemView);
        context = itemView.getContext();
        this.adapter = adapter;
        // onClick turns the clicked itemView into a position in this list, so it has to be the
        // RecyclerView that hosts this holder.
        this.recyclerView = (RecyclerView) loginPresenter.getWrapperRecyclerView2().getWrapperView();
        initViews(itemView);
        // The views are found before the presenter is created, so the presenter can call the
        // setters right away.
        this.presenter = new MineViolaPresenter(this, adapter, loginPresenter);
        this.presenter.onDestroy();
        bindClick(itemView);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.text_title);
        container = view.findViewById(R.id.viola_layout);
        subtitleView = view.findViewById(R.id.viola_entry_subtitle);
        bottomBar = view.findViewById(R.id.viola_entry_layout);
        iconView = view.findViewById(R.id.viola_entry_img);

        bottomDivider = view.findViewById(R.id.bottom_divider);
        topDivider = view.findViewById(R.id.divider_top_short);
        sideDivider = view.findViewById(R.id.divider_side_short);
    }

    private void bindClick(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A rapid click skips opening and reporting, but the EventCollector call at the end still
        // runs.
        if (!DeviceUtils2.isRapidClick()) {
            if (recyclerView != null && adapter != null) {
                // getChildAdapterPosition returns -1 (NO_POSITION) when v is not a laid-out child
                // of this list, and the pos >= 0 check rejects that.
                int pos = recyclerView.getChildAdapterPosition(v);

                if (adapter.items != null && pos >= 0) {
                    MineTabItem item = adapter.items.get(pos);

                    if (item != null) {
                        // The "my_course" entry sends an extra user-action report before the page
                        // opens.
                        if ("my_course".equals(item.cloudId)) {
                            UserActionReporter.create()
                                    .setArea("my_course")
                                    .setElementInfo(ElementInfoFactory.fontBarElement(""))
                                    .setRef(ParamsFactory.createParams100202())
                                    .send();
                        }
                        // The page is opened from the clicked item's own fields, not from the
                        // holder's violaUrl.
                        presenter.openViolaPage(context, item.cloudViolaUrl, item.cloudViolaMd5, item.cloudId, item.cloudVersion);
                        ItemReportHelper.report(v, item.cloudId + "_button", "click_" + item.cloudId);
                    }
                }
            }
        }
        // Outside the guards, so every click reaches the collector, including rapid and unresolved
        // ones.
        EventCollector.getInstance().onViewClicked(v);
    }


    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineTabContract.MineViolaCallback) presenter;
    }

    @Override
    public String getViolaUrl() {
        return violaUrl;
    }

    @Override
    public void showIcon() {
        // Reuses the URL stored by setImageUrl and does nothing while it is empty; unlike
        // setImageUrl, it does not make the container visible.
        if (StringUtils2.isEmpty(imageUrl)) {
            return;
        }
        iconView.setUrl(ImageRequest.from(imageUrl, new BitmapDrawable(), null, -1).build());
        iconView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // An empty subtitle hides only the subtitle view and leaves the container's visibility as
        // it was.
        if (StringUtils2.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
            return;
        }
        subtitleView.setText(subtitle);
        container.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void setViolaParts(String url, String suffix) {
        // The suffix is always stored, but violaUrl changes only when both parts are non-empty;
        // for example "page" + "?v=2" gives "page?v=2", while "page" + "" keeps the old violaUrl
        // even though getViolaSuffix then returns "".
        this.violaSuffix = suffix;
        if (StringUtils2.isEmpty(url) || StringUtils2.isEmpty(suffix)) {
            return;
        }
        violaUrl = url + suffix;
    }

    @Override
    public String getViolaSuffix() {
        return violaSuffix;
    }

    @Override
    public void setImageUrl(String url) {
        // The URL is stored before the emptiness check, so a later showIcon sees a cleared value
        // and stays hidden.
        imageUrl = url;
        if (StringUtils2.isEmpty(url)) {
            // An empty URL hides the icon and bar but does not hide the container, which a
            // subtitle may still need.
            iconView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            return;
        }
        iconView.setUrl(ImageRequest.from(url, new BitmapDrawable(), null, -1).build());
        container.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }
}
