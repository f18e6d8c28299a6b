/*
 * Shows one of three ad call-to-action controls in a centered horizontal row: a download button, a
 * link button or a plain text label, all inflated from one layout at construction. setData picks
 * which child is visible from the buttonType code and passes the item, page id and last-event
 * provider to that child. The text colour and size setters reach only the two buttons, not the
 * label.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.download.view.DownloadButton;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.report.LastEventProvider;

public class ActionButton extends LinearLayout {
    private Item mItem;
    private TextView mLabel;
    private DownloadButton mDownloadBtn;
    private LinkButton mLinkButton;

    public ActionButton(Context context) {
        super(context);
        initView(context);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends here, so the three children are resolved before any setter can run.
     * The casts rely on the layout ids holding views of exactly these types.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.rad_action_btn_layout, this, true);
        mDownloadBtn = (DownloadButton) findViewById(R.id.rad_download_btn);
        mLinkButton = (LinkButton) findViewById(R.id.rad_link_btn);
        mLabel = (TextView) findViewById(R.id.rad_action_label);
    }

    public void setButtonTextColor(int color) {
        mDownloadBtn.setTextColor(color);
        mLinkButton.setTextColor(color);
    }

    /**
     * The size is applied as raw pixels, so callers must convert from dp or sp first; for example,
     * 42 gives 42 px on any screen density.
     */
    public void setButtonTextSize(int size) {
        mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mLinkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 数据绑定
     *
     * @param item
     * @param positionInList
     * @param pageId
     * @param buttonType
     * @param op
     */
    public void setData(Item item, int positionInList, String pageId, final int buttonType, LastEventProvider op) {
        mItem = item;

        // All three children are hidden first, so rebinding the same view with another buttonType
        // never leaves an earlier child showing. A buttonType other than 1, 2 or 3 leaves the row
        // empty.
        mDownloadBtn.setVisibility(GONE);
        mLinkButton.setVisibility(GONE);
        mLabel.setVisibility(GONE);

        if (buttonType == 1) { // 下载类按钮
            mDownloadBtn.setVisibility(VISIBLE);
            // Only the download path fills position and page info into the item before binding;
            // the link path passes positionInList to its button directly.
            RadAdHelper.fillRadExtraInfo(mItem, positionInList, pageId);
            mDownloadBtn.setIsOuterCard(true);
            mDownloadBtn.setData(mItem, pageId, mItem.downloadInfo, op);
        } else if (buttonType == 2) { // 链接类按钮
            mLinkButton.setVisibility(VISIBLE);
            mLinkButton.setIsOuterCard(true);
            mLinkButton.setData(mItem, positionInList, pageId, op);
        } else if (buttonType == 3) { // 仅用于显示的标签
            mLabel.setVisibility(VISIBLE);
            mLabel.setText(RadAdHelper.getRightButtonText(item));
        }
    }
}
