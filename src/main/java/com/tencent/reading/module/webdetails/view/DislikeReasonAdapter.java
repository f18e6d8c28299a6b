/*
 * Lists dislike reasons under a title row and lets the user mark several of them before
 * confirming. setOptions loads the reasons, clears earlier choices and adjusts the author option
 * to the current subscription state. Row 0 is the title, and row n shows option n-1. Tapping a
 * reason toggles it in selectedOptions and rebinds every row, which strikes through chosen reasons
 * and shows the complete button only while something is chosen. That button passes the click to
 * the listener from setCompleteListener, which can read getSelectedOptions.
 */
package com.tencent.reading.module.webdetails.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DislikeReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * View type returned for position 0; any other type coming from getItemViewType builds a
     * reason row.
     */
    private int titleViewType = 1;

    private List<DislikeOption> options;

    /**
     * Live list handed out by getSelectedOptions; created on the first setOptions call.
     */
    private List<DislikeOption> selectedOptions;

    private RssCatListItem rssItem;

    private View.OnClickListener completeListener;

    public DislikeReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        if (viewType == titleViewType) {
            return new TitleHolder(mInflater.inflate(MainBaseResources.Layout2.view_dislike_reason_title, parent, false));
        } else {
            return new ReasonHolder(mInflater.inflate(MainBaseResources.Layout2.view_dislike_reason_item, parent, false));
        }
    }

    /**
     * A null list is ignored and leaves the current state untouched. A different previous list is
     * cleared in place before it is replaced, so a caller still holding it sees it empty. Passing
     * the same list again keeps its contents.
     */
    public void setOptions(List<DislikeOption> options, RssCatListItem rssCatListItem) {
        if (options == null) {
            return;
        }

        this.rssItem = rssCatListItem;

        if (this.options != null && this.options != options) {
            this.options.clear();
        }
        this.options = options;
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        } else {
            selectedOptions.clear();
        }

        refreshSubscribeOption();
    }

    /**
     * Relabels the first option whose name starts with the block-author or unfollow prefix so it
     * matches the subscription state: subscribed gets the unfollow text, and not subscribed gets
     * the block-author text. The loop stops after that first match, and nothing changes when no
     * RSS item was given.
     */
    private void refreshSubscribeOption() {
        if (rssItem == null) {
            return;
        }

        for (DislikeOption option : options) {
            if (option.getName().startsWith("屏蔽作者") ||
                    option.getName().startsWith("取消关注")) {
                boolean isSubscribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                        .isSubscribedRssMedia(rssItem);

                if (isSubscribe && option.getName().startsWith("屏蔽作者")) {
                    option.setName(option.getName().replace("屏蔽作者", "取消关注"));
                } else if (!isSubscribe && option.getName().startsWith("取消关注")) {
                    option.setName(option.name.replace("取消关注", "屏蔽作者"));
                }
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText(MainBaseResources.StringResources.detail_dislike);
            titleHolder.completeButton.setText("完成");

            if (selectedOptions != null && selectedOptions.size() > 0) {
                titleHolder.completeButton.setVisibility(View.VISIBLE);
            } else {
                titleHolder.completeButton.setVisibility(View.GONE);

            }

        } else if (holder instanceof ReasonHolder) {
            // Position 0 belongs to the title row, so reasons start at index position - 1; for
            // example, position 3 shows options.get(2).
            if (position <= 0) {
                return;
            }

            DislikeOption option = options.get(position - 1);

            ReasonHolder reasonHolder = (ReasonHolder) holder;
            reasonHolder.reasonText.setText(option.name);

            if (selectedOptions.contains(option)) {
                applyItemStyle(reasonHolder.reasonText, true);
                reasonHolder.unselectButton.setVisibility(View.VISIBLE);
            } else {
                applyItemStyle(reasonHolder.reasonText, false);
                reasonHolder.unselectButton.setVisibility(View.GONE);
            }

            // The tag lets the click listeners in ReasonHolder find the option bound to this row.
            reasonHolder.itemLayout.setTag(option);
        }
    }

    private void applyItemStyle(TextView reason, boolean selected) {
        if (reason == null) {
            return;
        }
        if (selected) {
            // setFlags replaces every paint flag, so anti-aliasing is switched back on right
            // after.
            reason.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            reason.getPaint().setFlags(0);
        }
        reason.getPaint().setAntiAlias(true);
        // The selected state set here is what the reason text's click listener reads to choose
        // between select and deselect.
        reason.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the title. With no options the title is dropped too and the
        // count is 0; for 4 options the count is 5.
        if (options != null && options.size() > 0) {
            return options.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return titleViewType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Duplicates are skipped, so each option appears at most once.
     */
    public void selectOption(DislikeOption option) {
        if (selectedOptions.contains(option)) {
            return;
        }

        selectedOptions.add(option);
    }

    public void deselectOption(DislikeOption option) {
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option);
        }
    }

    public void setCompleteListener(View.OnClickListener listener) {
        this.completeListener = listener;
    }

    public List<DislikeOption> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * 标题栏
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView completeButton;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(MainBaseResources.Id2.reason_title);
            completeButton = (TextView) itemView.findViewById(MainBaseResources.Id2.complete_btn);

            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is visible only while at least one reason is chosen, and this
                    // check stops a hidden button from firing.
                    if (v.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (completeListener != null) {
                        completeListener.onClick(v);
                    }
                }
            });
        }
    }

    public class ReasonHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView unselectButton;
        public TextView reasonText;

        public ReasonHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(MainBaseResources.Id2.reason_item_layout);
            reasonText = (TextView) itemView.findViewById(MainBaseResources.Id2.reason_txt);
            unselectButton = (TextView) itemView.findViewById(MainBaseResources.Id2.unselect_btn);

            reasonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected() && itemLayout.getTag() instanceof DislikeOption) {
                        selectOption((DislikeOption) itemLayout.getTag());
                    } else {
                        deselectOption((DislikeOption) itemLayout.getTag());
                    }
                    // Rebinds all rows, not just this one, so the title's complete button also
                    // reflects the new selection count.
                    notifyDataSetChanged();
                }
            });

            unselectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() != View.VISIBLE) {
                        return;
                    }

                    if (itemLayout.getTag() instanceof DislikeOption) {
                        deselectOption((DislikeOption) itemLayout.getTag());
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
