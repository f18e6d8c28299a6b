/*
 * A dialog that lists the text size choices from TextSizeOptions with a radio mark on the current
 * one. onCreate builds it in a fixed order: views, then items marked from the passed SettingInfo,
 * then the adapter over those items, then listeners, since each step uses what the step before
 * made. Picking a row runs selectTextSize, which stores the new size through FontSizeSetting,
 * reports it, and announces the change by a local broadcast and an RxBus event before the dialog
 * closes; the cancel button just closes it.
 */
package com.tencent.reading.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.constants.TextSizeOptions;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.event.SettingChangedEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.adapter.TextSizeAdapter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TextSizeDialog extends Dialog {

    /**
     * Row model for one option: its label and whether its radio mark is on.
     */
    public class TextSizeItem {
        public TextSizeItem(String text1, boolean s) {
            text = text1;
            selected = s;
        }

        public String text;

        public boolean selected;

    }

    /**
     * Context given to the constructor; used for resources, the adapter and the local broadcast.
     */
    Context hostContext;

    /**
     * The same list handed to the adapter, in option order, so index i is option i.
     */
    List<TextSizeItem> items;

    ListView fontList;

    TextSizeAdapter fontAdapter;

    Button cancelButton;

    TextView titleView;

    LinearLayout rootLayout;

    /**
     * Out-of-range indices are ignored. Checkbox images are set only on rows that are laid out,
     * offset by the first visible position; other rows refresh from the adapter.
     */
    final void selectTextSize(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            TextSizeItem item = fontAdapter.getTextSizeItem(i);
            if (item != null) {
                item.selected = (i == index);
                items.set(i, item);
            }
            View itemView = fontList.getChildAt(i - fontList.getFirstVisiblePosition());
            if (itemView != null) {
                ImageView checkbox = (ImageView) itemView.findViewById(R.id.image);
                if (i == index) {
                    checkbox.setImageResource(R.drawable.btn_radio_on);
                } else {
                    checkbox.setImageResource(R.drawable.btn_radio_off);
                }
            }
        }

        // Indices 0 to 3 are stored as the same value; a higher index leaves the stored size
        // unchanged, but the update, report and notices below still run.
        switch (index) {
            case 0:
                settingInfo.setTextSize(0);
                break;
            case 1:
                settingInfo.setTextSize(1);
                break;
            case 2:
                settingInfo.setTextSize(2);
                break;
            case 3:
                settingInfo.setTextSize(3);
                break;
            default:
                break;
        }
        FontSizeSetting.getInstance().updateData(settingInfo);
        Properties properties1 = new PropertiesSafeWrapper();
        // Reports the size read back from FontSizeSetting after the update, not the clicked index.
        properties1.put("text_size", FontSizeSetting.getInstance().getSettingInfo().getTextSize());
        BossReporter.report(TextSizeDialog.this.getContext(), "boss_setting_textsize", properties1);
        fontAdapter.notifyDataSetChanged();
        // Receivers must register for this action with the same local broadcast manager to hear
        // the change.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(hostContext);//获取本地广播实例
        Intent intent = new Intent();
        intent.setAction("com.tencent.reading.textsizechange");
        mLocalBroadcastManager.sendBroadcast(intent);
        RxBus.getInstance().post(new SettingChangedEvent(getClass()));
    }

    /**
     * Caller-supplied settings; selectTextSize writes the chosen size into it before passing it to
     * FontSizeSetting.
     */
    private SettingInfo settingInfo;

    private ThemeManager themeManager;


    /**
     * theme is the style resource for the dialog window.
     */
    public TextSizeDialog(Context context, SettingInfo info, int theme) {
        super(context, theme);
        hostContext = context;
        settingInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeManager = ThemeManager.getInstance();
        setContentView(R.layout.textsize_dialog);
        initViews();
        initItems();
        initAdapter();
        initListeners();
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.button3);
        fontList = (ListView) findViewById(R.id.list_font);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (LinearLayout) findViewById(R.id.textsize_dialog);
        // List background, selector and divider come from app resources, not from ThemeManager.
        fontList.setBackgroundResource(R.color.page_setting_bg_color);
        fontList.setSelector(hostContext.getResources().getDrawable(R.drawable.setting_selector));
        fontList.setDivider(hostContext.getResources().getDrawable(R.drawable.list_divider_line));
    }

    private void initAdapter() {
        fontAdapter = new TextSizeAdapter(hostContext, fontList, items);
        fontList.setAdapter(fontAdapter);
    }

    /**
     * An option is marked when its index equals the stored size; a stored size outside the options
     * leaves none marked.
     */
    private void initItems() {
        items = new ArrayList<>();
        int textSizeSetting = settingInfo.getTextSize();
        for (int i = 0; i < TextSizeOptions.options.length; ++i) {
            TextSizeItem item = new TextSizeItem(TextSizeOptions.options[i], i == textSizeSetting);
            if (item != null) {
                items.add(item);
            }
        }
    }

    private void initListeners() {
        fontList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position is used as the option index; no header rows are added to
                // this list, so the two line up.
                selectTextSize(position);
                TextSizeDialog.this.dismiss();
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextSizeDialog.this.dismiss();
            }

        });
    }
}
