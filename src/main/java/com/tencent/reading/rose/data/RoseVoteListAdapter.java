/*
 * Shows a multi-question vote in an expandable list: each group is a RoseVoteItem question and its
 * children are that question's RoseVoteOptionItem options. Rows are built only when the context is
 * a RoseMultiVoteDetailActivity, which decides whether children show results or selectable
 * options. In result mode each option gets a percentage and a bar scaled to contentWidth. In
 * selection mode a click updates the selection flags and counts stored on the model objects, then
 * calls notifyDataSetChanged so every row is redrawn from those flags. The adapter keeps its own
 * list, filled by setVoteItems.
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

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.rose.RoseVoteItem;
import com.tencent.reading.model.pojo.rose.RoseVoteOptionItem;
import com.tencent.reading.rose.RoseMultiVoteDetailActivity;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class RoseVoteListAdapter extends BaseExpandableListAdapter {
    /**
     * The width of a 100% result bar: screen width minus dp2px(30), computed once in the
     * constructor.
     */
    protected int contentWidth;
    protected Handler handler;
    private Context mContext;

    private List<RoseVoteItem> voteItems;

    @Override
    public long getChildId(int i, int i2) {
        return 0L;
    }

    @Override
    public long getGroupId(int i) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public RoseVoteListAdapter(Context context) {
        this.voteItems = new ArrayList();
        this.handler = new Handler();
        // For example, a screen width of 1080 with dp2px(30) returning 90 gives a contentWidth of
        // 990.
        this.contentWidth = MobileUtil.getScreenWidth() - MobileUtil.dp2px(30);
        this.mContext = context;
    }

    public void setVoteItems(List<RoseVoteItem> voteItems) {
        // A null argument changes nothing and sends no notification. A non-null list replaces the
        // contents, so passing an empty list empties the adapter. Elements are copied into the
        // adapter's own list, so later changes to the caller's list do not show up here.
        if (voteItems != null && this.voteItems.size() > 0) {
            this.voteItems.clear();
        }
        if (voteItems != null) {
            this.voteItems.addAll(voteItems);
            notifyDataSetChanged();
        }
    }

    public List<RoseVoteItem> getVoteItems() {
        // This is the live internal list; changing it does not notify the list view.
        return this.voteItems;
    }

    @Override
    public int getGroupCount() {
        return this.voteItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group's getOptions() must be non-null; the child count is the option count.
        return this.voteItems.get(i).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.voteItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.voteItems.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VoteOptionHolder holder;
        // A convertView without a tag is not reused, and a fresh title row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            holder = new VoteOptionHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(MainBaseResources.Layout2.rose_vote_item_title, parent, false);
            holder.titleText = (TextView) convertView.findViewById(MainBaseResources.Id2.titleText);
            convertView.setTag(holder);
        } else {
            holder = (VoteOptionHolder) convertView.getTag();
        }
        RoseVoteItem voteTitle = this.voteItems.get(groupPosition);
        if (voteTitle != null) {
            // An empty title leaves the text untouched, so a recycled row keeps its earlier text.
            if (holder.titleText != null && voteTitle.getVoteTitle().length() > 0) {
                // The prefix is the 1-based question number followed by the required and
                // multi-choice markers. For example, group 0 with isNeed "1", type "1" and title
                // "Q" shows "1[必选][多选]Q".
                String requiredStr = groupPosition + 1 + "";
                if ("1".equals(voteTitle.isNeed())) {
                    requiredStr = requiredStr + "[必选]";
                }
                if ("1".equals(voteTitle.getType())) {
                    requiredStr = requiredStr + "[多选]";
                }
                holder.titleText.setText(requiredStr + voteTitle.getVoteTitle());
            }
        } else if (holder.titleText != null) {
            holder.titleText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Delegates to the public bindChildView, which callers can also use directly.
        return bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    public View bindChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VoteResultHolder holder;
        VoteOptionHolder holder2;
        RoseVoteItem voteTitle = this.voteItems.get(groupPosition);
        // Stays -1 when the group is null, so the icon code falls to the radio-style branch.
        int type = -1;
        if (voteTitle != null) {
            type = StringFormatUtils.parseIntOrZero(voteTitle.getType());
        }
        Context context3 = this.mContext;
        // With any other context nothing is built, and convertView is returned exactly as passed
        // in, which may be null.
        if (context3 != null && (context3 instanceof RoseMultiVoteDetailActivity)) {
            boolean isVoted = ((RoseMultiVoteDetailActivity) context3).getIsVoted();
            // Results replace selectable options once the user has voted, the vote has ended or
            // the activity asks to show results.
            if (isVoted || ((RoseMultiVoteDetailActivity) this.mContext).getIsEnd() || ((RoseMultiVoteDetailActivity) this.mContext).showVoteResult()) {
                // The two modes use different layouts, so a recycled view is reused only if its
                // tag holds the holder type for the current mode.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof VoteResultHolder)) {
                    holder = new VoteResultHolder();
                    convertView = LayoutInflater.from(this.mContext).inflate(MainBaseResources.Layout2.rose_list_vote_result_item, parent, false);
                    holder.rootLayout = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.listVoteResultItem);
                    holder.resultLayout = (LinearLayout) convertView.findViewById(MainBaseResources.Id2.voteResultItem);
                    holder.titleText = (TextView) convertView.findViewById(MainBaseResources.Id2.itemText);
                    holder.percentText = (TextView) convertView.findViewById(MainBaseResources.Id2.percentText);
                    holder.progressBar = (ImageView) convertView.findViewById(MainBaseResources.Id2.progressBar);
                    convertView.setTag(holder);
                } else {
                    holder = (VoteResultHolder) convertView.getTag();
                }
                if (holder.rootLayout != null) {
                    holder.rootLayout.setBackgroundResource(MainBaseResources.DrawableRes.rose_list_multi_vote_item_bg);
                }
                if (holder.resultLayout != null) {
                    // The last option of a question gets a 35 dp bottom padding instead of 10 dp,
                    // which separates it from the next question.
                    if (isLastChild) {
                        holder.resultLayout.setPadding(MobileUtil.dp2px(15), 0, MobileUtil.dp2px(15), MobileUtil.dp2px(35));
                    } else {
                        holder.resultLayout.setPadding(MobileUtil.dp2px(15), 0, MobileUtil.dp2px(15), MobileUtil.dp2px(10));
                    }
                }
                // Padding and background are applied even for a null group; the row then returns
                // without content.
                if (voteTitle == null) {
                    return convertView;
                }
                List<RoseVoteOptionItem> options = voteTitle.getOptions();
                if (options.size() > 0) {
                    RoseVoteOptionItem item = options.get(childPosition);
                    int process = 0;
                    if (item != null) {
                        if (holder.titleText != null && item.getOpTitle().length() > 0) {
                            // Option numbers are 1-based and prefixed directly, e.g. child 1
                            // titled "Yes" shows "2Yes".
                            String voteTitleStr = (childPosition + 1) + item.getOpTitle();
                            holder.titleText.setText(voteTitleStr);
                        }
                        // The user's own choice gets a distinct bar background.
                        if (item.isVoted()) {
                            holder.progressBar.setBackgroundResource(MainBaseResources.DrawableRes.rose_list_vote_my_progress_bg);
                        } else {
                            holder.progressBar.setBackgroundResource(MainBaseResources.DrawableRes.rose_list_vote_default_progress_bg);
                        }
                        String percent = item.getOpPercent();
                        holder.percentText.setText(percent + "%");
                        // Worked example: contentWidth 990 with percent "40" gives round(990 * 40
                        // / 100.0) = 396 px.
                        int percentValue = StringFormatUtils.parseIntOrZero(percent);
                        // bar width is the option's share of the content width
                        process = Math.round((float) this.contentWidth * percentValue / 100.0f);
                        // Negative percentages would give a negative width, so they are clamped to
                        // an empty bar.
                        if (process < 0) {
                            process = 0;
                        }
                        // The width is written into the existing layout params and takes effect
                        // when the list lays out the returned row.
                        holder.progressBar.getLayoutParams().width = process;
                    }
                }
            } else {
                // Selection mode, used while the user can still vote.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof VoteOptionHolder)) {
                    holder2 = new VoteOptionHolder();
                    convertView = LayoutInflater.from(this.mContext).inflate(MainBaseResources.Layout2.rose_list_vote_item, parent, false);
                    holder2.rootLayout = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.listVoteItem);
                    holder2.optionText = (TextView) convertView.findViewById(MainBaseResources.Id2.itemText);
                    holder2.checkIcon = (ImageView) convertView.findViewById(MainBaseResources.Id2.checkIcon);
                    holder2.optionLayout = (LinearLayout) convertView.findViewById(MainBaseResources.Id2.voteItem);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (VoteOptionHolder) convertView.getTag();
                }
                if (holder2.rootLayout != null) {
                    holder2.rootLayout.setBackgroundResource(MainBaseResources.DrawableRes.rose_list_multi_vote_item_bg);
                    // The casts inside are sound because this listener is attached only in the
                    // branch that already checked mContext is a RoseMultiVoteDetailActivity. A new
                    // listener is created on every bind to capture this row's positions.
                    holder2.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Before the vote begins a click only shows the not-started tip and
                            // changes no selection.
                            if (!((RoseMultiVoteDetailActivity) RoseVoteListAdapter.this.mContext).getIsBegin()) {
                                ((RoseMultiVoteDetailActivity) RoseVoteListAdapter.this.mContext).showTips(RoseVoteListAdapter.this.mContext.getResources().getString(MainBaseResources.StringResources.live_vote_not_start_tips));
                                return;
                            }
                            // Group and option are read again at click time through getGroup and
                            // getChild, using the positions captured at bind.
                            RoseVoteItem voteTitle2 = (RoseVoteItem) RoseVoteListAdapter.this.getGroup(groupPosition);
                            RoseVoteOptionItem option = (RoseVoteOptionItem) RoseVoteListAdapter.this.getChild(groupPosition, childPosition);
                            int length = voteTitle2.getSelectLength();
                            // For any type other than "0", clicking a selected option deselects it
                            // and lowers the count. The question stays marked selected only while
                            // the count is still above zero, and a count that would go negative is
                            // stored as 0.
                            if (option.isSelected() && !"0".equals(voteTitle2.getType())) {
                                option.setIsSelected(false);
                                int length2 = length - 1;
                                if (length2 > 0) {
                                    voteTitle2.setIsSelected(true);
                                } else {
                                    voteTitle2.setIsSelected(false);
                                    length2 = 0;
                                }
                                voteTitle2.setSelectLength(length2);
                            } else if (voteTitle2.getSelectLength() == 0) {
                                option.setIsSelected(true);
                                voteTitle2.setSelectLength(length + 1);
                                voteTitle2.setIsSelected(true);
                            } else if ("1".equals(voteTitle2.getType())) {
                                // Trace: with selectMax "2" and two options already chosen, the
                                // tip says the question allows at most 2 options and nothing
                                // changes.
                                int max = StringFormatUtils.parseIntOrZero(voteTitle2.getSelectMax());
                                // a max of 0 means no limit
                                if (length < (max == 0 ? Integer.MAX_VALUE : max)) {
                                    option.setIsSelected(true);
                                    voteTitle2.setSelectLength(length + 1);
                                    voteTitle2.setIsSelected(true);
                                } else {
                                    ((RoseMultiVoteDetailActivity) RoseVoteListAdapter.this.mContext).showTips("本题最多可选择" + max + "个选项!");
                                }
                            } else if ("0".equals(voteTitle2.getType())) {
                                int childC = RoseVoteListAdapter.this.getChildrenCount(groupPosition);
                                for (int index = 0; index < childC; index++) {
                                    RoseVoteOptionItem item2 = (RoseVoteOptionItem) RoseVoteListAdapter.this.getChild(groupPosition, index);
                                    if (item2 != null) {
                                        item2.setIsSelected(false);
                                    }
                                }
                                option.setIsSelected(true);
                                voteTitle2.setIsSelected(true);
                                voteTitle2.setSelectLength(1);
                            }
                            // Always redraws, even when no branch matched, for example a type
                            // other than "0" or "1" with an existing selection. The icons below
                            // are re-read from the updated flags.
                            RoseVoteListAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
                if (holder2.optionLayout != null) {
                    if (isLastChild) {
                        holder2.optionLayout.setPadding(MobileUtil.dp2px(15), 0, MobileUtil.dp2px(15), MobileUtil.dp2px(35));
                    } else {
                        holder2.optionLayout.setPadding(MobileUtil.dp2px(15), 0, MobileUtil.dp2px(15), MobileUtil.dp2px(10));
                    }
                }
                if (voteTitle == null) {
                    return convertView;
                }
                List<RoseVoteOptionItem> options2 = voteTitle.getOptions();
                if (options2.size() > 0) {
                    RoseVoteOptionItem item3 = options2.get(childPosition);
                    if (item3 != null) {
                        if (holder2.optionText != null && item3.getOpTitle().length() > 0) {
                            String voteTitleStr3 = (childPosition + 1) + item3.getOpTitle();
                            holder2.optionText.setText(voteTitleStr3);
                        }
                        // Only type 1 uses the checkbox-style icons; type 0, the -1 default and
                        // any other value use the radio-style icons.
                        if (type == 1) {
                            if (item3.isSelected()) {
                                holder2.checkIcon.setImageResource(MainBaseResources.DrawableRes.live_icon_vote_bechoose_multiselect);
                            } else {
                                holder2.checkIcon.setImageResource(MainBaseResources.DrawableRes.live_icon_vote_choose_multiselect);
                            }
                        } else if (item3.isSelected()) {
                            holder2.checkIcon.setImageResource(MainBaseResources.DrawableRes.live_icon_vote_bechoose_radio);
                        } else {
                            holder2.checkIcon.setImageResource(MainBaseResources.DrawableRes.live_icon_vote_choose_radio);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Cached views of a result row, used when the activity shows results.
     */
    public class VoteResultHolder {
        public ImageView progressBar;
        public LinearLayout resultLayout;
        public RelativeLayout rootLayout;
        public TextView titleText;
        public TextView percentText;

        public VoteResultHolder() {
        }
    }

    /**
     * Shared by question title rows, which use only titleText, and selectable option rows, which
     * use the other views.
     */
    public class VoteOptionHolder {
        public ImageView checkIcon;
        public LinearLayout optionLayout;
        public RelativeLayout rootLayout;
        public TextView titleText;
        public TextView optionText;

        public VoteOptionHolder() {
        }
    }
}
