/*
 * Centered download-ad panel showing an app icon, the app name and a download button. setData
 * binds only items that pass isValidItem, which defers to RadAdHelper.isDownloadAd. Other items
 * are ignored and the panel keeps its previous contents. The icon URL and app name both come from
 * the item's download info.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.download.view.DownloadButton;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.ui.componment.AsyncImageView;

public class RadDetailInfoView1 extends LinearLayout {

    private Item item;

    private AsyncImageView iconView;
    private TextView titleText;
    private DownloadButton downloadButton;

    public RadDetailInfoView1(Context context) {
        super(context);
        initView(context);
    }

    public RadDetailInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadDetailInfoView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.rad_detail_download_view1, this, true);

        titleText = (TextView) findViewById(R.id.title_text);
        downloadButton = (DownloadButton) findViewById(R.id.rad_detail_download_button);
        iconView = (AsyncImageView) findViewById(R.id.rad_download_app_icon);
    }

    private void applyText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        view.setText(text);
    }

    /**
     * @param item
     * @param pageid       详情页id
     * @param touchOperate
     */
    public void setData(Item item, String pageid, LastEventProvider touchOperate) {
        // Invalid items return before any field changes, so a reused panel keeps showing the last
        // valid ad. Every line below dereferences getDownloadInfo(), so any item that passes this
        // check must carry non-null download info.
        if (!isValidItem(item)) {  // 参数item不合法，例如不是下载类广告
            return;
        }
        this.item = item;
        downloadButton.setData(item, pageid, item.getDownloadInfo(), touchOperate);

        String iconUrl = item.getDownloadInfo().iconUrl;
        iconView.apply(ThumbnailOptions.createOptions(1))
                .cacheable(true)
                .url(iconUrl)
                .flip(false).recycle();
        // An empty app name leaves the title text as it was.
        applyText(titleText, item.getDownloadInfo().appName);
    }

    /**
     * Public and non-final, so callers can pre-check an item and subclasses can change what
     * setData accepts.
     */
    public boolean isValidItem(Item item) {
        return RadAdHelper.isDownloadAd(item);
    }

}
