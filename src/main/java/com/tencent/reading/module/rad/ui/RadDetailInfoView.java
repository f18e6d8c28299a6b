/*
 * Vertical ad detail card with an expression label, title, source and download button. setData
 * sets text only from non-empty values, so an empty value keeps what the layout or an earlier bind
 * put there. It hides the title when the item has no title and the download button when there is
 * no download info. A null item hides the whole card.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.download.view.DownloadButton;
import com.tencent.reading.module.rad.report.LastEventProvider;

public class RadDetailInfoView extends LinearLayout {

    private Item item;

    private TextView expressionText;
    private TextView titleText;
    private TextView sourceText;
    private DownloadButton downloadButton;

    public RadDetailInfoView(Context context) {
        super(context);
        initView(context);
    }

    public RadDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.rad_download_intimate_detail_layout, this, true);

        expressionText = (TextView) findViewById(R.id.rss_expression_text);
        downloadButton = (DownloadButton) findViewById(R.id.rad_detail_download_button);
        titleText = (TextView) findViewById(R.id.title_text);
        sourceText = (TextView) findViewById(R.id.source_text);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for anything else, so the colour string must use one of those
     * forms. Empty strings are skipped rather than parsed.
     */
    private void applyTextColor(TextView view, String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return;
        }
        view.setTextColor(Color.parseColor(colorString));
    }

    private void applyText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        view.setText(text);
    }

    /**
     * 绑定数据
     *
     * @param item
     * @param pageId 详情页id
     * @param op
     */
    public void setData(Item item, String pageId, LastEventProvider op) {
        // No step in this method sets the card or its children back to VISIBLE. A view hidden here
        // or below stays hidden after a later bind with a complete item.
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        this.item = item;

        RssExpressionInfo expressionInfo = this.item.getRssExpressionInfo();
        if (expressionInfo != null) {
            applyText(expressionText, expressionInfo.getTitle());
            applyTextColor(expressionText, expressionInfo.getColor());
        }

        applyText(titleText, this.item.getTitle());
        applyText(sourceText, item.getSrcName());

        // Checked separately from applyText, because an empty title would otherwise leave the
        // title view showing its earlier text.
        if (TextUtils.isEmpty(this.item.getTitle())) {
            titleText.setVisibility(GONE);
        }

        if (item.getDownloadInfo() == null) {
            downloadButton.setVisibility(GONE);
        } else {
            downloadButton.setData(item, pageId, item.getDownloadInfo(), op);
        }
    }

}
