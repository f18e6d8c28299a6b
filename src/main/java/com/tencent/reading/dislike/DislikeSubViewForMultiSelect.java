/*
 * Multi-select dislike page: the bound option's child options become a two-per-row grid, and the
 * submit button is enabled while at least one is selected. Submitting sends every selected option
 * as one JSON array in a DislikeItem. Closing the page also clears the selection and disables
 * submit.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.R;

import com.alibaba.fastjson.JSONArray;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.ui.view.HorizontalTiledViewGroup;

public class DislikeSubViewForMultiSelect extends AbsDislikeSubPageMultiSelect<DislikeOption> {
    public TextView submitButton;

    public DislikeSubViewForMultiSelect(Context context) {
        super(context);
    }

    public DislikeSubViewForMultiSelect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DislikeSubViewForMultiSelect(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutRes() {
        return 2131558812;
    }

    @Override
    protected String getItemText(DislikeOption dislikeOption) {
        return dislikeOption.getName();
    }

    @Override
    protected void initView() {
        // This runs from the base constructor, before selectedItems is assigned, so selectedItems
        // and option are read only inside listeners, at click time.
        super.initView();
        this.tiledContainer = (HorizontalTiledViewGroup) findViewById(2131363618);
        this.submitButton = (TextView) findViewById(2131364633);
        this.titleView = (TextView) findViewById(R.id.title);
        // The close icon is looked up again and its base listener is replaced by one that also
        // resets the selection. The click callback still runs first.
        this.closeIcon = (IconFont) findViewById(2131362007);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DislikeSubViewForMultiSelect.this.clickListener != null) {
                    DislikeSubViewForMultiSelect.this.clickListener.handle(DislikeSubViewForMultiSelect.this);
                }
                DislikeSubViewForMultiSelect.this.selectedItems.clear();
                DislikeSubViewForMultiSelect.this.submitButton.setEnabled(false);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DislikeItem dislikeItem = new DislikeItem();
                // text is the JSON array of the selected options. visible and expanded come from
                // the parent option, so bindOption must have run before a click. checked and icon
                // are not set here.
                dislikeItem.text = JSONArray.toJSON(DislikeSubViewForMultiSelect.this.selectedItems).toString();
                dislikeItem.visible = DislikeSubViewForMultiSelect.this.option.isRemoveCell();
                dislikeItem.expanded = DislikeSubViewForMultiSelect.this.option.isForReport();
                DislikeSubViewForMultiSelect.this.submit(dislikeItem);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    protected void onSelectionChanged(View view) {
        super.onSelectionChanged(view);
        // Re-evaluated after each tap: the button is enabled exactly while the selection is
        // non-empty.
        this.submitButton.setEnabled(this.selectedItems.size() > 0);
    }

    @Override
    public void bindOption(DislikeOption dislikeOption, int i) {
        // A null option leaves the page unchanged. Otherwise the title is set and the grid is
        // rebuilt, with i as its available width.
        if (dislikeOption != null) {
            super.bindOption(dislikeOption, i);
            populate(dislikeOption.childOption, i);
        }
    }
}
