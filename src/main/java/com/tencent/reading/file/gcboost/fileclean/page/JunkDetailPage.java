package com.tencent.reading.file.gcboost.fileclean.page;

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
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.JunkScanManager;
import com.tencent.reading.file.gcboost.fileclean.manager.CheckChangedNotifier;
import com.tencent.reading.file.gcboost.fileclean.item.JunkGroupItemView;
import com.tencent.reading.file.gcboost.fileclean.list.DockingHeaderListener;
import com.tencent.reading.file.gcboost.fileclean.list.JunkDetailAdapter;
import com.tencent.reading.file.gcboost.fileclean.list.JunkDetailListView;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.gcboost.ui.JunkDetailFragment;
import com.tencent.reading.file.scan.FileScanUtils;

/**
 * Detail page for scan results: an expandable list of junk groups above a clean button whose label
 * and clickability follow the current selection.
 */
public class JunkDetailPage extends FrameLayout implements JunkDetailAdapter.OnCheckChangedListener {
    private Context context;

    JunkCategories categories;
    JunkDetailAdapter adapter;

    LinearLayout contentLayout;
    ExpandableListView listView;

    TextView cleanButton;
    public CleanPressListener cleanPressListener;

    long selectedSize;

    int  sizeLevel;

    boolean refreshed;

    public interface CleanPressListener {
        void onCleanPress(int i);
    }

    public JunkDetailPage(Context context) {
        super(context);
        this.context = context;
        // Reads the shared scan result at construction; it may be null, which initView guards
        // against when choosing sizeLevel.
        categories = JunkScanManager.getInstance().scanResult;
        initView();

        StatManager.getInstance().reportEvent("BMRB033");
    }

    private void initView() {
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if(categories != null){
            long size = categories.getTotalSize();
            sizeLevel = JunkConfig.titleColor;
            // The long size is compared as a float against 1 GiB and 3 GiB. For example, 2 GiB
            // falls in the middle band and picks subtitleColorRes, and 4 GiB picks accentColorRes.
            // With null categories sizeLevel stays 0.
            if (size >= 1024.0f * 1024 * 1024 && size < 3.0f * 1024 * 1024 * 1024) {
                sizeLevel = JunkConfig.subtitleColor;
            } else if (size >= 3.0f * 1024 * 1024 * 1024) {
                sizeLevel = JunkConfig.highlightColor;
            }
        }

        listView = new JunkDetailListView(context);
        listView.setGroupIndicator(null);
        Drawable divider = getResources().getDrawable(R.drawable.file_clean_list_divider);
        divider.setColorFilter(getResources().getColor(2131100534), PorterDuff.Mode.SRC_IN);

        listView.setDivider(divider);
        listView.setChildDivider(divider);

        adapter = new JunkDetailAdapter(context, categories, listView);
        adapter.checkChangeListener = this;
        listView.setAdapter(adapter);
        // Every group starts expanded, so all items are visible when the page opens.
        int groupCount = adapter.getGroupCount();
        for(int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        JunkGroupItemView headerItem = new JunkGroupItemView(context);
        headerItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MttResources.dip2px(48)));
        ((JunkDetailListView)listView).setDockingHeader(headerItem, new DockingHeaderListener() {
            @Override
            public void updateHeader(JunkGroupItemView itemView, int groupPosition, boolean isExpand) {
                JunkInfo group = adapter.junkGroups.get(groupPosition);
                // Recompute the group's check state before binding, so the pinned header matches
                // changes made on the child rows.
                group.updateCheckStatus();
                itemView.bind(group);
                itemView.setExpanded(isExpand);
            }
        });
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        listParams.weight = 1;
        contentLayout.addView(listView, listParams);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(2131100540));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bottom.addView(line, lineParams);

        cleanButton = new TextView(context);
        cleanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(16));
        cleanButton.setTextColor(getResources().getColor(2131100528));
        cleanButton.setGravity(Gravity.CENTER);
        cleanButton.setBackgroundResource(R.drawable.common_anniu_2);
        cleanButton.setPadding(0, MttResources.dip2px(10), 0, MttResources.dip2px(10));
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionReporter.create().setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.specialLinkElement("junkdetail_click_clean", ""))
                        .send();

                // The listener may be unset; the click is still reported, but no cleaning starts.
                if (cleanPressListener != null) {
                    cleanPressListener.onCleanPress(JunkDetailFragment.NEED_CLEAN);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.leftMargin = btnParams.rightMargin = MttResources.dip2px(20);
        btnParams.topMargin = btnParams.bottomMargin = MttResources.dip2px(10);
        bottom.addView(cleanButton, btnParams);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(bottom, bottomParams);

        // Publish the initial selection before the first label update, so anything listening on
        // CheckChangedNotifier starts in step with the button.
        selectedSize = adapter.getTotalSize();
        CheckChangedNotifier.getInstance().notifyCheckChanged(selectedSize);
        updateCleanButton();
    }

    public void setCleanPressListener(CleanPressListener listener){
        this.cleanPressListener = listener;
    }

    @Override
    public void onSelectionChanged() {
        // Recomputes the total from the adapter on each change instead of adjusting it by a delta,
        // so repeated or out-of-order callbacks cannot drift it.
        if (adapter != null) {
            if (!refreshed) {
                refreshed = true;
            }
            selectedSize = adapter.getTotalSize();

            CheckChangedNotifier.getInstance().notifyCheckChanged(selectedSize);
            updateCleanButton();
        }
    }

    @Override
    public void onGroupExpandChanged(int groupPosition, boolean isExpanded) {
        // isExpanded is the group's current state, so this toggles it: an expanded group collapses
        // and a collapsed one expands.
        if (isExpanded) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    /**
     * Three cases. Nothing selected and no items shows "0B" and disables clicking. Items selected
     * with a total size of 0 show an item count. Otherwise it shows the size to one decimal place.
     * Only the first case returns before clickability is turned back on.
     */
    public void updateCleanButton() {
        if (selectedSize == 0) {
            int count = adapter.getTotalCount();
            if (count == 0) {
                cleanButton.setText(getResources().getString(R.string.junk_scanresult_clean) + "(已选0B)");
                cleanButton.setClickable(false);
                return;
            }

            cleanButton.setText(getResources().getString(R.string.junk_scanresult_clean) + "(已选" + count + "项)");
        }else{
            cleanButton.setText(getResources().getString(R.string.junk_scanresult_clean) + "(已选" + FileScanUtils.formatSizeWithUnit(selectedSize, 1) + ")");
        }

        cleanButton.setClickable(true);
    }
}
