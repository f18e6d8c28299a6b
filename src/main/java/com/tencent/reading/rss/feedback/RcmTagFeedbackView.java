/*
 * A panel that lists up to 20 feedback labels in a four-column grid, lets the user toggle them and
 * passes the chosen labels on when the submit button is pressed. Its look comes from styled XML
 * attributes, which the constructor reads once before initView inflates the layout and wires the
 * adapter. setData must run before any label is tapped or submitted, because both paths read the
 * feedBack it stores. The adapter and the tap listener share that object's selected list, so
 * toggles edit it directly. The submit button shows only while the list is non-empty, and each
 * toggle or submit is reported with the mode as its "from" property.
 */
package com.tencent.reading.rss.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;

import java.util.List;
import java.util.Properties;

public class RcmTagFeedbackView extends FrameLayout implements View.OnClickListener {

    /**
     * Read once when the class loads, so the application held by AppGlobals must already exist by
     * then. The same spacing is given to the grid decoration in initView.
     */
    public static int itemSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.rcm_tag_list_item_spacing);
    private static int defaultTextColor = AppGlobals.getApplication().getResources().getColor(R.color.t_1);
    private int backgroundResId;
    private int itemBackgroundResId;
    private int textColor;
    private int textSize;
    private int submitBackgroundResId;
    public FeedsFeedBack feedBack;
    private FeedbackChooseListener onAcceptListener;
    private IconFont closeButton;
    private OnClickListener closeListener;
    private TextView titleView;
    private View submitButton;
    private TextView labelTitleView;
    private Context context;
    /**
     * Comes from the styled attributes with a default of 0. The value 1 keeps earlier selections
     * across setData, and the value is also sent as the "from" report property.
     */
    private int mode;
    private LabelAdapter adapter;
    private boolean closeIconVisible;
    private boolean submitIconVisible;

    public RcmTagFeedbackView(Context context) {
        this(context, null);
    }

    public RcmTagFeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcmTagFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            // Attributes are read by their index in the styleable array, and a missing one falls
            // back to the given default: both icons visible, and text size from
            // rcm_tag_list_item_text_size.
            ta = context.obtainStyledAttributes(attrs, R.styleable.RcmTagFeedbackView);
            backgroundResId = ta.getResourceId(0, 0);
            itemBackgroundResId = ta.getResourceId(3, 0);
            textColor = ta.getColor(7, defaultTextColor);
            closeIconVisible = ta.getBoolean(2, true);
            submitIconVisible = ta.getBoolean(5, true);
            textSize = ta.getDimensionPixelSize(6, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R
                    .dimen.rcm_tag_list_item_text_size));
            submitBackgroundResId = ta.getResourceId(4, 0);
            mode = ta.getInteger(1, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rcm_tag_feedback, this, true);
        // With no background attribute, a fixed resource id is used instead.
        setBackgroundResource(backgroundResId > 0 ? backgroundResId : 2131100251);
        closeButton = (IconFont) view.findViewById(R.id.feedback_view_close);
        closeButton.setVisibility(closeIconVisible ? VISIBLE : GONE);
        submitButton = view.findViewById(R.id.feedback_view_submit);
        if (submitBackgroundResId > 0) {
            submitButton.setBackgroundResource(submitBackgroundResId);
        }
        IconFont submitIcon = (IconFont) view.findViewById(R.id.feedback_view_submit_tag);
        submitIcon.setVisibility(submitIconVisible ? VISIBLE : GONE);

        titleView = (TextView) view.findViewById(R.id.tv_feedback_view_title);
        // getDimensionPixelSize already returned pixels, so the size is applied in pixel units and
        // not scaled again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        labelTitleView = (TextView) view.findViewById(R.id.tv_feedback_title);
        labelTitleView.setTextColor(textColor);

        RecyclerView labelRecyclerView = (RecyclerView) view.findViewById(R.id.rcm_tag_list);
        // The four columns match the span count passed to the spacing decoration below.
        labelRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        labelRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, itemSpacing, false));

        adapter = new LabelAdapter(context, itemBackgroundResId);
        labelRecyclerView.setAdapter(adapter);
        adapter.itemClickListener = new LabelAdapter.OnLabelSelectListener() {
            @Override
            public void onItemSelected(View view, LableListItem item, boolean isSelected) {
                List<LableListItem> list = feedBack.getSelectedList();
                // A label that becomes selected is added once, other cases remove it, and the
                // submit button then follows whether anything is left.
                if (isSelected && !list.contains(item)) {
                    list.add(item);
                } else {
                    list.remove(item);
                }
                setSubmitVisible(list.size() > 0);
                reportEvent("boss_list_evaluate_tag_item_click");
            }
        };

        bindListeners();
    }

    private boolean isKeepSelection() {
        return mode == 1;
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Passing null still marks the root view clickable, so taps on its empty area are consumed
        // instead of reaching views behind it.
        setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int resId = v.getId();
            if (resId == R.id.feedback_view_close) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            } else if (resId == R.id.feedback_view_submit) {
                // Nothing happens when the selection is empty or no accept listener is set. The
                // labels are serialized with fastjson before the clear below, so the listener
                // receives them as they were, tagged with type 2.
                if (feedBack.getSelectedList().size() > 0 && onAcceptListener != null) {
                    onAcceptListener.onChoose(2, JSON.toJSONString(feedBack.getSelectedList()));
                    feedBack.getSelectedList().clear();
                    setSubmitVisible(false);
                    reportEvent("boss_list_evaluate_tag_submit");
                }
            }
        }
        // Runs for every click, including a null view and ids other than the two buttons.
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setData(FeedsFeedBack feedsFeedBack) {
        // A null feedback or label list returns without touching the stored feedback, the grid or
        // the title.
        if (feedsFeedBack == null) {
            return;
        }
        List<LableListItem> items = feedsFeedBack.labelList;
        if (items == null) {
            return;
        }
        this.feedBack = feedsFeedBack;
        // Outside keep-selection mode, earlier choices are dropped, so each new data set starts
        // with nothing selected.
        if (!isKeepSelection()) {
            this.feedBack.getSelectedList().clear();
        }
        // subList is only a view, for example the first 20 of 25 labels, and updateData copies
        // those into the adapter's own list.
        if (items.size() > 20) {
            items = items.subList(0, 20);
        }

        adapter.updateData(items, this.feedBack.getSelectedList());

        // A null or empty labelTitle falls back to the rtmvc_list_desc string.
        if (!StringUtils.isEmpty((CharSequence) feedsFeedBack.labelTitle)) {
            labelTitleView.setText(feedsFeedBack.labelTitle);
        } else {
            labelTitleView.setText(R.string.rtmvc_list_desc);
        }

        // In mode 1 with selections kept from before, the submit button shows at once.
        setSubmitVisible(this.feedBack.getSelectedList().size() > 0);
    }

    public void setOnAcceptBtnClickListener(FeedbackChooseListener l) {
        this.onAcceptListener = l;
    }

    public void setOnCloseBtnClickListener(OnClickListener listener) {
        this.closeListener = listener;
    }

    public void reportEvent(String event) {
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("from", String.valueOf(mode));
        BossReporter.trackEventWithProperties(context, event, prop);
    }

    public void setSubmitVisible(boolean visible) {
        submitButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
