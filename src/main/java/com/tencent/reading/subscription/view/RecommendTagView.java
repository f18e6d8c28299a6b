/*
 * Shows a recommended focus tag as "#name#" with a check icon whose visibility is the selection
 * state. That state lives in the map taken from FocusTagDataManager's loadedUins, keyed by tag
 * name, so a choice made through setSelectedState is seen by any view later bound to the same tag
 * name.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.utils.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 订阅话题推荐Item模板
 */
public class RecommendTagView extends FrameLayout {

    private ImageView selectedIcon;
    private TextView titleView;
    private FocusTag focusTag;
    /**
     * This view writes straight into the manager's map, so its changes are what other instances
     * read.
     */
    private ConcurrentHashMap<String, Boolean> selectedStates;

    public RecommendTagView(Context context) {
        this(context, null);
    }

    public RecommendTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_recommend_tag, this);
        titleView = (TextView) findViewById(R.id.topic_title);
        selectedIcon = (ImageView) findViewById(R.id.selected_state);
        selectedIcon.setVisibility(View.GONE);
        selectedStates = FocusTagDataManager.getInstance().loadedUins;
    }

    public FocusTag getFocusTag() {
        return focusTag;
    }

    @Override
    public boolean isSelected() {
        // Overrides View.isSelected to report the check icon rather than the view's own selected
        // state.
        return selectedIcon.getVisibility() == View.VISIBLE;
    }

    public void setFocusTag(FocusTag focusTag) {
        this.focusTag = focusTag;
        if (focusTag == null || StringUtils2.isEmpty(focusTag.getTagName())) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            final String tagName = focusTag.getTagName();
            titleView.setText(String.format("#%s#", tagName));
            // A tag name missing from the map shows as selected.
            if (selectedStates.containsKey(tagName)) {
                setSelectedStateInternal(selectedStates.get(tagName));
            } else {
                setSelectedStateInternal(true);
            }
        }
    }

    private void setSelectedStateInternal(boolean selected) {
        selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setSelectedState(boolean selected) {
        // Requires an earlier setFocusTag with a non-null tag; ConcurrentHashMap also rejects a
        // null key.
        String tagName = focusTag.getTagName();
        selectedStates.put(tagName, selected);
        setSelectedStateInternal(selected);
    }
}
