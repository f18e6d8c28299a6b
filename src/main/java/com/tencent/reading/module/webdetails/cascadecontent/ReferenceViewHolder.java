package com.tencent.reading.module.webdetails.cascadecontent;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RumorInfo;

import java.util.List;

/**
 * 参考文献及版权信息，两者都没有时隐藏整个条目。
 */
public class ReferenceViewHolder extends CascadeViewHolder {

    private final TextView titleView;
    private final TextView copyrightView;
    private final ViewGroup referenceContainer;

    public ReferenceViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.reference_title);
        referenceContainer = itemView.findViewById(R.id.ll_reference);
        copyrightView = itemView.findViewById(R.id.item_detail_tuigao);
    }

    public void bind(RumorInfo rumorInfo) {

        // A null list hides the reference section and its title.
        List<String> references = rumorInfo.validReference();
        boolean allHide = true;
        if (references != null) {
            allHide = false;
            // An empty custom title falls back to a fixed default heading.
            if (TextUtils.isEmpty(rumorInfo.reference.title)) {
                titleView.setText("参考文献");
            } else {
                titleView.setText(rumorInfo.reference.title);
            }
            int i = 0;
            for (; i < references.size(); ++i) {
                // Children are reused by index; for example, with 5 existing children and 3
                // references, children 0–2 are filled and 3–4 are hidden below.
                TextView view = (TextView) referenceContainer.getChildAt(i);
                if (view == null) {
                    view = (TextView) View.inflate(itemView.getContext(), R.layout.item_ref, null);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DEnding_margin_5);
                    referenceContainer.addView(view, params);
                }
                view.setText(references.get(i));
                view.setVisibility(View.VISIBLE);
            }
            // Continues from the first unused index, so stale rows from an earlier, longer binding
            // are hidden rather than removed.
            for (; i < referenceContainer.getChildCount(); ++i) {
                referenceContainer.getChildAt(i).setVisibility(View.GONE);
            }
            referenceContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            referenceContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(rumorInfo.copyrights)) {
            copyrightView.setVisibility(View.GONE);
        } else {
            allHide = false;
            copyrightView.setText(rumorInfo.copyrights);
            copyrightView.setVisibility(View.VISIBLE);
        }
        // The row stays visible if either section has content.
        if (allHide) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
