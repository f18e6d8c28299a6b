/*
 * Single-select dislike page: the bound option's child options are listed in a vertical
 * RecyclerView, and tapping one submits it at once as a DislikeItem, with no separate submit step.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class DislikeSubViewForSingleSelect extends AbsDislikeSubPage {
    private DislikeAdapter optionAdapter;
    private RecyclerView recyclerView;
    /**
     * The child options last handed to the adapter, replaced on each bindOption.
     */
    private DislikeOption[] childOptions;

    public DislikeSubViewForSingleSelect(Context context) {
        super(context);
    }

    public DislikeSubViewForSingleSelect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DislikeSubViewForSingleSelect(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutRes() {
        return 2131558813;
    }

    @Override
    protected void initView() {
        super.initView();
        this.recyclerView = (RecyclerView) findViewById(2131363273);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.optionAdapter = new DislikeAdapter(false, getContext());
        this.recyclerView.setAdapter(this.optionAdapter);
        this.optionAdapter.setListener(new DislikeAdapter.OptionClickListener() {
            @Override
            public void onOptionClick(DislikeOption dislikeOption) {
                DislikeItem dislikeItem = new DislikeItem();
                ArrayList arrayList = new ArrayList(1);
                arrayList.add(dislikeOption);
                dislikeItem.text = JSONObject.toJSON(arrayList).toString();
                dislikeItem.visible = dislikeOption.isRemoveCell();
                dislikeItem.expanded = DislikeSubViewForSingleSelect.this.option.isForReport();
                dislikeItem.icon = dislikeOption.url;
                dislikeItem.option = dislikeOption;
                DislikeSubViewForSingleSelect.this.submit(dislikeItem);
            }
        });
    }

    @Override
    public void bindOption(DislikeOption dislikeOption, int i) {
        // A null option is ignored. Otherwise the adapter receives the child options and redraws
        // its whole list.
        if (dislikeOption != null) {
            super.bindOption(dislikeOption, i);
            this.childOptions = dislikeOption.childOption;
            this.optionAdapter.setOptions(this.childOptions).notifyDataSetChanged();
            this.titleView.setText(dislikeOption.getName());
        }
    }
}
