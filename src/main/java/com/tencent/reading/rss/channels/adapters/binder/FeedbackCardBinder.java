/*
 * Shows an interest-feedback card whose labels are paged nine at a time into three-column grids
 * inside a ViewPager, with one indicator dot per page and a submit button. bindViews wires the
 * views and creates the pager adapter, so it must run before bindItem, which passes the item's
 * FeedsFeedBack to that adapter. Label taps add to or remove from the feedback's selected list.
 * updateSubmitButton stores that list as the button's tag, and the click handler reads it to call
 * submitInterestFeedback. That static method reports the selection, posts an ItemViewEvent, shows
 * a toast and asks the channel to refresh once the row has collapsed.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.R;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.rss.feedback.LabelAdapter;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class FeedbackCardBinder extends BaseChannelListItemBinder {

    /**
     * Set in bindViews; its page count comes from pagerAdapter.
     */
    public ViewPager viewPager;
    private TextView titleView;
    private TextView submitButton;
    private ViewGroup indicatorLayout;
    /**
     * Created once in bindViews with no feedback, so it reports zero pages until updateFeedback
     * runs.
     */
    private FeedbackLabelAdapter pagerAdapter;


    public FeedbackCardBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559017;
    }

    @Override
    protected void initViews() {
        viewType = 96;
    }


    public static void submitInterestFeedback(final int position, final ChannelListAdapter adapter, final Item item, final String channelId, final View view, List<LableListItem> selectedList, String activeType, String tips, final ChannelListAdapter listAdapter) {
        // The id sent with the report belongs to the adapter item one place before position, e.g.
        // the item at 3 when the card sits at 4.
        AdapterCommunicator.ItemPosition itemPosition = new AdapterCommunicator.ItemPosition(position - 1);
        String id = adapter.communicator.getItem(itemPosition).id;
        try {
            // Reports type 5 with the selected labels as JSON; any exception is swallowed so that
            // the event, toast and user-action report still run.
            listAdapter.channelController.onReport(String.valueOf(5), JSON.toJSONString(selectedList), id);
        } catch (Exception e) {
        }
        EventBus.getInstance().post(new ItemViewEvent(item, channelId, view, position));
        final View finalView = view;
        // The listener runs on each global layout until the row's layout height is zero or less.
        // It then removes itself and asks for a refresh, so the refresh happens once, after the
        // row has collapsed.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (finalView.getLayoutParams().height <= 0) {
                    //一次即可，移除监听
                    if (Build.VERSION.SDK_INT >= 16) {
                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // offer removeGlobalOnLayoutListener.
                        finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        finalView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    listAdapter.channelController.refreshByReason("refresh_from_feedback_view");
                }
            }
        });
        // Server tips take priority; a null or empty tips string falls back to the built-in
        // message.
        String msg = TextUtils.isEmpty(tips) ? "兴趣收到，已推荐更多您感兴趣的内容" : tips;
        ToastHelper.getInstance().showPlain(msg);

        // Sends the submit user action with activeType as its from parameter; the click in
        // bindViews passes 1.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.specialLinkElement("interest_submit", ""))
                .setArea("list_article")
                .addParam("from", activeType)
                .send();
    }


    /**
     * Exposure report for the submit element. bindViews calls it, so it is sent once per created
     * view and not once per bind.
     */
    public static void reportInterestSubmit(String activeType) {
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.specialLinkElement("interest_submit", ""))
                .addParam("from", activeType)
                .send();
    }

    /**
     * Makes indicatorLayout hold exactly count dots, with only the dot at select marked selected.
     * A missing dot is inflated and appended, which works because children 0 to i-1 already exist
     * when child i is missing. Example: count 2 with 4 existing dots keeps two and removes two;
     * count 0 removes them all.
     */
    public void updateIndicator(int count, int select) {
        int i;
        for (i = 0; i < count; i++) {
            View view = indicatorLayout.getChildAt(i);
            if (view == null) {
                LayoutInflater.from(indicatorLayout.getContext()).inflate(2131559016, indicatorLayout, true);
                view = indicatorLayout.getChildAt(i);
            }
            if (select == i) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        // i equals count here, so any dots beyond count are removed.
        if (i < indicatorLayout.getChildCount()) {
            indicatorLayout.removeViews(i, indicatorLayout.getChildCount() - i);
        }
    }


    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        // With null or invalid feedback, the views keep what they showed on their last bind.
        if (data == null || !FeedsFeedBack.valid(data.feedback)) {
            return;
        }
        pagerAdapter.updateFeedback(data.feedback);
        // Re-enables the button, which the submit click disables to block repeated submits within
        // the same bind.
        submitButton.setEnabled(true);
        if (!TextUtils.isEmpty(data.feedback.labelTitle)) {
            titleView.setText(data.feedback.labelTitle);
        }

        VideoReporter.setElementId(convertView, "card");
        // The reuse identifier is keyed by the item's hashCode, so a recycled view is tagged for
        // the item it now shows.
        VideoReporter.setElementReuseIdentifier(convertView,"channel_list_" + data.hashCode());
        VideoReporter.setElementParams(convertView, ItemReportHelper.buildReportParams(data));
    }


    /**
     * The tag holds the same list object that label taps change, so the click handler sees the
     * current selection. Example: three selected labels show 我选好了(3) and mark the button selected;
     * an empty list shows the plain text.
     */
    public void updateSubmitButton(List<LableListItem> selectedList) {
        submitButton.setSelected(selectedList.size() > 0);
        submitButton.setTag(selectedList);
        if (selectedList.size() > 0) {
            submitButton.setText("我选好了(" + selectedList.size() + ")");
        } else {
            submitButton.setText("我选好了");
        }
    }

    @Override
    protected void bindViews() {

        viewPager = (ViewPager) convertView.findViewById(2131365154);
        titleView = (TextView) convertView.findViewById(R.id.title);
        submitButton = (TextView) convertView.findViewById(2131364633);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a tag list with at least one label exists, a click only reaches the click
                // report.
                if (v.getTag() instanceof List) {
                    final List<LableListItem> selectedList = (List<LableListItem>) v.getTag();
                    if (selectedList.size() > 0) {
                        v.setEnabled(false);
                        // position, currentItem and adapter are read at click time, so the submit
                        // is for whatever item the row holds then; activeType 1 and the feedback's
                        // tips go along with it.
                        submitInterestFeedback(position, getAdapter(), currentItem, getChannelServerId(), convertView, selectedList, "1", getCurrentItem().feedback.tips, adapter);
                    }
                }

                EventCollector.getInstance().onViewClicked(v);
            }
        });
        indicatorLayout = (ViewGroup) convertView.findViewById(2131362605);

        // Starts without feedback; bindItem supplies it through updateFeedback.
        pagerAdapter = new FeedbackLabelAdapter(null);
        viewPager.setAdapter(pagerAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with the page the user has swiped to.
                updateIndicator(viewPager.getAdapter().getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        reportInterestSubmit("1");
    }


    private class FeedbackLabelAdapter extends PagerAdapter {

        /**
         * Pixel gap passed to the grid spacing decoration of every page.
         */
        private final int itemSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165611);

        /**
         * Shared with the label callbacks, which edit its selected list directly.
         */
        public FeedsFeedBack feedback;


        public FeedbackLabelAdapter(FeedsFeedBack feedback) {
            this.feedback = feedback;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is its RecyclerView, so destroying a page removes that view.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            // Pages of nine labels, rounded up: 10 labels give 2 pages, 9 give 1, and null
            // feedback gives 0.
            return feedback == null ? 0 : (int) Math.ceil(feedback.labelList.size() / 9f);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new RecyclerView whose tag keeps the page index, so updateFeedback
            // can refill it later.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setTag(position);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, false));
            LabelAdapter itemAdapter = new LabelAdapter(context, 2131232274);
            recyclerView.setAdapter(itemAdapter);

            // 每页最多 9 个标签
            int start = position * 9;
            // Example: with 12 labels, page 1 shows labels 9 to 11, since end is capped at the
            // list size.
            int end = Math.min(feedback.labelList.size(), start + 9);
            itemAdapter.updateData(feedback.labelList.subList(start, end), feedback.getSelectedList());
            itemAdapter.itemClickListener = new LabelAdapter.OnLabelSelectListener() {
                @Override
                public void onItemSelected(View itemView, LableListItem lableListItem, boolean isSelect) {
                    // A label that is selected and not yet in the list is added; every other call
                    // removes it. The button's text and tag are then refreshed.
                    List<LableListItem> selectedList = feedback.getSelectedList();
                    if (isSelect && !selectedList.contains(lableListItem)) {
                        selectedList.add(lableListItem);
                    } else {
                        selectedList.remove(lableListItem);
                    }
                    updateSubmitButton(selectedList);
                }
            };
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Swaps in new feedback and resets the pager to page 0. Pages the ViewPager already holds
         * are refilled in place from their tag index, because under PagerAdapter's default
         * getItemPosition, notifyDataSetChanged keeps existing pages; the call still updates the
         * page count.
         */
        public void updateFeedback(FeedsFeedBack feedback) {
            this.feedback = feedback;
            int count = getCount();
            updateIndicator(count, 0);
            updateSubmitButton(feedback.getSelectedList());
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                if (child instanceof RecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) child);
                    if (recyclerView.getAdapter() instanceof LabelAdapter) {
                        int start = (Integer) recyclerView.getTag() * 9;
                        int end = Math.min(feedback.labelList.size(), start + 9);
                        // Skips a child whose page has no labels in the new feedback. For
                        // example, with 5 labels, page 1 starts at 9 and is left as is.
                        if (start < feedback.labelList.size() && end <= feedback.labelList.size()) {
                            ((LabelAdapter) recyclerView.getAdapter()).updateData(feedback.labelList.subList(start, end), feedback.getSelectedList());
                        }
                    }
                }
            }
            notifyDataSetChanged();
            // false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(0, false);
        }

    }


}
