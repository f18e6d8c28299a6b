/*
 * A category list row that shows a category title. init must run after the children are inflated
 * and before setData, because setData uses the rootLayout and catNameText it looks up. setData
 * stores the category and styles the row as highlighted when it is the last one, with a plain list
 * background otherwise.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.RssFormatedCat;
import com.tencent.reading.utils.ThemeHelper;

public class RssCatLayout extends RelativeLayout {
    private RssFormatedCat cat;
    private Context context;
    private RelativeLayout rootLayout;
    private TextView catNameText;

    public RssCatLayout(Context context) {
        super(context);
    }

    public RssCatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssCatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context) {
        this.context = context;
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        catNameText = (TextView)findViewById(R.id.cat_name_text);
    }

    public void setData(RssFormatedCat cat, ThemeHelper ThemeHelper, boolean isLast) {
        this.cat = cat;
        // The last row gets the selected-tip drawable and the selected text colour; other rows get
        // the list background colour.
        if(isLast){
            rootLayout.setBackgroundResource(R.drawable.rss_cat_list_item_selected_tip_bg);
        }else{
            rootLayout.setBackgroundColor(getResources().getColor(R.color.rss_cat_list_bg_color));
        }
        int textColor;
        textColor =
                isLast ? getResources().getColor(R.color.rss_manage_cat_text_color_selected) :
                        ThemeHelper.isNightMode()
                        ? (getResources().getColor(R.color.rss_manage_cat_text_color)) : (getResources().getColor(R.color.rss_manage_cat_text_color));
        // Reads the title from the stored category, so a null cat throws here.
        String catName = (this.cat.getTitle());
        catNameText.setText(catName);
        catNameText.setTextColor(textColor);
    }
}
