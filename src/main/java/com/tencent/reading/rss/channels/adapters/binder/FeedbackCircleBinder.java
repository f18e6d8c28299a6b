/*
 * Shows the same interest feedback card, but the labels appear in a horizontal circle group card
 * that tracks the selection as ids. On each tap, the ids are matched to label objects and copied
 * into the item's FeedsFeedBack selected list, and the submit count is updated. Submit goes
 * through FeedbackBinder.submitFeedback with from "2", sending that selected list. bindViews wires
 * the listeners once; bindItem loads each item's feedback into the card.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.rss.channels.interestcard.CircleItemData;
import com.tencent.reading.rss.channels.interestcard.HorizontalCircleGroupListCard;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCircleBinder extends BaseChannelListItemBinder {
    private HorizontalCircleGroupListCard interestCard;
    private TextView titleView3;
    private TextView submitButton;

    public FeedbackCircleBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 97;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rcm_feedback_circle;
    }

    @Override
    protected void bindViews() {
        titleView3 = convertView.findViewById(R.id.title);
        submitButton = convertView.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gate uses the card's ids, but the submit sends the feedback's selected list.
                // updateSelectedFeedback keeps the two in step on every tap.
                List<String> selectList = interestCard.getSelectedIds();
                boolean hasSelected = selectList != null && selectList.size() > 0;
                if (hasSelected) {
                    FeedbackBinder.submitFeedback(
                            position,
                            getAdapter(),
                            currentItem,
                            getChannelServerId(),
                            convertView,
                            getCurrentItem().feedback.getSelectedList(),
                            "2",
                            getCurrentItem().feedback.tips,
                            adapter);
                }
            }
        });

        interestCard = convertView.findViewById(R.id.interest_card);
        interestCard.setOnItemClickListener(new HorizontalCircleGroupListCard.OnItemClickListener() {
            @Override
            public void onItemClick(CircleItemData item) {
                // Each tap updates the button count and copies the matching labels into the item's
                // feedback.
                List<String> selectList = interestCard.getSelectedIds();
                int selectCount = selectList != null ? selectList.size() : 0;
                updateSubmitButton(selectCount);
                updateSelectedFeedback(selectList);
            }
        });

        // Sends the same area report as FeedbackBinder when the views are bound, tagged with "2".
        FeedbackBinder.reportSubmit("2");
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        if (item != null && FeedsFeedBack.valid(item.feedback)) {
            interestCard.setFeedBack(item.feedback);
            if (!TextUtils.isEmpty(item.feedback.labelTitle)) {
                titleView3.setText(item.feedback.labelTitle);
            }
            // The count comes from the feedback's stored selection, so an item bound again shows
            // its earlier selections.
            updateSubmitButton(item.feedback.getSelectedList().size());
        }
    }

    private void updateSelectedFeedback(List<String> selectList) {
        if (getCurrentItem() == null || getCurrentItem().feedback == null) {
            return;
        }

        List<LableListItem> selectedItems = filterSelectedLabels(getCurrentItem().feedback.labelList, selectList);
        // Clears the list, then refills it. Deselecting every circle leaves it empty, because
        // filterSelectedLabels returns null.
        getCurrentItem().feedback.getSelectedList().clear();

        if (selectedItems != null && selectedItems.size() > 0) {
            getCurrentItem().feedback.getSelectedList().addAll(selectedItems);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns labels in the order of the
     * selected ids, e.g. ids [b] over labels [a, b, c] give [b]. A label id that appears twice in
     * labelList is added twice.
     */
    private List<LableListItem> filterSelectedLabels(List<LableListItem> labelList, List<String> selectList) {
        if (selectList == null || selectList.size() <= 0 || labelList == null || labelList.size() <= 0) {
            return null;
        }
        List<LableListItem> selectedList = new ArrayList<>();
        for (String selectId : selectList) {
            for (LableListItem item : labelList) {
                if (selectId != null && selectId.equals(item.id)) {
                    selectedList.add(item);
                }
            }
        }

        return selectedList;
    }

    /**
     * Zero shows the plain label; any higher count is appended, e.g. 2 shows "我选好了(2)".
     */
    private void updateSubmitButton(int selectCount) {
        submitButton.setSelected(selectCount > 0);
        if (selectCount > 0) {
            submitButton.setText("我选好了(" + selectCount + ")");
        } else {
            submitButton.setText("我选好了");
        }
    }
}
