/*
 * Binds an interest-feedback card on which the user picks labels from a horizontal list and
 * submits them. Each pick goes from the card's click listener into updateConfirmButton and
 * setSelectedIds, which rewrites the item's feedback selected list so the choice survives
 * rebinding. bindItem restores the card, title and button count from that same list. The confirm
 * button submits through FeedbackCardBinder only when at least one id is selected, and bindViews
 * must run before bindItem because bindItem writes into the views it looks up.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.rss.channels.interestcard.CircleItemData;
import com.tencent.reading.rss.channels.interestcard.HorizontalCircleGroupListCard;

import java.util.ArrayList;
import java.util.List;

public class InterestFeedbackItemBinder extends BaseChannelListItemBinder {

    private TextView titleText;
    private TextView confirmButton;
    public HorizontalCircleGroupListCard interestCardView;

    public InterestFeedbackItemBinder(Context context) {
        super(context);
    }

    /**
     * Returns the labels whose id matches a selected id, in the order of selectedIds; for ids [b,
     * a] and labels [a, b, c] the result is [b, a]. A label listed twice under a matching id is
     * added twice. Null or empty input on either side returns null rather than an empty list.
     */
    private List<LableListItem> filterSelectedLabels(List<LableListItem> lableListItems, List<String> selectedIds) {
        if (selectedIds != null && selectedIds.size() > 0 && lableListItems != null && lableListItems.size() > 0) {
            List<LableListItem> selectedIdList = new ArrayList<LableListItem>();
            for (String selectId : selectedIds) {
                for (LableListItem item : lableListItems) {
                    if (selectId != null && selectId.equals(item.id)) {
                        selectedIdList.add(item);
                    }
                }
            }
            return selectedIdList;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutResId() {
        return com.tencent.reading.R.layout.channel_list_interest_feedback_card;
    }

    @Override
    protected void initViews() {
        this.viewType = 97;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        if (item != null) {
            // An invalid feedback leaves the card, title and button as the previous bind left
            // them.
            if (FeedsFeedBack.valid(item.feedback)) {
                interestCardView.setFeedBack(item.feedback);
                // An empty label title keeps the title text already on the view.
                if (!TextUtils.isEmpty(item.feedback.labelTitle)) {
                    titleText.setText(item.feedback.labelTitle);
                }
                updateConfirmButton(item.feedback.getSelectedList().size());
            }
        }
    }

    /**
     * 状态处理
     * @param pressed
     * @param selected
     */
    @Override
    protected void updateMarginVisibility(boolean pressed, boolean selected) {
    }

    @Override
    protected void bindViews() {
        titleText = (TextView) convertView.findViewById(R.id.title);
        confirmButton = (TextView) convertView.findViewById(com.tencent.reading.R.id.right_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the card at click time, but the labels submitted come from
                // the item's selected list, which setSelectedIds keeps in step with each pick.
                List<String> selectedIds = interestCardView.getSelectedIds();
                boolean valid = selectedIds != null && selectedIds.size() > 0;
                if (valid) {
                    FeedbackCardBinder.submitInterestFeedback(position,
                            getAdapter(), currentItem, getChannelServerId(), convertView,
                            getCurrentItem().feedback.getSelectedList(),
                            "2",
                            getCurrentItem().feedback.tips,
                            null != adapter ?  adapter : null);
                }

                EventCollector.getInstance().onViewClicked(v);
            }
        });

        interestCardView = ((HorizontalCircleGroupListCard) convertView.findViewById(com.tencent.reading.R.id.horizontal_list_card));
        interestCardView.setOnItemClickListener(new HorizontalCircleGroupListCard.OnItemClickListener() {
            @Override
            public void onItemClick(CircleItemData circleItem) {
                final List<String> selectedIds = interestCardView.getSelectedIds();
                int selectCount = selectedIds != null ? selectedIds.size() : 0;
                updateConfirmButton(selectCount);
                setSelectedIds(selectedIds);
            }
        });

        // This is called once per view binding, not once per item bind, and passes the same type
        // string as the submit call.
        FeedbackCardBinder.reportInterestSubmit("2");
    }

    public void updateConfirmButton(int count) {
        // For count 3 the button is selected and reads 我选好了(3); for 0 it is unselected and shows
        // the plain text.
        confirmButton.setSelected(count > 0);
        if (count > 0) {
            confirmButton.setText("我选好了" + "(" + count + ")");
        } else {
            confirmButton.setText("我选好了");
        }
    }


    public void setSelectedIds(List<String> selectedIds) {
        if (this.getCurrentItem() != null && this.getCurrentItem().feedback != null) {
            List<LableListItem> selectedItems = filterSelectedLabels(this.getCurrentItem().feedback.labelList, selectedIds);
            // Clearing first means a null or empty id list leaves no selection, since
            // filterSelectedLabels returns null in that case.
            this.getCurrentItem().feedback.getSelectedList().clear();
            if (selectedItems != null && selectedItems.size() > 0) {
                this.getCurrentItem().feedback.getSelectedList().addAll(selectedItems);
            }
        }
    }
}
