/*
 * Recycler adapter for a dislike-reason list in which position 0 is a header with a title and a
 * finish button, and positions 1 to n show the n options. Tapping an option title toggles its
 * membership in selectedOptions, and tapping a visible check mark removes it. Each change triggers
 * a full refresh, so the strike-through styling and the finish button's visibility both follow the
 * selection. setData replaces the options, clears the selection and adjusts the follow-related
 * option to the author's subscription state.
 */
package com.tencent.reading.module.webdetails.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DislikeOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RssCatListItem category;
    private Context context;
    /**
     * View type for position 0. Option rows use the base class type, which must differ from this
     * value for them to get an OptionViewHolder.
     */
    private int headerViewType = 1;
    private List<DislikeOption> options;
    /**
     * Shared with DetailDislikeReasonView as the outer selection. It is created once by setData
     * and cleared, not replaced, on later calls.
     */
    public List<DislikeOption> selectedOptions;
    public View.OnClickListener submitClickListener;

    public DislikeOptionAdapter(Context context) {
        this.context = context;
    }

    // Swaps the "block author" / "unfollow" option text to match the current subscription state
    private void toggleFollowOption() {
        if (this.category == null) {
            return;
        }
        // Only the first option starting with either prefix is handled, because the loop breaks
        // after it. The subscription state is queried only once such a candidate is found.
        for (DislikeOption one : this.options) {
            if (!one.getName().startsWith("屏蔽作者") && !one.getName().startsWith("取消关注")) {
                continue;
            }
            boolean isSubScribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.category);
            // Example: with the author subscribed, a block-author option gets the unfollow prefix,
            // and once the author is unsubscribed it turns back. Options that already match the
            // state keep their names.
            if (isSubScribe && one.getName().startsWith("屏蔽作者")) {
                one.setName(one.getName().replace("屏蔽作者", "取消关注"));
            } else if (!isSubScribe && one.getName().startsWith("取消关注")) {
                one.setName(one.name.replace("取消关注", "屏蔽作者"));
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return this.headerViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == this.headerViewType) {
            return new FinishViewHolder(inflater.inflate(R.layout.dislike_header_view, group, false));
        }
        return new OptionViewHolder(inflater.inflate(R.layout.report_item_view, group, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FinishViewHolder) {
            FinishViewHolder h = (FinishViewHolder) holder;
            h.titleView.setText(R.string.dislike_title);
            h.finishView.setText("完成");
            List<DislikeOption> list = this.selectedOptions;
            // The finish button shows only when at least one option is selected; the full refresh
            // after each tap re-runs this check.
            if (list != null && list.size() > 0) {
                h.finishView.setVisibility(View.VISIBLE);
                return;
            } else {
                h.finishView.setVisibility(View.GONE);
                return;
            }
        }
        if ((holder instanceof OptionViewHolder) && position > 0) {
            // The position is offset by one for the header. selectedOptions is non-null here
            // because getItemCount stays 0 until setData, which also creates it.
            DislikeOption option = this.options.get(position - 1);
            OptionViewHolder h2 = (OptionViewHolder) holder;
            h2.titleView.setText(option.name);
            if (this.selectedOptions.contains(option)) {
                applyStrikeStyle(h2.titleView, true);
                h2.checkView.setVisibility(View.VISIBLE);
            } else {
                applyStrikeStyle(h2.titleView, false);
                h2.checkView.setVisibility(View.GONE);
            }
            // The tag lets the click handlers find which option this recycled row currently shows.
            h2.container.setTag(option);
        }
    }

    @Override
    public int getItemCount() {
        List<DislikeOption> list = this.options;
        if (list == null || list.size() <= 0) {
            return 0;
        }
        // Example: three options give four rows with the header; an empty or missing list gives
        // none, so the header disappears too.
        return this.options.size() + 1;
    }

    private void applyStrikeStyle(TextView view, boolean addStrike) {
        if (view == null) {
            return;
        }
        // 16 is Paint.STRIKE_THRU_FLAG. setFlags replaces every paint flag, so antialiasing has to
        // be turned back on afterwards.
        view.getPaint().setFlags(addStrike ? 16 : 0);
        view.getPaint().setAntiAlias(true);
        // The selected state doubles as the record the title click handler reads to choose between
        // select and deselect.
        view.setSelected(addStrike);
    }

    public void setData(List<DislikeOption> options, RssCatListItem category) {
        // A null list is ignored, leaving the earlier options and selection untouched.
        if (options == null) {
            return;
        }
        this.category = category;
        List<DislikeOption> list = this.options;
        // A different list passed in an earlier call is emptied before the new one replaces it.
        if (list != null && list != options) {
            list.clear();
        }
        this.options = options;
        List<DislikeOption> list2 = this.selectedOptions;
        if (list2 == null) {
            this.selectedOptions = new ArrayList<>();
        } else {
            list2.clear();
        }
        toggleFollowOption();
    }

    public class FinishViewHolder extends RecyclerView.ViewHolder {
        public TextView finishView;
        public TextView titleView;

        public FinishViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.report_dislike_header);
            this.finishView = (TextView) itemView.findViewById(R.id.report_finish);
            this.finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a hidden finish button are not forwarded, but they are still
                    // reported.
                    if (v.getVisibility() == View.VISIBLE && DislikeOptionAdapter.this.submitClickListener != null) {
                        DislikeOptionAdapter.this.submitClickListener.onClick(v);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView checkView;
        public RelativeLayout container;
        public TextView titleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.report_item_container);
            this.titleView = (TextView) itemView.findViewById(R.id.report_title);
            this.checkView = (TextView) itemView.findViewById(R.id.report_check);
            this.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title's selected state, set by applyStrikeStyle at bind time, reflects
                    // whether the shown option is chosen, so a tap flips it.
                    if (v.isSelected() || !(OptionViewHolder.this.container.getTag() instanceof DislikeOption)) {
                        DislikeOptionAdapter.this.deselect((DislikeOption) OptionViewHolder.this.container.getTag());
                    } else {
                        DislikeOptionAdapter.this.select((DislikeOption) OptionViewHolder.this.container.getTag());
                    }
                    // The whole list is refreshed, not just this row, because the header's finish
                    // button depends on the selection too.
                    DislikeOptionAdapter.this.notifyDataSetChanged();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check mark is visible only for selected options, so this path only
                    // deselects.
                    if (v.getVisibility() == View.VISIBLE && (OptionViewHolder.this.container.getTag() instanceof DislikeOption)) {
                        DislikeOptionAdapter.this.deselect((DislikeOption) OptionViewHolder.this.container.getTag());
                        DislikeOptionAdapter.this.notifyDataSetChanged();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    public void select(DislikeOption option) {
        // Duplicates are refused, so each option appears at most once; contains relies on
        // DislikeOption equality.
        if (this.selectedOptions.contains(option)) {
            return;
        }
        this.selectedOptions.add(option);
    }

    public void deselect(DislikeOption option) {
        if (this.selectedOptions.contains(option)) {
            this.selectedOptions.remove(option);
        }
    }
}
