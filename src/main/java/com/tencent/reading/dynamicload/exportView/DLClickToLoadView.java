/*
 * Click-to-load placeholder that uses the context from DLContextHelper.getPluginContext both for
 * inflating its layout and for every later color and drawable lookup. init looks up the background
 * layout, loading icon and tip text once after inflation. applyTheme restyles them from those
 * resources, and applyBlack and setTransparentBg then override the backgrounds.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DLContextHelper;

public class DLClickToLoadView extends RelativeLayout{

    private Context pluginContext;
    private TextView tipsText;
    private ImageView loadingIcon;
    private RelativeLayout clickLoadingLayout;

    private static final int colorBlack = Color.parseColor("#ff000000");
    private static final int colorGray = Color.parseColor("#ff888888");

    public DLClickToLoadView(Context context) {
        super(context);
        init(context);
    }

    public DLClickToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DLClickToLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        pluginContext = DLContextHelper.getPluginContext(context);
        // attachToRoot true puts the inflated views under this layout, so the findViewById calls
        // below search this view's children.
        LayoutInflater.from(pluginContext).inflate(R.layout.view_click_load, this, true);
        clickLoadingLayout = (RelativeLayout) findViewById(R.id.click_loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        tipsText = (TextView) findViewById(R.id.click_text_tips);
    }

    public void setText(String text){
        tipsText.setText(text);
    }

    public void applyTheme() {
        Resources resources = pluginContext.getResources();
        // These null checks let the layout lack any of the three views; setText, setTransparentBg
        // and applyBlack have no checks and need the views present.
        if (null != clickLoadingLayout){
            clickLoadingLayout.setBackgroundColor(resources.getColor(R.color.timeline_home_bg_color));
        }
        if (null != tipsText){
            tipsText.setTextColor(resources.getColor(R.color.list_empty_color));
        }
        if (null != loadingIcon) {
            loadingIcon.setImageResource(R.drawable.reload);
        }
    }

    public void setTransparentBg() {
        // Replaces only the inner layout's themed background; a later applyTheme restores it.
        clickLoadingLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 应用设置成黑色主体
     */
    public void applyBlack() {
        // This view and the inner layout get the same background so no area shows a different
        // color.
        setBackgroundColor(pluginContext.getResources().getColor(R.color.image_background));
        clickLoadingLayout.setBackgroundColor(pluginContext.getResources().getColor(R.color.image_background));
        tipsText.setTextColor(colorGray);
    }
}
