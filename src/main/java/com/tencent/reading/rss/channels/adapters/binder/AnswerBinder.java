/*
 * Renders a question-and-answer row in a text-mode channel as one coloured line: the item's
 * channel name, an optional space, the answer prefix, then the first answer's description.
 * bindViews looks up the content TextView, so it must have run before bindItem builds the spanned
 * text into it.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.AnswerContent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

/**
 * 问答binder
 */
public class AnswerBinder extends ChannelBinderInTextMode {
    private final String answerPrefix = "回答:";
    private int nameColor;
    private int answerColor;
    private TextView contentView;

    public AnswerBinder(Context context) {
        super(context);
        nameColor = Color.parseColor("#000000");
        answerColor = AppGlobals.getApplication().getResources().getColor(R.color.orange_FF7000);
    }

    /**
     * Returns the description of the first non-null content whose isAnswerContent is true. An
     * empty array or no match gives an empty string, so the line then ends right after the prefix.
     */
    private String getAnswerDesc(Item mItem) {
        AnswerContent[] cnts = mItem.getContent();
        if (cnts.length > 0) {
            for (AnswerContent cnt : cnts) {
                if (cnt!=null && cnt.isAnswerContent()) {
                    return cnt.getDesc();
                }
            }
        }
        return "";
    }

    private void bindAnswerText(Item mItem) {
        String name = mItem.getChlname();
        // An empty vip_type or "0" means not authenticated. Any other value inserts one space
        // after the name, and every span offset below must allow for that space.
        boolean isAuth = !StringUtils2.isEmpty(mItem.vip_type) && !"0".equals(mItem.vip_type);
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(name);
        if (isAuth) {
            str.append(" ");
        }
        str.append(answerPrefix);
        str.append(getAnswerDesc(mItem));
        // Example: name "Tom", authenticated. The name span covers 0–3, the prefix span 4–7
        // (skipping the space), and the answer colour runs from 7 to the end.
        str.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(nameColor), name.length() + (isAuth ? 1 : 0), name.length() + (isAuth ? 1 : 0) + answerPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(answerColor), name.length() + (isAuth ? 1 : 0) + answerPrefix.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(str);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.answer_item;
    }

    @Override
    protected void initViews() {
        viewType = 46;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindAnswerText(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        contentView = (TextView) convertView.findViewById(R.id.txtv_content);
    }
}
