/*
 * Shows the outcome of a two-option vote once the user has voted: both option descriptions, a grey
 * "(已选)" marker after the chosen one, and a TopicPkProgressBar labelled with each option's
 * participant count. The bar's left share always stands for the first option, whichever option the
 * user chose.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.utils.StringUtils2;

public class TopicPkResultView extends ConstraintLayout {
    private TextView redResult;
    private TextView blueResult;
    private TopicPkProgressBar progressBar;

    public TopicPkResultView(Context context) {
        this(context, null);
    }

    public TopicPkResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicPkResultView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself with attach set to true, so the three children are
     * looked up on this view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topic_pk_result_layout, this, true);
        redResult = findViewById(R.id.red_result);
        blueResult = findViewById(R.id.blue_result);
        progressBar = findViewById(R.id.pk_progress);
    }

    public void setData(TopicPkInfo.TopicPkData optionInfo) {
        // With fewer than two options nothing is updated, and the previous texts and bar stay in
        // place.
        if (optionInfo.options != null && optionInfo.options.length > 1) {
            if (optionInfo.my_opinion == 1) {
                // The chosen option counts as at least one vote. For example, 30 of 120 gives
                // 0.25, and a total of zero gives an infinite ratio, which the clamp turns into 1.
                float curRatio = (float) Math.max(1, optionInfo.options[0].number_participants) / optionInfo.number_participants;
                float progress = Math.max(Math.min(curRatio, 1), 0);
                progressBar.setData(progress, StringUtils2.formatNumber(optionInfo.options[0].number_participants) + "人",
                        StringUtils2.formatNumber(optionInfo.options[1].number_participants) + "人");
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(optionInfo.options[0].desc);
                int start = builder.length();
                builder.append("(已选)");
                // Greys only the appended marker, from the end of the description to the end of
                // the builder.
                builder.setSpan(new ForegroundColorSpan(0xFF989898), start, builder.length(), 0);
                redResult.setText(builder);
                blueResult.setText(optionInfo.options[1].desc);
            } else {
                float curRatio = (float) Math.max(1, optionInfo.options[1].number_participants) / optionInfo.number_participants;
                float progress = Math.max(Math.min(curRatio, 1), 0);
                // Here the ratio is the second option's share, so it is flipped: 90 of 120 gives
                // 0.75, and the bar's left side gets 0.25, which still represents the first
                // option.
                progressBar.setData(1 - progress, StringUtils2.formatNumber(optionInfo.options[0].number_participants) + "人",
                        StringUtils2.formatNumber(optionInfo.options[1].number_participants) + "人");
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(optionInfo.options[1].desc);
                int start = builder.length();
                builder.append("(已选)");
                builder.setSpan(new ForegroundColorSpan(0xFF989898), start, builder.length(), 0);
                redResult.setText(optionInfo.options[0].desc);
                blueResult.setText(builder);
            }
        }
    }
}
