/*
 * Shows a multi-select feedback page whose options come from remote config rather than from the
 * bound DislikeOption. The user can tick several options and type free text. On submit, the
 * selections are serialized to a JSON array and sent with the trimmed text through the inherited
 * submit. The back icon hands this view to the inherited clickListener. Every click is also
 * reported to EventCollector.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.FeedbackOptionItem;
import com.tencent.reading.ui.view.HorizontalTiledViewGroup;

import java.util.List;

public class DislikeSubViewInner extends AbsDislikeSubPageMultiSelect<FeedbackOptionItem> {
    private Button submitButton;
    public EditText inputEditText;
    private List<FeedbackOptionItem> feedbackOptionItems;
    private IconFont backIcon;

    public DislikeSubViewInner(Context context) {
        super(context);
    }

    public DislikeSubViewInner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DislikeSubViewInner(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected int getLayoutRes() {
        // Supplies the layout resource id; initView below looks up its children by id.
        return 2131558880;
    }

    @Override
    protected String getItemText(FeedbackOptionItem feedbackOptionItem) {
        // Each option is labelled by its wording field.
        return feedbackOptionItem.wording;
    }

    @Override
    protected void initView() {
        super.initView();

        // Sets the inherited tiledContainer from this layout, after super.initView has run.
        this.tiledContainer = (HorizontalTiledViewGroup) findViewById(2131365235);
        this.inputEditText = (EditText) findViewById(2131365234);
        this.submitButton = (Button) findViewById(2131365236);
        this.backIcon = (IconFont) findViewById(2131362007);
        this.backIcon.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // With no clickListener set, a back tap only reports the click to EventCollector.
                if (DislikeSubViewInner.this.clickListener != null) {
                    DislikeSubViewInner.this.clickListener.handle(DislikeSubViewInner.this);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        this.submitButton.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DislikeItem item = new DislikeItem();
                // The inherited selectedItems are serialized with fastjson, so two ticked options
                // become the text of a two-element JSON array; subText is the trimmed input, so
                // whitespace-only input becomes an empty string.
                item.text = JSONArray.toJSON(DislikeSubViewInner.this.selectedItems).toString();
                item.checked = true;
                item.subText = DislikeSubViewInner.this.inputEditText.getText().toString().trim();
                DislikeSubViewInner.this.submit(item);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public void bindOption(DislikeOption dislikeOption, int i) {
        // A null option returns at once, without calling super.bindOption.
        if (dislikeOption == null) {
            return;
        }
        super.bindOption(dislikeOption, i);
        // The options shown come from remote config, and dislikeOption only goes to super; a null
        // or empty list leaves the container unpopulated even though super.bindOption has already
        // run.
        this.feedbackOptionItems = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getFeedbackOptionItemList();
        List<FeedbackOptionItem> list = this.feedbackOptionItems;
        if (list == null || list.size() <= 0) {
            return;
        }
        List<FeedbackOptionItem> list2 = this.feedbackOptionItems;
        // Copies the list into an array for populate and passes i through unchanged.
        populate(list2.toArray(new FeedbackOptionItem[list2.size()]), i);
    }
}
