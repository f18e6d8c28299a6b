/*
 * A vertical panel where the user picks reasons for disliking a feed item. It holds an outer
 * section and an inner section, both inflated once and added or removed on each bind. The outer
 * section has tag buttons built from DislikeOption values and a confirm button, and sits at index
 * 0. The inner section has feedback tags from remote config, a text box and an ok button, and sits
 * at index 1. The inner section is present only when feedback is enabled and the dislike is not
 * simple. bindItem resets state and rebuilds both tag lists from per-section pools of button
 * views. Both buttons forward to the one listener from setConfirmListener, which then reads the
 * selections through the getters.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.DislikeReasonItem;
import com.tencent.reading.model.pojo.FeedbackOptionItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DislikeReasonViewCore extends LinearLayout {

    private LinearLayout outerLayout;
    private HorizontalTiledViewGroup outerTagList;
    private Button confirmButton;
    private TextView recommendReason;
    private TextView tipText;

    private LinearLayout innerLayout;
    private TextView innerTitle;
    private HorizontalTiledViewGroup innerTagList;
    /**
     * Public so callers can reach the free-text box directly; getFeedbackDetail returns its
     * trimmed text only when feedback is enabled.
     */
    public EditText feedbackEdit;
    private Button okButton;
    private View.OnClickListener confirmListener;
    private String currentPicUrl = "";
    /**
     * Recorded when ok is pressed: true when at least one inner tag was selected at that moment.
     * resetState clears it.
     */
    private boolean innerReasonSelected = false;
    /**
     * Next slot to hand out from outerViewPool; reset to 0 on each bind so pooled views are reused
     * in order.
     */
    private int outerViewIndex = 0;

    /**
     * Inner tag views kept across binds; innerViewIndex marks how many are in use in the current
     * bind.
     */
    private List<View> innerViewPool = new ArrayList<>();
    private int innerViewIndex = 0;

    private List<View> outerViewPool = new ArrayList<>();
    private List<FeedbackOptionItem> feedbackOptions;
    private Item item;

    /**
     * Toggles the tapped tag, then recounts the selected buttons across all outer tags to update
     * the tip text and the confirm label.
     */
    View.OnClickListener outerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            int count = outerTagList.getChildCount();
            int selectedCount = 0;
            boolean isDislike = false;
            for (int i = 0; i < count; i++) {
                // Each child is an inflated unlike_reason_btn layout, so the button is looked up
                // by id inside it.
                Button button = (Button) outerTagList.getChildAt(i).findViewById(R.id.unlike_reason_btn);
                if (button.isSelected()) {
                    selectedCount += 1;
                    isDislike = true;
                }
            }

            if (selectedCount > 0) {
                // The selected count is inserted into a format string resource.
                String selectedText = String.format(
                        Application.getInstance().getString(R.string.dislike_select_some_reason), selectedCount);
                SpannableString ss = new SpannableString(selectedText);
                // Colors only the character at index 4 of the formatted text; the text must be at
                // least 5 characters long, or setSpan throws IndexOutOfBoundsException.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea2e2b")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(ss);
            } else {
                tipText.setText(Application.getInstance().getString(R.string.dislike_title));
            }

            // Confirm is enabled after any tap, even when every tag is unselected. Only the label
            // depends on whether any tag is selected.
            confirmButton.setEnabled(true);

            if(isDislike) {
                confirmButton.setText(Application.getInstance().getString(R.string.dislike_confirm));
            } else {
                confirmButton.setText(Application.getInstance().getString(R.string.dislike));
            }

        }
    };

    View.OnClickListener innerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inner tags only toggle; their state is read later, when ok is pressed or a getter is
            // called.
            v.setSelected(!v.isSelected());
        }
    };


    public DislikeReasonViewCore(Context context) {
        super(context);
        initViews();
    }

    public DislikeReasonViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DislikeReasonViewCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        setOrientation(VERTICAL);

        // Both sections are inflated without being attached; bindOuterReasons decides whether and
        // where to add them.
        outerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_rss_dislike_core_for_outer, this, false);
        innerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_rss_dislike_core_for_inner, this, false);

        outerTagList = (HorizontalTiledViewGroup) outerLayout.findViewById(R.id.cy_dislike_reason_list);
        confirmButton = (Button) outerLayout.findViewById(R.id.unlink_btn_ok);
        // The click goes through the confirmListener field so the listener can be set or replaced
        // after construction; with no listener the tap does nothing.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        recommendReason = (TextView) outerLayout.findViewById(R.id.recommend_reason);
        tipText = (TextView) outerLayout.findViewById(R.id.tip_text1);

        innerTitle = (TextView) innerLayout.findViewById(R.id.title_outer);
        innerTagList = (HorizontalTiledViewGroup) innerLayout.findViewById(R.id.white_list_dislike_tag_list);
        feedbackEdit = (EditText) innerLayout.findViewById(R.id.white_list_dislike_description);
        okButton = (Button) innerLayout.findViewById(R.id.white_list_feedback_ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = feedbackEdit.getText().toString().trim();
                // getSelectInnerReason returns null when the inner section is detached, and ""
                // when nothing is selected; TextUtils.isEmpty treats both as no selection.
                boolean innerReasonSelected = !TextUtils.isEmpty(DislikeReasonViewCore.this.getSelectInnerReason());
                if (getContext() instanceof Activity) {
                    // The keyboard is hidden only when the view's context is an Activity.
                    ScreenUtils.hideSoftInput((Activity) getContext());
                }

                // Stores the local result in the field so hasInnerReason can report it later.
                DislikeReasonViewCore.this.innerReasonSelected = innerReasonSelected;
                if (DislikeReasonViewCore.this.innerReasonSelected) {
                    if (confirmListener != null) {
                        // The listener receives the ok button as its view, not the confirm button.
                        confirmListener.onClick(v);
                    }
                } else {//提交暗黑原因
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            }
        });

        initExtra();
    }

    private void initExtra() {
    }

    /**
     * Returns this so the call can be chained.
     */
    public DislikeReasonViewCore setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public boolean isFeedbackEnabled() {
        // Reads the remote config again on every call; feedback counts as enabled only for the
        // enabled user group and a non-empty option list.
        List<FeedbackOptionItem> FeedbackOptions = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getFeedbackOptionItemList();
        //用户分群后允许显示，并需要判断数据是否存在
        return ScreenUtils.isUserGroupEnabled() && FeedbackOptions != null && FeedbackOptions.size() > 0;
    }

    /**
     * 是否选择了暗黑原因
     *
     * @return true/false
     */
    public boolean hasInnerReason() {
        // hasInnerReason, getFeedbackDetail and getCurrentFeedbackListPicUrl are all gated on
        // isFeedbackEnabled, and return false or "" when it is off.
        if (isFeedbackEnabled()) {
            return innerReasonSelected;
        } else {
            return false;
        }
    }

    /**
     * 暗黑原因的填写
     *
     * @return String
     */
    public String getFeedbackDetail() {
        if (isFeedbackEnabled()) {
            return feedbackEdit.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * "显示反馈列表"图片地址
     */
    public String getCurrentFeedbackListPicUrl() {
        if (isFeedbackEnabled()) {
            return currentPicUrl;
        } else {
            return "";
        }
    }

    /**
     * 获取已选的内层原因
     *
     * @return String 由英文逗号连接
     */
    public String getSelectInnerReason() {
        // Returns null when the inner section is not attached, as after a simple-dislike bind or
        // with feedback disabled.
        if (innerLayout.getParent() == null) {
            return null;
        }

        int count = innerTagList.getChildCount();
        List<String> selectedIds = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            Button button = (Button) innerTagList.getChildAt(i).findViewById(R.id.unlike_reason_btn);
            // The class check is exact, so a button that is a subclass of CheckBoxButton, or a
            // plain Button, is skipped.
            if (button.getClass() == CheckBoxButton.class && button.isSelected()) {
                Object tag = button.getTag();
                if (tag instanceof FeedbackOptionItem) {
                    selectedIds.add(((FeedbackOptionItem) tag).option);
                }
            }
        }

        // The option strings are joined with commas, e.g. selected options "a" and "c" give "a,c".
        return StringUtils.join(selectedIds, ",");
    }

    /**
     * dislikeOptions must not be null, since the for-each in bindOuterReasons would throw on it;
     * item is read only inside the recommend-reason check.
     */
    public void bindItem(Item item, boolean isSimpleDislike, DislikeOption[] dislikeOptions, boolean hasSplitBar) {
        resetState();

        // The channel name is shown as the recommend reason only when the user group is enabled
        // and the debug preference is on.
        if (ScreenUtils.isUserGroupEnabled() && DebugPrefs.isRecommendReasonEnabled()) {
            if (!TextUtils.isEmpty(item.getChlname())) {
                recommendReason.setText(item.getChlname());
                recommendReason.setVisibility(View.VISIBLE);
            } else {
                recommendReason.setVisibility(View.GONE);
            }
        } else {
            recommendReason.setVisibility(View.GONE);
        }
        this.item = item;
        // The option list is fetched once per bind and feeds the inner tag list; isFeedbackEnabled
        // reads the config again on its own.
        feedbackOptions = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getFeedbackOptionItemList();
        bindOuterReasons(isSimpleDislike, dislikeOptions, hasSplitBar);
    }

    private void bindOuterReasons(boolean isSimpleDislike, DislikeOption[] dislikeOptions, boolean hasSplitBar) {
        // Added once, at index 0, so the outer section stays above the inner one.
        if (outerLayout.getParent() == null) {
            addView(outerLayout, 0);
        }

        confirmButton.setVisibility(VISIBLE);

        // Pooled views are removed before the index is reset, because re-adding a view that still
        // has a parent throws IllegalStateException.
        outerTagList.removeAllViews();
        resetOuterViewIndex();
        setVisibility(View.VISIBLE);
        outerTagList.setVisibility(View.VISIBLE);
        tipText.setText(Application.getInstance().getString(R.string.dislike_title));
        for (DislikeOption reasonItem : dislikeOptions) {
            // Null options are skipped and do not use up a pool slot.
            if (reasonItem != null) {
                View tagView = obtainOuterView();
                Button newItem = (Button) tagView.findViewById(R.id.unlike_reason_btn);
                newItem.setSelected(false);
                newItem.setText(reasonItem.getName());
                // Only option is filled in; the other string fields keep their "" defaults.
                OuterDislikeReason dislikeReason = new OuterDislikeReason();
                dislikeReason.option = reasonItem;
                newItem.setTag(dislikeReason);
                newItem.setOnClickListener(outerClickListener);
                outerTagList.addView(tagView);
            }
        }

        // The inner section is removed when feedback is off or the dislike is simple, so the inner
        // getters then report nothing.
        if (!isFeedbackEnabled() || isSimpleDislike) {
            if (innerLayout.getParent() != null) {
                removeView(innerLayout);
            }
        } else {
            if (innerLayout.getParent() == null) {
                // Index 1 places the inner section right below the outer section.
                addView(innerLayout, 1);
            }

            bindInnerReasons(feedbackOptions, hasSplitBar);
        }
    }

    /**
     * Runs only from the feedback-enabled branch, where the list was just seen as non-empty. Each
     * tag button is tagged with its FeedbackOptionItem for getSelectInnerReason.
     */
    private void bindInnerReasons(List<FeedbackOptionItem> reasons, boolean hasSplitBar) {
        // 反馈列表标签赋值
        innerTagList.removeAllViews();
        resetInnerViewIndex();
        FeedbackOptionItem reasonItem;
        for (int i = 0; i < reasons.size(); i++) {
            reasonItem = reasons.get(i);

            View tagView = obtainInnerView();
            Button newItem = (Button) tagView.findViewById(R.id.unlike_reason_btn);

            newItem.setSelected(false);
            newItem.setText(reasonItem.wording);
            newItem.setTag(reasonItem);
            innerTagList.addView(tagView);
            newItem.setOnClickListener(innerClickListener);
        }
    }

    /**
     * Clears the text box, the ok result and the confirm label; selection on each tag button is
     * cleared in the bind loops.
     */
    private void resetState() {
        if (feedbackEdit != null) {
            feedbackEdit.setText("");
        }
        innerReasonSelected = false;

        confirmButton.setText(Application.getInstance().getString(R.string.dislike));
    }

    private void resetOuterViewIndex() {
        outerViewIndex = 0;
    }

    /**
     * Reuses the pooled view at the current index, or inflates a new one and appends it. A bind
     * with 3 options after one with 5 reuses the first 3 views and leaves 2 idle in the pool.
     */
    private View obtainOuterView() {
        View view;
        if (outerViewIndex >= outerViewPool.size()) {
            // Inflating with a null root means the layout_ attributes on the XML root are not
            // applied.
            view = LayoutInflater.from(getContext()).inflate(R.layout.unlike_reason_btn, null);
            outerViewPool.add(view);
        } else {
            view = outerViewPool.get(outerViewIndex);
        }
        outerViewIndex += 1;
        return view;
    }

    private void resetInnerViewIndex() {
        innerViewIndex = 0;
    }

    private View obtainInnerView() {
        View view;
        if (innerViewIndex >= innerViewPool.size()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.unlike_reason_btn, null);
            innerViewPool.add(view);
        } else {
            view = innerViewPool.get(innerViewIndex);
        }
        innerViewIndex += 1;
        return view;
    }

    /**
     * Returns the comma-joined inner option ids only when feedback is enabled and the last ok
     * press found a selection, and "" otherwise.
     */
    public String getInnerDislikeReason() {
        //允许用户选择一个或多个[反馈列表] value
        if (hasInnerReason()) {
            return getSelectInnerReason();
        } else {
            return "";
        }
    }

    /**
     * 外层原因内容
     *
     * @return List
     */
    public List<OuterDislikeReason> getOuterDislikeReason() {
        // Outer selections are returned only when the remote dislike-reason list is null or empty;
        // otherwise the method returns null.
        List<DislikeReasonItem> reasonItemList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDislikeReason();
        if (reasonItemList == null || reasonItemList.size() <= 0) {
            int count = outerTagList.getChildCount();
            List<OuterDislikeReason> dislikeReason = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                Button button =  (Button) outerTagList.getChildAt(i).findViewById(R.id.unlike_reason_btn);
                // Uses the same exact-class CheckBoxButton check as the inner list.
                if (button.getClass() == CheckBoxButton.class && button.isSelected()) {
                    Object tag = button.getTag();
                    if (tag instanceof OuterDislikeReason) {
                        dislikeReason.add((OuterDislikeReason) tag);
                    }
                }
            }

            return dislikeReason;
        }

        return null;
    }


    /**
     * Inner, non-static holder attached as the tag of each outer button. Only option is set in
     * this code, and the string getters pass their fields through StringUtils.safeString.
     */
    public class OuterDislikeReason {

        DislikeOption option;
        String reasonWording = "";
        String reasonTip = "";
        String reasonPic = "";
        String reasonDetail = "";
        String reasonExtra = "";
        String reasonUrl = "";

        /**
         * @return the option
         */
        public DislikeOption getOption() {
            return option;
        }

        /**
         * @return the reasonWording
         */
        public String getReasonWording() {
            return StringUtils.safeString(reasonWording);
        }

        /**
         * @return the reasonTip
         */
        public String getReasonTip() {
            return StringUtils.safeString(reasonTip);
        }

        /**
         * @return the reasonDetail
         */
        public String getReasonDetail() {
            return StringUtils.safeString(reasonDetail);
        }

        /**
         * @return the reasonPic
         */
        public String getReasonPic() {
            return StringUtils.safeString(reasonPic);
        }

        /**
         * @return the reasonExtra
         */
        public String getReasonExtra() {
            return StringUtils.safeString(reasonExtra);
        }

        public String getReasonUrl() {
            return StringUtils.safeString(reasonUrl);
        }
    }


}
