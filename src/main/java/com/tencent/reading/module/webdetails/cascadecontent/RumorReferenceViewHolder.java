package com.tencent.reading.module.webdetails.cascadecontent;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.RumorInfo;

import java.util.List;

public class RumorReferenceViewHolder extends CascadeViewHolder {
    private final ViewGroup referenceHolder;
    private final TextView referenceTitle;

    private final TextView copyrightsView;

    public RumorReferenceViewHolder(View view) {
        super(view);
        this.referenceTitle = (TextView) view.findViewById(R.id.rumor_reference_title);
        this.referenceHolder = (ViewGroup) view.findViewById(R.id.layout_detail_rumor_reference_holder);
        this.copyrightsView = (TextView) view.findViewById(R.id.rumor_copyrights);
    }

    public void bindData(RumorInfo rumorInfo) {
        // A null list hides the title and holder; an empty non-null list still shows the title
        // with every row hidden.
        List<String> references = rumorInfo.validReference();
        // non-zero when neither references nor copyrights are shown
        int i = 0;
        if (references != null) {
            if (TextUtils.isEmpty(rumorInfo.reference.title)) {
                // Uses a fixed default heading when the reference has no title of its own.
                this.referenceTitle.setText("参考文献");
            } else {
                this.referenceTitle.setText(rumorInfo.reference.title);
            }
            int i2 = 0;
            while (i2 < references.size()) {
                // Row i2 is reused if the holder already has that child; a missing child is
                // inflated and appended, so the holder only grows. For example, binding 3
                // references after 2 reuses rows 0–1 and adds row 2.
                TextView textView = (TextView) this.referenceHolder.getChildAt(i2);
                if (textView == null) {
                    textView = (TextView) View.inflate(this.itemView.getContext(), R.layout.layout_detail_rumor_reference_item, null);
                    // -1 and -2 are LinearLayout's MATCH_PARENT width and WRAP_CONTENT height,
                    // with a 15dp top margin between rows.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp15);
                    this.referenceHolder.addView(textView, layoutParams);
                }
                textView.setText(references.get(i2));
                textView.setVisibility(View.VISIBLE);
                i2++;
            }
            // Leftover rows from an earlier, longer bind are hidden rather than removed. For
            // example, 2 references after 4 leaves rows 2 and 3 GONE.
            while (i2 < this.referenceHolder.getChildCount()) {
                this.referenceHolder.getChildAt(i2).setVisibility(View.GONE);
                i2++;
            }
            this.referenceHolder.setVisibility(View.VISIBLE);
            this.referenceTitle.setVisibility(View.VISIBLE);
        } else {
            this.referenceHolder.setVisibility(View.GONE);
            this.referenceTitle.setVisibility(View.GONE);
            i = 1;
        }
        if (TextUtils.isEmpty(rumorInfo.copyrights)) {
            this.copyrightsView.setVisibility(View.GONE);
        } else {
            this.copyrightsView.setText(rumorInfo.copyrights);
            this.copyrightsView.setVisibility(View.VISIBLE);
            i = 0;
        }
        if (i != 0) {
            this.itemView.setVisibility(View.GONE);
        } else {
            this.itemView.setVisibility(View.VISIBLE);
        }
    }
}
