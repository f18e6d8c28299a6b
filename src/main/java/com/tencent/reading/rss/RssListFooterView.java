/*
 * Footer view for the RSS list. Each constructor inflates the rss_list_footer layout into this
 * RelativeLayout, keeps the rss_footer_word TextView and colours it from the rss_footer_text_color
 * resource. updateTextColor can be called again later to re-apply that colour.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.theme.ThemeManager;

public class RssListFooterView extends RelativeLayout {

    private TextView footerText;

    private Context context;

    private ThemeManager themeManager;

    public RssListFooterView(Context context) {
        super(context);
        init(context);
    }

    public RssListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RssListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. footerText must be looked up before updateTextColor runs,
     * because that method dereferences it.
     */
    private void init(Context context) {

        this.context = context;
        this.themeManager = ThemeManager.getInstance();
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        layoutInflater.inflate(R.layout.rss_list_footer, this, true);
        footerText = (TextView)findViewById(R.id.rss_footer_word);
        updateTextColor();

    }

    /**
     * Reads the colour through getResources on every call, so a later call picks up whatever that
     * resource resolves to at that time.
     */
    public void updateTextColor(){
        footerText.setTextColor(getResources().getColor(R.color.rss_footer_text_color));
    }

}
