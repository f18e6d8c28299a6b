/*
 * Builds the junk detail screen: a white vertical layout with the expandable junk list filling the
 * free height and a clean button beneath it. The scan result is read from GcBoostManager when the
 * page is created and handed to a JunkDetailAdapter, which is given this page as its
 * GroupToggleListener. Through that interface the page expands or collapses groups and refreshes
 * the selection. Each refresh recomputes the selected size from the adapter, stores it in
 * FileCleanController and rewrites the button's text and clickability. Pressing the button reports
 * a click event and passes JunkDetailFragment.NEED_CLEAN to the registered CleanPressListener.
 */
package com.tencent.reading.minetab.gcboost.fileclean.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.utils.MttResources;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.report.builder.BossEventBuilder;
import com.tencent.reading.boss.good.params.event.BossEventParams;
import com.tencent.reading.boss.good.params.event.BossPageParams;
import com.tencent.reading.minetab.gcboost.GcBoostManager;
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkScanResult;
import com.tencent.reading.minetab.gcboost.fileclean.model.FileCleanProgress;
import com.tencent.reading.minetab.gcboost.fileclean.util.FileCleanController;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.minetab.gcboost.fileclean.item.JunkGroupItemView;
import com.tencent.reading.minetab.gcboost.fileclean.list.HeaderBinder;
import com.tencent.reading.minetab.gcboost.fileclean.list.JunkDetailAdapter;
import com.tencent.reading.minetab.gcboost.fileclean.list.JunkDetailListView;
import com.tencent.reading.minetab.gcboost.inhost.ui.JunkDetailFragment;

public class JunkDetailPage extends FrameLayout implements JunkDetailAdapter.GroupToggleListener {
    private Context context;

    LinearLayout contentLayout;
    /**
     * Bytes currently selected, taken from the adapter; when it is zero, updateCleanButton falls
     * back to counting checked items.
     */
    long selectedSize;
    ExpandableListView listView;
    JunkDetailAdapter adapter;
    JunkScanResult junkData;
    TextView cleanButton;
    /**
     * Set to true by the first refreshData call and not reset on this page.
     */
    boolean dataLoaded = false;
    /**
     * Stays at the int default when there is no scan result.
     */
    int junkLevel;
    private CleanPressListener cleanPressListener;

    public JunkDetailPage(Context context) {
        super(context);
        this.context = context;
        // Read before initViews, which derives the junk level and builds the adapter from this
        // value; the null check there allows it to be absent.
        junkData = GcBoostManager.getInstance().junkScanResult;
        initViews();
        StatManager.getInstance().reportEvent("BMRB033");
    }

