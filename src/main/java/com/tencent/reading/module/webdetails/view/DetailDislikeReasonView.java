/*
 * Dislike panel for the detail page. It inflates a layout holding a list of dislike options and a
 * submit button, hands option data to a DislikeOptionAdapter that tracks the user's choices, and
 * exposes those choices to callers. Clicks on the submit view go to reportClickListener, while the
 * adapter's finish button goes to the listener set through setOnSubmitClickListener. Every
 * constructor funnels into initViews, so the adapter and the list exist before any setter runs.
 */
package com.tencent.reading.module.webdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ArticleConfigHelper;

import java.util.List;

public class DetailDislikeReasonView extends FrameLayout {
    private DislikeOptionAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    public View.OnClickListener reportClickListener;
    private TextView submitView;

    public DetailDislikeReasonView(Context context) {
        this(context, null);
    }

    public DetailDislikeReasonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailDislikeReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the returned view is this frame itself, and the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(this.context).inflate(R.layout.report_dislike_view, this, true);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.report_list);
        this.submitView = (TextView) view.findViewById(R.id.report_submit);
        this.adapter = new DislikeOptionAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        bindSubmitClick();
    }

    private void bindSubmitClick() {
        TextView textView = this.submitView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener, if any, runs first; the click is reported to
                    // EventCollector either way.
                    if (DetailDislikeReasonView.this.reportClickListener != null) {
                        DetailDislikeReasonView.this.reportClickListener.onClick(v);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    public List<DislikeOption> getOuterDislikeOptions() {
        DislikeOptionAdapter dislikeOptionAdapter = this.adapter;
        if (dislikeOptionAdapter != null) {
            // Returns the adapter's live selection list, so later taps and setData calls change
            // what the caller holds.
            return dislikeOptionAdapter.selectedOptions;
        }
        return null;
    }

    public void setOnReportClickListener(View.OnClickListener listener) {
        this.reportClickListener = listener;
    }

    public void setOnSubmitClickListener(View.OnClickListener listener) {
        this.adapter.submitClickListener = listener;
    }

    public void setData(List<DislikeOption> data, RssCatListItem category) {
        // 8 and 0 are View.GONE and View.VISIBLE, so the submit view hides when article reporting
        // is enabled and shows otherwise.
        this.submitView.setVisibility(ArticleConfigHelper.isArticleReportEnabled() ? 8 : 0);
        this.adapter.setData(data, category);
    }
}
