/*
 * A clickable header cell that shows a name and a number, with a divider that is hidden by
 * detaching it from its container. Clicks are routed by comparing the displayed name with
 * MineTabHeaderCellEnum values. Each known cell sets the presenter's selected index and may send a
 * report, depending on the phone presenter's canSubmit() result. Every click is then passed on to
 * EventCollector.
 */
package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.data.MineTabHeaderCellEnum;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.utils.StringUtils2;

public class MineTabHeaderCellView extends LinearLayout implements View.OnClickListener {

    private LinearLayout container;
    private View divider;
    /**
     * Holds the divider's former child index. It stays -1 until the first hide, and addView treats
     * -1 as append.
     */
    private int dividerIndex = -1;

    private TextView nameView;
    private TextView numberView;

    private MineTabHeaderContract.MineTabHeaderPresenter presenter;

    public MineTabHeaderCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mine_tab_better_header_cell, this, true);
        container = (LinearLayout) findViewById(R.id.mine_tab_better_header_cell_container);
        divider = findViewById(R.id.mine_tab_better_header_cell_divider);
        nameView = (TextView) findViewById(R.id.mine_tab_better_header_cell_name);
        numberView = (TextView) findViewById(R.id.mine_tab_better_header_cell_number);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (nameView != null && presenter != null) {
            // The result of canSubmit() on the phone presenter serves as the login check below.
            // The cell kind is read from the visible text, so a name that matches no enum value
            // does nothing except the event collection.
            boolean isLoggedIn = presenter.getPhonePresenter().canSubmit();
            String name = nameView.getText().toString();
            if (!StringUtils2.isEmpty((CharSequence) name)) {
                if (name.equals(MineTabHeaderCellEnum.ARTICLE.toString())) {
                    // The article and comment cells both clear the selection with -1; only the
                    // weibo cell selects index 104.
                    presenter.setSelectedIndex(-1);
                    if (isLoggedIn) {
                        BossReporter2.reportChannelMineWorkAuthor();
                    }
                } else if (name.equals(MineTabHeaderCellEnum.COMMENT.toString())) {
                    presenter.setSelectedIndex(-1);
                    if (!isLoggedIn) {
                        BossReporter2.reportChannelMineComment();
                    }
                } else if (name.equals(MineTabHeaderCellEnum.WEIBO.toString())) {
                    presenter.setSelectedIndex(104);
                    if (isLoggedIn) {
                        BossReporter2.reportChannelMineWeiboAuthor();
                    } else {
                        BossReporter2.reportChannelMineWeibo();
                    }
                }
            }
        }
        // Runs for every click, including when the presenter is null or the name is empty.
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setCellName(String s) {
        if (nameView == null) {
            return;
        }
        nameView.setText(s);
    }

    public void setCellNumber(String s) {
        if (numberView == null) {
            return;
        }
        numberView.setText(s);
    }

    public void setDividerVisible(boolean visible) {
        if (container == null || divider == null) {
            return;
        }
        // The divider is re-added only while it is detached, because ViewGroup.addView throws if
        // the view already has a parent.
        if (visible && divider.getParent() == null) {
            container.addView(divider, dividerIndex);
        }
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also detaches the divider from the container; a later call with true adds it
        // back at the position it was removed from.
        if (divider.getVisibility() == View.GONE) {
            // For example, a divider at child index 1 records 1 here, so the next show inserts it
            // back at index 1.
            dividerIndex = container.indexOfChild(divider);
            container.removeView(divider);
        }
    }
}