    private void initViews() {
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // level by total junk size: below 1 GB, 1 GB to 3 GB, 3 GB and more
        if (junkData != null) {
            long junkSize = junkData.getTotalSize();
            junkLevel = FileCleanConfig.LEVEL_LOW;
            // The products are byte counts compared as floats. Example: 2 GB is 2147483648, which
            // is at least 1073741824 and below 3221225472, so the level is medium.
            if (junkSize >= 1.0f * 1024 * 1024 * 1024
                    && junkSize < 3.0f * 1024 * 1024 * 1024) {
                junkLevel = FileCleanConfig.LEVEL_MEDIUM;
            } else if (junkSize >= 3.0f * 1024 * 1024 * 1024) {
                junkLevel = FileCleanConfig.LEVEL_HIGH;
            }
        }

        listView = new JunkDetailListView(context);
        // A null indicator removes the list's default expand arrow.
        listView.setGroupIndicator(null);

        Drawable divider = getResources().getDrawable(R.drawable.ho);
        // SRC_IN keeps the drawable's shape and replaces its color, and the same tinted drawable
        // serves both group and child dividers.
        divider.setColorFilter(getResources().getColor(R.color.theme_common_color_d4), PorterDuff.Mode.SRC_IN);
        listView.setDivider(divider);
        listView.setChildDivider(divider);

        adapter = new JunkDetailAdapter(context, junkData, listView);
        adapter.setGroupToggleListener(this);
        listView.setAdapter(adapter);

        // Groups can be expanded only once the adapter is set, so every group starts expanded.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        // JunkDetailListView measures the header against this 48dp height and caches the result as
        // the docking header's size.
        JunkGroupItemView dockingHeader = new JunkGroupItemView(context);
        dockingHeader.setLayoutParams(
                new ViewGroup.LayoutParams(-1, MttResources.dip2px(48))
        );
        ((JunkDetailListView)listView).setDockingHeader(dockingHeader, new HeaderBinder() {
            @Override
            public void bindHeader(JunkGroupItemView header, int groupPosition, boolean isExpanded) {
                // The group's progress object is refreshed before binding, so the header shows
                // current values for the group at the top.
                FileCleanProgress progress = (FileCleanProgress) adapter.getGroups().get(groupPosition);
                progress.refresh();
                header.bind(progress);
                header.setExpanded(isExpanded);
            }
        });
        // Zero height with weight 1 gives the list all the height left after the clean area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        contentLayout.addView(listView, params);

        LinearLayout cleanLayout = new LinearLayout(context);
        cleanLayout.setOrientation(LinearLayout.VERTICAL);
        cleanLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.theme_common_color_item_line));
        cleanLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        cleanButton = new TextView(context);
        // dip2px already yields pixels, so the size is passed in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        cleanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(16));
        cleanButton.setTextColor(getResources().getColor(R.color.theme_common_color_c5));
        cleanButton.setGravity(Gravity.CENTER);
        cleanButton.setBackgroundResource(R.drawable.m3);
        cleanButton.setPadding(0, MttResources.dip2px(10), 0, MttResources.dip2px(10));
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the listener runs, and it is reported even when no
                // listener is set.
                BossEventBuilder.create()
                        .withPage(BossPageParams.current())
                        .withParams(BossEventParams.of("junkdetail_click_clean", ""))
                        .report();
                if (cleanPressListener != null) {
                    cleanPressListener.onCleanPress(JunkDetailFragment.NEED_CLEAN);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        LinearLayout.LayoutParams cleanBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cleanBtnParams.leftMargin = cleanBtnParams.rightMargin
                = MttResources.dip2px(20);
        cleanBtnParams.topMargin = cleanBtnParams.bottomMargin
                = MttResources.dip2px(10);
        cleanLayout.addView(cleanButton, cleanBtnParams);
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(cleanLayout, clearParams);

        selectedSize = adapter.getSelectedSize();
        FileCleanController.getInstance().setSelectedSize(selectedSize);
        // This runs after setOnClickListener, which makes the view clickable, so an empty
        // selection can turn clicking off again.
        updateCleanButton();
    }

    @Override
    public void toggleGroup(int groupPosition, boolean isExpanded) {
        // isExpanded is the group's current state, so an expanded group collapses and a collapsed
        // one expands.
        if (isExpanded) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            // Only the first call changes dataLoaded; later calls just refresh the size and the
            // button.
            if (!dataLoaded) {
                dataLoaded = true;
            }
            selectedSize = adapter.getSelectedSize();
            FileCleanController.getInstance().setSelectedSize(selectedSize);
            updateCleanButton();
        }
    }

    public void updateCleanButton() {
        // With 0 bytes and 0 checked items, the button shows an empty selection and stops taking
        // clicks. With 0 bytes but, say, 3 checked items, it shows the count 3 and stays
        // clickable. Otherwise it shows the size, formatted by FileCleanUtils with a precision
        // argument of 1.
        if (selectedSize == 0) {
            int checkedCount = adapter.getCheckedCount();
            if (checkedCount == 0) {
                cleanButton.setText(getResources().getString(R.string.a4h)
                        + "(已选0B)");
                cleanButton.setClickable(false);
            } else {
                cleanButton.setText(getResources().getString(R.string.a4h)
                        + "(已选" + checkedCount + "项)");
                cleanButton.setClickable(true);
            }
        } else {
            cleanButton.setText(getResources().getString(R.string.a4h)
                    + "(已选" + FileCleanUtils.formatSizeWithPrecision(selectedSize, 1) + ")");
            cleanButton.setClickable(true);
        }
    }

    public void setCleanPressListener(CleanPressListener cleanPressListener) {
        this.cleanPressListener = cleanPressListener;
    }

    /**
     * Receives the clean level chosen by the page; the clean button passes
     * JunkDetailFragment.NEED_CLEAN.
     */
    public interface CleanPressListener{
        void onCleanPress(int clearLevel);
    }

}
