/*
 * Shows an interest feedback card. Its labels are split into pages of nine, and each page is a
 * three-column grid in a ViewPager with page dots. A submit button shows how many labels are
 * selected. The selection lives in the item's FeedsFeedBack selected list, which all pages share.
 * Each tap changes that list and the button, and the button's tag holds the list for the click
 * handler. submitFeedback, which FeedbackCircleBinder also calls, sends the labels to the channel
 * controller, posts an ItemViewEvent, shows a toast, sends an action report, and refreshes the
 * channel once the card's height reaches zero. bindViews builds the pager once per row view;
 * bindItem loads each item's feedback into it.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.rss.feedback.TagAdapter;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ToastManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class FeedbackBinder extends BaseChannelListItemBinder {
    private ViewPager viewPager;
    private TextView titleView4;
    private TextView submitView;
    /**
     * One adapter per row view. It is created in bindViews without feedback and reloaded for each
     * item through setFeedback.
     */
    private FeedbackPagerAdapter pagerAdapter;
    private ViewGroup dotsHolder;

    public FeedbackBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 96;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rcm_feedback;
    }

    @Override
    protected void bindViews() {
        viewPager = convertView.findViewById(R.id.view_pager);
        titleView4 = convertView.findViewById(R.id.title);
        submitView = convertView.findViewById(R.id.submit);
        // Submission relies on the list that updateSubmitButton stored in the tag. With no tag
        // yet, or an empty list, a click does nothing.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof List) {
                    List<LableListItem> selectList = (List<LableListItem>) v.getTag();
                    if (selectList.size() > 0) {
                        submitFeedback(
                                position,
                                getAdapter(),
                                currentItem,
                                getChannelServerId(),
                                convertView,
                                selectList,
                                "1",
                                getCurrentItem().feedback.tips,
                                adapter);
                    }
                }
            }
        });
        dotsHolder = convertView.findViewById(R.id.dots_holder);
        // With null feedback getCount returns 0, so the pager is empty until bindItem supplies
        // data.
        pagerAdapter = new FeedbackPagerAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots are recomputed on every page change so the selected dot follows the current
                // page.
                updateDots(viewPager.getAdapter().getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The area report is sent when the row's views are bound, before any item is bound or any
        // click, with from "1".
        reportSubmit("1");
    }

    /**
     * Sends an area report for the interest_submit element in list_article, tagged with the
     * caller's source ("1" here, "2" from FeedbackCircleBinder).
     */
    public static void reportSubmit(String from) {
        AreaElementReport.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.specialLinkInfo(
                        "interest_submit", ""))
                .addParam("from", from)
                .sendDefault();

    }

    /**
     * Requires adapter.communicator to have an entry at position - 1, and listAdapter to have a
     * channelController. The report call may fail without stopping the event, the refresh, the
     * toast or the action report.
     */
    public static void submitFeedback(
            int position,
            ChannelListAdapter adapter,
            Item item,
            String channelId,
            View view,
            List<LableListItem> selectList,
            String from,
            String tips,
            ChannelListAdapter listAdapter) {
        // The communicator index is one below the adapter position, e.g. position 5 reads item 4.
        AdapterCommunicator.ItemPosition itemPosition = new AdapterCommunicator.ItemPosition(position - 1);
        // The id sent with the report comes from the communicator entry, not from the item
        // argument.
        String id = adapter.communicator.getItem(itemPosition).id;
        try {
            // Report type "5", with the selected labels serialized as a JSON array. Any exception
            // is swallowed so the remaining steps still run.
            listAdapter.channelController.onReport(
                    String.valueOf(5)
                    , JSON.toJSONString(selectList), id);
        } catch (Exception e) {

        }

        EventBus.getInstance().post(new ItemViewEvent(item, channelId, view, position));

        // Refresh the channel once the feedback card has collapsed
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every global layout but removes itself only once the height is
                        // zero or less, so the refresh happens once per collapse. If the view
                        // never collapses, the listener stays attached.
                        if (view.getLayoutParams().height <= 0) {
                            // API 16 added removeOnGlobalLayoutListener; older versions only have
                            // the deprecated removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            listAdapter.channelController.refreshByReason(
                                    "refresh_from_feedback_view");
                        }
                    }
                });

        // Shows the server's tips, or the built-in default text when tips is null or empty.
        ToastManager.ToastHelper.getInstance()
                .showPlain(
                        TextUtils.isEmpty(tips) ?
                               "兴趣收到，已推荐更多您感兴趣的内容" : tips);

        // Uses the same element and area as reportSubmit, plus the 100202 action info.
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.specialLinkInfo(
                        "interest_submit", ""))
                .setArea("list_article")
                .addParam("from", from)
                .sendDefault();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Null or invalid feedback leaves the pager and title as the last item left them. The
        // title is replaced only by a non-empty labelTitle.
        if (item != null && FeedsFeedBack.valid(item.feedback)) {
            pagerAdapter.setFeedback(item.feedback);

            if (!TextUtils.isEmpty(item.feedback.labelTitle)) {
                titleView4.setText(item.feedback.labelTitle);
            }
        }
    }

    /**
     * Reuses existing dot views: inflates any that are missing, selects the one at selected, and
     * removes extras. Example: count 2 with 4 dots present updates dots 0 and 1, then calls
     * removeViews(2, 2).
     */
    private void updateDots(int count, int selected) {
        int i;
        for (i = 0; i < count; i++) {
            View dot = dotsHolder.getChildAt(i);

            if (dot == null) {
                // Inflating with attachToRoot true returns the parent, not the dot, so the new
                // child is fetched again by index.
                LayoutInflater.from(dotsHolder.getContext())
                        .inflate(com.tencent.reading.feeds.R.layout.news_list_item_rcm_dot, dotsHolder, true);
                dot = dotsHolder.getChildAt(i);
            }

            if (selected == i) {
                dot.setSelected(true);
            } else {
                dot.setSelected(false);
            }
        }

        if (i < dotsHolder.getChildCount()) {
            dotsHolder.removeViews(i, dotsHolder.getChildCount() - i);
        }
    }

    private class FeedbackPagerAdapter extends PagerAdapter {
        private FeedsFeedBack feedback;
        private final int itemSpacing = AppGlobals.getApplication().getResources()
                .getDimensionPixelOffset(R.dimen.dp11);

        public FeedbackPagerAdapter(FeedsFeedBack feedback) {
            this.feedback = feedback;
        }

        @Override
        public int getCount() {
            if (feedback == null) {
                return 0;
            }
            // Number of pages is ceil(labels / 9): 10 labels give 2 pages, 9 give 1, 0 give 0.
            return (int) Math.ceil(feedback.labelList.size() * 1.0f / 9);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            // Each page is a new RecyclerView grid with three columns and dp11 spacing.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(3, itemSpacing, false));
            TagAdapter adapter = new TagAdapter(context,
                    R.drawable.view_rcm_tags_feecback_item_tl_bg_selector);
            recyclerView.setAdapter(adapter);
            // Slice for this page. With 10 labels, page 1 gets begin 9 and end 10, so a single
            // label.
            int begin = position * 9;
            int end = Math.min(feedback.labelList.size(), begin + 9);
            // Each page gets the same selected list object, so a selection made on one page shows
            // on every page and in the submit count.
            adapter.setTags(
                    feedback.labelList.subList(begin, end),
                    feedback.getSelectedList());
            adapter.setOnTagSelectListener(new TagAdapter.OnTagSelectListener() {
                @Override
                public void onTagSelected(View view, LableListItem tag, boolean isSelected) {
                    // This is the list that updateSubmitButton stores in the button's tag, so a
                    // later submit sees every toggle.
                    List<LableListItem> selectList = feedback.getSelectedList();
                    if (isSelected && !selectList.contains(tag)) {
                        selectList.add(tag);
                    } else {
                        selectList.remove(tag);
                    }
                    updateSubmitButton(selectList);
                }
            });
            // The page index is stored on the view so setFeedback can compute each live page's
            // slice again.
            recyclerView.setTag(position);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, which matches the identity check in
            // isViewFromObject.
            container.removeView((View) object);
        }

        /**
         * Replaces the data, resets the dots to page 0 and refreshes the submit button. Pages the
         * ViewPager still holds are sliced again with the new labels before the count changes.
         */
        public void setFeedback(FeedsFeedBack feedBack) {
            this.feedback = feedBack;
            updateDots(getCount(), 0);
            updateSubmitButton(feedBack.getSelectedList());
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View view = viewPager.getChildAt(i);
                if (view instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    if (recyclerView.getAdapter() instanceof TagAdapter) {
                        int begin = (Integer) recyclerView.getTag() * 9;
                        int end = Math.min(feedBack.labelList.size(), begin + 9);
                        // A live page whose start index lies past the new labels is left as it is.
                        // With 5 labels, a page tagged 1 has begin 9 and is skipped.
                        if (begin < feedBack.labelList.size() && end <= feedBack.labelList.size()) {
                            ((TagAdapter) recyclerView.getAdapter()).setTags(feedBack.labelList.subList(begin, end),
                                    feedBack.getSelectedList());
                        }
                    }
                }
            }
            // getItemPosition is not overridden, so PagerAdapter's POSITION_UNCHANGED keeps
            // existing pages. That is why they were updated directly above.
            notifyDataSetChanged();
        }
    }

    /**
     * The tag lets the click handler read the list. The label adds the count, e.g. 3 selected
     * shows "我选好了(3)".
     */
    private void updateSubmitButton(List<LableListItem> selectList) {
        submitView.setSelected(selectList.size() > 0);
        submitView.setTag(selectList);
        if (selectList.size() > 0) {
            submitView.setText("我选好了(" + selectList.size() + ")");
        } else {
            submitView.setText("我选好了");
        }
    }
}
