/*
 * A guide dialog that fades in and colours its title, two text lines and divider for day or night
 * mode. It reads an optional detail `Item` from the launch intent and gives it to the "known"
 * button's `GuideKnownClickListener`. Back copies the need-show-again flag into the first-start
 * flag, then closes with a fade.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.ThemeHelper;

public class RecommendGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.recommend_guide);

        final Resources resources = getResources();
        ThemeHelper themeSettingsHelper = ThemeHelper.getInstance();
        Intent intent = getIntent();
        // A missing intent leaves `detailItem` null, and the click listener gets that null.
        final Item detailItem = intent == null ? null : (Item) intent.getParcelableExtra("com.tencent.reading.detail");

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.recommend_guide_root);
        if (themeSettingsHelper.isNightMode()) {

        }
        // The root background is the same drawable in both themes.
        rootLayout.setBackgroundResource(R.drawable.rss_dialog_bg);
        TextView topTitle = (TextView) findViewById(R.id.title);
        if (themeSettingsHelper.isNightMode()) {
            topTitle.setTextColor(resources.getColor(R.color.night_recommend_title_text_color));
        } else {
            topTitle.setTextColor(resources.getColor(R.color.recommend_title_text_color));
        }
        TextView guildTextLine1 = (TextView) findViewById(R.id.guide_text_path);
        if (themeSettingsHelper.isNightMode()) {
            guildTextLine1.setTextColor(resources.getColor(R.color.night_recommend_title_text_color));
        } else {
            guildTextLine1.setTextColor(resources.getColor(R.color.recommend_title_text_color));
        }
        TextView guildTextLine2 = (TextView) findViewById(R.id.guide_text_press_portrait);
        if (themeSettingsHelper.isNightMode()) {
            guildTextLine2.setTextColor(resources.getColor(R.color.night_recommend_title_text_color));
        } else {
            guildTextLine2.setTextColor(resources.getColor(R.color.recommend_title_text_color));
        }
        ImageView dividLine = (ImageView) findViewById(R.id.recommend_guide_divide_line);
        if (themeSettingsHelper.isNightMode()) {
            dividLine.setBackgroundResource(R.color.night_comment_divider_line_color);
        } else {
            dividLine.setBackgroundResource(R.color.comment_divider_line_color);
        }

        // Closing through this button is left to `GuideKnownClickListener`, which receives the
        // activity and the detail item.
        TextView textView = (TextView) findViewById(R.id.recommend_guide_known);
        textView.setOnClickListener(new GuideKnownClickListener(this, detailItem));

    }

    /**
     * Back always closes. Beforehand, "sp_rss_guide_first_start" is written as the current value
     * of "sp_rss_guide_need_show_again".
     */
    @Override
    public void onBackPressed() {
        //根据是否需要再次显示引导，设置首次启动标记
        if (AppSharedPrefs.getBoolean("sp_rss_guide_need_show_again")) {
            AppSharedPrefs.setBoolean("sp_rss_guide_first_start", true);
        } else {
            AppSharedPrefs.setBoolean("sp_rss_guide_first_start", false);
        }
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }


}
