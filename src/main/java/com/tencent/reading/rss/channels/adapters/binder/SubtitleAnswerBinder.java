/*
 * Binds an answer row. It keeps the RssTextViewBinder text binding and adds a subtitle built from
 * the channel name, a space for VIP items, an answer label and the first answer description. The
 * name and label use titleColor, and the description uses descColor, which the constructor reads
 * from resources.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.AnswerContent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

public class SubtitleAnswerBinder extends RssTextViewBinder {
    private TextView subtitleView;

    /**
     * Its length sets the span offsets in bindSpannableText.
     */
    private final String answerLabel = "回答:";
    private int titleColor = Color.parseColor("#000000");
    private int descColor;

    public SubtitleAnswerBinder(Context context) {
        super(context);
        descColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.c2);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_list_answer;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        subtitleView = (TextView) convertView.findViewById(MainBaseResources.Id2.subtitle);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindSpannableText(item);
    }

    private void bindSpannableText(Item item) {
        String chlName = item.getChlname();
        // An item counts as VIP when vip_type is non-empty and not "0".
        boolean isVip = !StringFormatUtils.isEmpty(item.vip_type) && !"0".equals(item.vip_type);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // chlName must be non-null, since its length sets the span offsets below.
        builder.append(chlName);

        // space counts the VIP separator, so every offset after the name moves by one.
        int space = 0;
        if (isVip) {
            builder.append(" ");
            space = 1;
        }
        builder.append(answerLabel);
        builder.append(findAnswerDesc(item));

        // For example, a VIP name "ABC" gives a name span of 0 to 3, leaves the space at 3
        // uncolored, gives the three-character label 4 to 7, and gives the description 7 to the
        // end.
        builder.setSpan(new ForegroundColorSpan(titleColor), 0, chlName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(titleColor), chlName.length() + space, chlName.length() + space + answerLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(descColor), chlName.length() + space + answerLabel.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        subtitleView.setText(builder);
    }


    /**
     * Returns the description of the first non-null entry marked as answer content, and "" for an
     * empty array or when no entry matches. getContent must return non-null, because its length is
     * read.
     */
    private String findAnswerDesc(Item item) {
        AnswerContent[] answerContents = item.getContent();
        if (answerContents.length > 0) {
            for (AnswerContent content : answerContents) {
                if (content != null && content.isAnswerContent()) {
                    return content.getDesc();
                }
            }
        }
        return "";
    }

    @Override
    protected void initViews() {
        viewType = 46;
    }
}
