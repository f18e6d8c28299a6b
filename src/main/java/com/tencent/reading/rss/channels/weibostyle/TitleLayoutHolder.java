/*
 * Keeps one shared title layout parameter object, and lays out an item's title for the size an
 * ItemMeasurer reports for it.
 */
package com.tencent.reading.rss.channels.weibostyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;

public class TitleLayoutHolder {
    private static final TitleLayoutHolder instance = new TitleLayoutHolder();
    private ListTitleTextLayoutParam titleLayoutParam;

    public static TitleLayoutHolder getInstance() {
        return instance;
    }

    public ListTitleTextLayoutParam getTitleLayoutParam() {
        // Built lazily on the first call and then reused, so any change a caller makes to the
        // returned object is seen by every later caller.
        if (this.titleLayoutParam == null) {
            this.titleLayoutParam = new ListTitleTextLayoutParam();
            this.titleLayoutParam.titleGetter = new DefaultNameProvider();
            this.titleLayoutParam.maxLines = 5;
        }
        return this.titleLayoutParam;
    }

    public void generateTitleLayout(Item item, ItemMeasurer itemMeasurer, ListTitleTextLayoutParam listTitleTextLayoutParam) {
        // Does nothing if any argument is null; otherwise it measures the item and passes the
        // height before the width to the layout helper.
        if (item != null && listTitleTextLayoutParam != null && itemMeasurer != null) {
            int width = itemMeasurer.getItemWidth(item);
            com.tencent.reading.rss.channels.util.TitleLayoutHelper.getInstance().generateTitleLayoutWithWidth(item, listTitleTextLayoutParam, itemMeasurer.getItemHeight(item), width, itemMeasurer);
        }
    }
}
