/*
 * Backs an ExpandableListView of vote questions, shown in a RoseMultiVoteDetailActivity: each
 * RoseVoteItem is a group and its option items are the children. Child rows take one of two forms,
 * chosen from the activity's state. Once the user has voted, the vote has ended, or results are to
 * be shown, a child is a result row with a percentage bar. Otherwise it is a selectable row, whose
 * tap listener updates option and question selection state and then redraws the list. Selection
 * state lives on the model objects, so the click handler and row rendering stay in step through
 * them. The context must be that activity for clicks to work, since the click handler casts it.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseVoteItem;
import com.tencent.reading.model.pojo.rose.RoseVoteOptionItem;
import com.tencent.reading.rose.RoseMultiVoteDetailActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class RoseVoteAdapter extends BaseExpandableListAdapter {

    /**
     * Views of a result-mode child row; the icon serves as the percentage bar.
     */
    public class ResultHolder {
        public ImageView icon;
        public LinearLayout root;
        public RelativeLayout container;
        public TextView titleView;
        public TextView percentView;
    }

    /**
     * Views of a vote-mode child row or a group title. In child rows, percentView holds the option
     * title and icon holds the check or radio mark.
     */
    public class VoteHolder {
        public ImageView icon;
        public LinearLayout root;
        public RelativeLayout container;
        public TextView titleView;
        public TextView percentView;
    }

    /**
     * Tap handler for one option, fixed to its group and child index; a new instance is attached
     * each time the row is bound.
     */
    class OptionClickListener implements View.OnClickListener {

        final int groupPosition;

        final int childPosition;

        OptionClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View view) {
            int i = 0;
            // Before the vote has begun, a tap only shows a tip and changes no state.
            if (!((RoseMultiVoteDetailActivity) RoseVoteAdapter.this.context).getIsBegin()) {
                ((RoseMultiVoteDetailActivity) RoseVoteAdapter.this.context).showTips(RoseVoteAdapter.this.context.getResources().getString(R.string.answer_not_begin));
            } else {
                RoseVoteItem roseVoteItem = (RoseVoteItem) RoseVoteAdapter.this.getGroup(this.groupPosition);
                RoseVoteOptionItem roseVoteOptionItem = (RoseVoteOptionItem) RoseVoteAdapter.this.getChild(this.groupPosition, this.childPosition);
                int selectLength = roseVoteItem.getSelectLength();
                // Tapping a selected option in any question type except "0" deselects it and
                // lowers the count. The question stays selected only while some option remains:
                // going from 2 selected to 1 keeps it selected, while going from 1 to 0 clears it
                // and stores 0.
                if (roseVoteOptionItem.isSelected() && !"0".equals(roseVoteItem.getType())) {
                    roseVoteOptionItem.setIsSelected(false);
                    selectLength--;
                    if (selectLength <= 0) {
                        roseVoteItem.setIsSelected(false);
                    } else {
                        i = selectLength;
                        roseVoteItem.setIsSelected(true);
                    }
                    roseVoteItem.setSelectLength(i);
                } else if (roseVoteItem.getSelectLength() != 0) {
                    // Reached while the question already has selections, either because the tapped
                    // option is unselected or because the type is "0".
                    int count;
                    int i2;
                    // Type "1" allows several options, up to getSelectMax. With a maximum of 2 and
                    // 2 already selected, the tap shows a tip containing the raw maximum and
                    // selects nothing. With 1 selected, it selects the option and the count
                    // becomes 2.
                    if ("1".equals(roseVoteItem.getType())) {
                        count = StringUtils2.toIntSafe(roseVoteItem.getSelectMax());
                        // a maximum of 0 means no limit
                        if (count == 0) {
                            i2 = Integer.MAX_VALUE;
                        } else {
                            i2 = count;
                        }
                        if (selectLength >= i2) {
                            ((RoseMultiVoteDetailActivity) RoseVoteAdapter.this.context).showTips("\u672c\u9898\u6700\u591a\u53ef\u9009\u62e9" + count + "\u4e2a\u9009\u9879!");
                        } else {
                            roseVoteOptionItem.setIsSelected(true);
                            roseVoteItem.setSelectLength(selectLength + 1);
                            roseVoteItem.setIsSelected(true);
                        }
                    } else if ("0".equals(roseVoteItem.getType())) {
                        // Type "0" allows one option: all options are cleared, the tapped one is
                        // selected and the count is set to 1, so tapping the selected one keeps it
                        // selected. Other types change nothing in this branch.
                        count = RoseVoteAdapter.this.getChildrenCount(this.groupPosition);
                        for (i2 = 0; i2 < count; i2++) {
                            RoseVoteOptionItem roseVoteOptionItem2 = (RoseVoteOptionItem) RoseVoteAdapter.this.getChild(this.groupPosition, i2);
                            if (roseVoteOptionItem2 != null) {
                                roseVoteOptionItem2.setIsSelected(false);
                            }
                        }
                        roseVoteOptionItem.setIsSelected(true);
                        roseVoteItem.setIsSelected(true);
                        roseVoteItem.setSelectLength(1);
                    }
                } else {
                    // With nothing selected yet, any type selects the option and the count becomes
                    // 1.
                    roseVoteOptionItem.setIsSelected(true);
                    roseVoteItem.setSelectLength(selectLength + 1);
                    roseVoteItem.setIsSelected(true);
                }
                // Redraws so every row shows the new check marks.
                RoseVoteAdapter.this.notifyDataSetChanged();
            }
            // Every tap is reported to the EventCollector, whether or not any state changed.
            EventCollector.getInstance().onViewClicked(view);
        }
    }

    public RoseVoteAdapter(Context context) {
        this.context = context;
    }

    protected Handler handler = new Handler();
    /**
     * Full bar width is the screen width less 30dp, computed once when the adapter is created.
     */
    protected int contentWidth = (DeviceUtils2.getScreenWidth() - DeviceUtils2.dipToPx(30));
    public Context context;
    public List<RoseVoteItem> voteItems = new ArrayList();

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((RoseVoteItem) this.voteItems.get(groupPosition)).getOptions().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((RoseVoteItem) this.voteItems.get(groupPosition)).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.voteItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.voteItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VoteHolder voteHolder;
        // A convertView without a tag is replaced by a freshly inflated title row.
        if (convertView == null || convertView.getTag() == null) {
            voteHolder = new VoteHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.rose_vote_title_item_view, parent, false);
            voteHolder.titleView = (TextView) convertView.findViewById(R.id.vote_group_title);
            convertView.setTag(voteHolder);
        } else {
            voteHolder = (VoteHolder) convertView.getTag();
        }
        RoseVoteItem roseVoteItem = (RoseVoteItem) this.voteItems.get(groupPosition);
        if (roseVoteItem != null) {
            if (voteHolder.titleView != null && roseVoteItem.getVoteTitle().length() > 0) {
                // The title gets the 1-based question number, then up to two marker strings: one
                // when isNeed is "1" and one when the type is "1". An empty vote title leaves the
                // text unchanged.
                String titlePrefix = "" + (groupPosition + 1);
                if ("1".equals(roseVoteItem.isNeed())) {
                    titlePrefix = titlePrefix + "[\u5fc5\u9009]";
                }
                if ("1".equals(roseVoteItem.getType())) {
                    titlePrefix = titlePrefix + "[\u591a\u9009]";
                }
                voteHolder.titleView.setText(titlePrefix + roseVoteItem.getVoteTitle());
            }
        } else if (voteHolder.titleView != null) {
            // A null question hides the title view.
            voteHolder.titleView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Taps are handled by the listener on each row's container, not through child selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResultHolder resultHolder;
        RoseVoteItem roseVoteItem = (RoseVoteItem) this.voteItems.get(groupPosition);
        // The type is parsed to an int to choose icons. It is -1 when the question is missing,
        // which selects the radio icons.
        int voteType = roseVoteItem != null ? StringUtils2.toIntSafe(roseVoteItem.getType()) : -1;
        // When the context is not the vote detail activity, convertView is returned untouched,
        // even when it is null.
        if (this.context != null && (this.context instanceof RoseMultiVoteDetailActivity)) {
            // Results are shown once the user has voted, the vote has ended, or the activity asks
            // for them; otherwise the options stay selectable.
            if (((RoseMultiVoteDetailActivity) this.context).getIsVoted() || ((RoseMultiVoteDetailActivity) this.context).getIsEnd() || ((RoseMultiVoteDetailActivity) this.context).showVoteResult()) {
                View view;
                // The holder class is checked because a recycled row may come from the other mode,
                // whose layout differs.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ResultHolder)) {
                    resultHolder = new ResultHolder();
                    view = LayoutInflater.from(this.context).inflate(R.layout.rose_vote_view_result_child_item, parent, false);
                    resultHolder.container = (RelativeLayout) view.findViewById(R.id.vote_result_container);
                    resultHolder.root = (LinearLayout) view.findViewById(R.id.vote_result_child_root);
                    resultHolder.titleView = (TextView) view.findViewById(R.id.vote_title);
                    resultHolder.percentView = (TextView) view.findViewById(R.id.vote_result_percent);
                    resultHolder.icon = (ImageView) view.findViewById(R.id.vote_result_icon);
                    view.setTag(resultHolder);
                } else {
                    resultHolder = (ResultHolder) convertView.getTag();
                    view = convertView;
                }
                if (resultHolder.container != null) {
                    resultHolder.container.setBackgroundResource(R.drawable.rose_content_bg);
                }
                if (resultHolder.root != null) {
                    // The last option of a question gets 35dp of bottom padding and the others
                    // 10dp, which spaces the questions apart.
                    resultHolder.root.setPadding(DeviceUtils2.dipToPx(15), 0, DeviceUtils2.dipToPx(15), isLastChild ? DeviceUtils2.dipToPx(35) : DeviceUtils2.dipToPx(10));
                }
                // A missing question, an empty option list or a null option returns the row
                // without binding its content.
                if (roseVoteItem == null) {
                    return view;
                }
                List options = roseVoteItem.getOptions();
                if (options.size() <= 0) {
                    return view;
                }
                RoseVoteOptionItem roseVoteOptionItem = (RoseVoteOptionItem) options.get(childPosition);
                if (roseVoteOptionItem == null) {
                    return view;
                }
                if (resultHolder.titleView != null && roseVoteOptionItem.getOpTitle().length() > 0) {
                    resultHolder.titleView.setText((childPosition + 1) + roseVoteOptionItem.getOpTitle());
                }
                // Options the user voted for get a different bar background.
                if (roseVoteOptionItem.isVoted()) {
                    resultHolder.icon.setBackgroundResource(R.drawable.rose_vote_bg_answered);
                } else {
                    resultHolder.icon.setBackgroundResource(R.drawable.rose_vote_bg_uneswered);
                }
                String opPercent = roseVoteOptionItem.getOpPercent();
                resultHolder.percentView.setText(opPercent + "%");
                // the result bar width is the option's share of the content width
                int round = Math.round((((float) this.contentWidth) * StringUtils2.toIntSafe(opPercent)) / 100.0f);
                // For example, a contentWidth of 1000 pixels and an opPercent of "45" give 450
                // pixels. A negative percentage would give a negative width, so the width is
                // clamped to 0.
                if (round < 0) {
                    round = 0;
                }
                // The width is written into the row's existing layout params rather than into new
                // ones.
                resultHolder.icon.getLayoutParams().width = round;
                return view;
            }
            View view2;
            VoteHolder voteHolder;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof VoteHolder)) {
                voteHolder = new VoteHolder();
                view2 = LayoutInflater.from(this.context).inflate(R.layout.rose_vote_view_child_item, parent, false);
                voteHolder.container = (RelativeLayout) view2.findViewById(R.id.vote_title_container);
                voteHolder.percentView = (TextView) view2.findViewById(R.id.vote_title);
                voteHolder.icon = (ImageView) view2.findViewById(R.id.vote_icon);
                voteHolder.root = (LinearLayout) view2.findViewById(R.id.vote_child_root);
                view2.setTag(voteHolder);
            } else {
                view2 = convertView;
                voteHolder = (VoteHolder) convertView.getTag();
            }
            if (voteHolder.container != null) {
                voteHolder.container.setBackgroundResource(R.drawable.rose_content_bg);
                // A new listener is bound on every call, so a recycled row always acts on the
                // option it now shows.
                voteHolder.container.setOnClickListener(new OptionClickListener(groupPosition, childPosition));
            }
            if (voteHolder.root != null) {
                voteHolder.root.setPadding(DeviceUtils2.dipToPx(15), 0, DeviceUtils2.dipToPx(15), isLastChild ? DeviceUtils2.dipToPx(35) : DeviceUtils2.dipToPx(10));
            }
            if (roseVoteItem == null) {
                return view2;
            }
            List options2 = roseVoteItem.getOptions();
            if (options2.size() <= 0) {
                return view2;
            }
            RoseVoteOptionItem roseVoteOptionItem2 = (RoseVoteOptionItem) options2.get(childPosition);
            if (roseVoteOptionItem2 == null) {
                return view2;
            }
            if (voteHolder.percentView != null && roseVoteOptionItem2.getOpTitle().length() > 0) {
                voteHolder.percentView.setText((childPosition + 1) + roseVoteOptionItem2.getOpTitle());
            }
            if (roseVoteOptionItem2.isSelected()) {
                // Type 1 questions use checkbox icons and all others use radio icons, each in a
                // selected or normal form.
                if (voteType == 1) {
                    voteHolder.icon.setImageResource(R.drawable.rose_qq_checkbox_selected);
                } else {
                    voteHolder.icon.setImageResource(R.drawable.rose_qq_radiobox_selected);
                }
            } else if (voteType == 1) {
                voteHolder.icon.setImageResource(R.drawable.rose_qq_checkbox_normal);
            } else {
                voteHolder.icon.setImageResource(R.drawable.rose_qq_radiobox_normal);
            }
            return view2;
        }
        return convertView;
    }

    public void setVoteItems(List<RoseVoteItem> items) {
        // A null list keeps the current items and skips the redraw. Otherwise, the old items are
        // replaced by the new list's elements and the list is redrawn.
        if (items != null && this.voteItems.size() > 0) {
            this.voteItems.clear();
        }
        if (items != null) {
            this.voteItems.addAll(items);
            notifyDataSetChanged();
        }
    }
}
