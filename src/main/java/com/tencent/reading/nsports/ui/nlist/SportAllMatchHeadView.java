/*
 * Header for the full match list. It inflates its layout and puts a scaled fire icon left of the
 * title. setMatchNum writes the formatted match count into the subtitle, with the number drawn
 * bold, colored and 1.15 times larger.
 */
package com.tencent.reading.nsports.ui.nlist;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 所有赛事列表的head，显示赛事数量
 */
public class SportAllMatchHeadView extends RelativeLayout {

    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView slideDirImage;
    private int currentMatchNum = -1;// 当前数据量

    public SportAllMatchHeadView(Context context) {
        super(context);
        init(context);
    }

    public SportAllMatchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportAllMatchHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sport_all_match_list_head_layout, this,true);
        slideDirImage = (ImageView) view.findViewById(R.id.slide_dir_imgview);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        subtitleView = (TextView) view.findViewById(R.id.txt_subtitle);

        int drawableSize = this.context.getResources().getDimensionPixelSize(R.dimen.sport_all_list_head_drawable_size);
        Drawable titleDrawable = this.context.getResources().getDrawable(R.drawable.sport_all_match_fire);
        // The width is 5/7 of the height, computed as drawableSize*5 before dividing, so a size of
        // 28 gives 140/7 = 20 by 28 px; setCompoundDrawables needs these bounds to draw the icon.
        titleDrawable.setBounds(0, 0, drawableSize * 5/7 , drawableSize);
        titleView.setCompoundDrawables(titleDrawable, null, null, null);
    }

    public void setMatchNum(int num) {
        // Because currentMatchNum starts at -1, the first call always renders.
        if (currentMatchNum < 0 || currentMatchNum != num) {
            String numstr = context.getResources().getString(R.string.sport_all_list_match_num_title, num);
            // The number is passed as text so highlightNumber can find where the format string
            // placed it.
            CharSequence content = highlightNumber(numstr, "" + num);
            subtitleView.setText(content);
        }
    }

    /**
     * Returns null for an empty source string; the spans cover only the first occurrence of
     * numstr.
     */
    public CharSequence highlightNumber(String sourceString, String numstr) {
        SpannableStringBuilder content = null;
        if (!TextUtils.isEmpty(sourceString)) {
            content = new SpannableStringBuilder(sourceString);
            int start = sourceString.indexOf(numstr);
            int end = start + numstr.length();
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.sport_recommend_near_future_match_num_color));
            RelativeSizeSpan resize = new RelativeSizeSpan(1.15f);
            // Exclusive on both ends, so text inserted later at either edge does not take on the
            // highlight.
            content.setSpan(bss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(fcs, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(resize, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }
}
