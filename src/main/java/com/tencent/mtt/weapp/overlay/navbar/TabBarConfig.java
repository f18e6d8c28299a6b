/*
 * Turns the "tabBar" object of an app settings JSON into tab entries, a bar position and a colour
 * style. The constructor does all parsing once, and the getters only read the result. Entries are
 * kept only when they have a page path, and a style is built only when more than one entry
 * survives, so getStyle returns null for zero or one tab.
 */
package com.tencent.mtt.weapp.overlay.navbar;

import android.text.TextUtils;

import com.tencent.mtt.weapp.util.ColorUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabBarConfig {
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_TOP = 1;
    private List<TabInfo> tabItems;
    private TabStyle style;
    /**
     * Stays POSITION_BOTTOM unless the config says exactly "top". Any other string, including an
     * unknown one, keeps the default.
     */
    private int position = POSITION_BOTTOM;

    public TabBarConfig(JSONObject settingConfig) {
        tabItems = new ArrayList<>();
        JSONObject tabConfig = settingConfig.optJSONObject("tabBar");
        if (tabConfig != null) {
            String posTxt = tabConfig.optString("position", "bottom");
            if (posTxt.equals("top")) {
                position = POSITION_TOP;
            } else if (posTxt.equals("bottom")) {
                position = POSITION_BOTTOM;
            }

            JSONArray tabs = tabConfig.optJSONArray("list");
            // A list with fewer than two entries is ignored entirely, so a single configured tab
            // yields a tab count of 0.
            if (tabs != null && tabs.length() > 1) {
                for (int i = 0; i < tabs.length(); i++) {
                    JSONObject tab = tabs.optJSONObject(i);
                    // Non-object entries and entries whose hideInQB flag is true are dropped
                    // before any fields are read.
                    if (tab != null && !tab.optBoolean("hideInQB")) {
                        TabInfo item = new TabInfo();
                        item.normalIcon = tab.optString("iconData", "");
                        item.text = tab.optString("text", "");
                        item.tag = tab.optString("pagePath", "");
                        // Tags are normalised to end in ".html". For example, "pages/index"
                        // becomes "pages/index.html", while an empty path stays empty and is
                        // skipped below.
                        if (!TextUtils.isEmpty(item.tag) && !item.tag.endsWith(".html")) {
                            item.tag += ".html";
                        }
                        item.selectedIcon = tab.optString("selectedIconData", "");
                        // With no selected icon given, the normal icon is reused for the selected
                        // state.
                        if (TextUtils.isEmpty(item.selectedIcon) && !TextUtils.isEmpty(item.normalIcon)) {
                            item.selectedIcon = item.normalIcon;
                        }
                        // 跳过没有pagePath的配置项
                        if (TextUtils.isEmpty(item.tag)) continue;
                        tabItems.add(item);
                    }
                }
            }

            // Entries can be dropped above, so the count is checked again after filtering. Fewer
            // than two usable tabs leaves style null.
            if (tabItems.size() > 1) {
                style = new TabStyle();
                String bgColorText = tabConfig.optString("backgroundColor", "#ffffff");
                style.backgroundColor = ColorUtils2.normalizeColor(bgColorText);

                String textColorText = tabConfig.optString("color", "#000000");
                style.normalTextColor = ColorUtils2.normalizeColor(textColorText);

                String selectedColorText = tabConfig.optString("selectedColor", "#3cc51f");
                style.selectedTextColor = ColorUtils2.normalizeColor(selectedColorText);

                String accentColorText = tabConfig.optString("borderStyle", "black");
                // Only "white" maps to "#ffffff". Every other borderStyle value, including unknown
                // ones, becomes "#000000".
                String accentColor = accentColorText.equals("white") ? "#ffffff" : "#000000";
                style.accentColor = accentColor;
            }
        }
    }

    public TabStyle getStyle() {
        return style;
    }

    public int getTabCount() {
        return tabItems.size();
    }

    public TabInfo getTabItem(int i) {
        // Indexes at or beyond the tab count return null rather than throwing.
        if (i >= tabItems.size()) return null;
        return tabItems.get(i);
    }

    public int getPosition() {
        return position;
    }
}
