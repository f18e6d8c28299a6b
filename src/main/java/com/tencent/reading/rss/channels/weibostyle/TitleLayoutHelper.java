/*
 * Holds shared title layout state for Weibo-style list items. This is a lazily built layout
 * parameter set with a default name provider and a default font size, plus a TextPaint scaled by
 * the user's title text scale setting. layoutTitle measures an item and hands its width and height
 * to the layout helper in the util package. reset must run after font settings change so that the
 * parameters and the paint size are rebuilt.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextPaint;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.AppGlobals;

public class TitleLayoutHelper {
    private static final TitleLayoutHelper instance = new TitleLayoutHelper();
    private ListTitleTextLayoutParam titleLayoutParam;

    /**
     * Field initialisers run before the constructor body, so this paint already exists when the
     * constructor calls updateTextSize.
     */
    public TextPaint textPaint = new TextPaint();

    private TitleLayoutHelper() {
        updateTextSize();
    }

    public static TitleLayoutHelper getInstance() {
        return instance;
    }

    public ListTitleTextLayoutParam getTitleLayoutParam() {
        if (titleLayoutParam == null) {
            titleLayoutParam = new ListTitleTextLayoutParam();
            titleLayoutParam.titleGetter = new DefaultNameProvider();
            titleLayoutParam.ellipsizeStyle = 1;
            titleLayoutParam.defaultTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.Dimens.font17);
        }
        return titleLayoutParam;
    }


    /**
     * Does nothing if any argument is null. The delegate takes height before width.
     */
    public void layoutTitle(Item item, ItemMeasurer measurer, ListTitleTextLayoutParam layoutParam) {
        if (item == null || layoutParam == null || measurer == null) {
            return;
        }
        int width = measurer.getItemWidth(item);
        int height = measurer.getItemHeight(item);
        com.tencent.reading.rss.channels.util.TitleLayoutHelper.getInstance().generateTitleLayoutWithWidth(item, layoutParam, height, width, measurer);
    }

    public void reset() {
        titleLayoutParam = null;
        updateTextSize();
    }

    /**
     * Builds the layout parameters first if they are missing. A font17 size of 51 px with a 1.2
     * scale gives a paint size of 61.2 px.
     */
    public void updateTextSize() {
        textPaint.setTextSize(getTitleLayoutParam().defaultTextSize * SettingsManager.getInstance().getTitleTextScale());
    }
}
