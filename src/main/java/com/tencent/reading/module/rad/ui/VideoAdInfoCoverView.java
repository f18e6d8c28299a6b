/*
 * Shows an app name, an icon and an action bar under a video-feed ad. All constructors reach init,
 * which inflates the layout into this view and caches the three child views. setData then decides
 * visibility from the Item's download and action info, fills the name and icon, and binds the
 * AdActionBar. The children exist only after construction, so setData depends on init having run.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;

/**
 * 在视频流广告下方展示下载按钮
 */
public class VideoAdInfoCoverView extends FrameLayout {

    private TextView coverName;
    private AsyncImageView coverImage;
    private AdActionBar actionBar;
    private Context context;

    public VideoAdInfoCoverView(Context context) {
        this(context, null);
    }

    public VideoAdInfoCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAdInfoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An empty url hides the icon. Otherwise the kk_img resource is decoded on every call and
     * passed to the ImageRequest as the default bitmap.
     */
    private void setUpCoverImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            coverImage.setVisibility(VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.kk_img);
            coverImage.setUrl(ImageRequest.of(url, null, bitmap, -1).build());
        } else {
            coverImage.setVisibility(GONE);
        }
    }

    /**
     * An empty or null name hides the text view instead of showing blank text.
     */
    private void setUpCoverName(String name) {
        if (!TextUtils.isEmpty(name)) {
            coverName.setVisibility(VISIBLE);
            coverName.setText(name);
        } else {
            coverName.setVisibility(GONE);
        }
    }

    /**
     * Inflating with this as root attaches the layout as children, so the findViewById lookups
     * below must come after it.
     */
    private void inflateViews() {
        inflate(context, R.layout.vedio_ad_down_layout, this);
        coverImage = findViewById(R.id.cover_img);
        coverName = findViewById(R.id.cover_name);
        actionBar = findViewById(R.id.ad_down_action);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    /**
     * Forwards the item, index, style and provider along with the ad kind derived by RadAdHelper;
     * the last two arguments are always null.
     */
    private void bindActionBar(Item item, int adIndex,String channelStyle, LastEventProvider adPlaceId) {
        actionBar.bindAd(item, adIndex, channelStyle,adPlaceId, RadAdHelper.getAdKind(item), null, null);
    }

    /**
     * A null item, or one with neither download nor action info, hides the whole view and skips
     * binding.
     */
    public void setData(Item item, int index,String channelStyle, LastEventProvider adPlaceId) {
        if (item == null) {
            setVisibility(GONE);
            return;
        }

        DownloadInfo downInfo = item.getDownloadInfo();
        ActionInfo actionInfo = item.getActionInfo();

        if(downInfo == null && actionInfo == null){
            setVisibility(GONE);
            return; // no download or action info, cancel rendering
        } else {
            setVisibility(VISIBLE);
        }

        String name = "",imgUrl = "";

        // Download info takes priority and supplies both name and icon. With only action info, the
        // name comes from the item's source and the icon url stays empty, so setUpCoverImg hides
        // the icon.
        if(downInfo != null){
            name = downInfo.appName;
            imgUrl = downInfo.iconUrl;
        } else {
            name = item.getSource();
        }
        setUpCoverName(name);
        setUpCoverImg(imgUrl);
        bindActionBar(item, index,channelStyle, adPlaceId);
    }

}
