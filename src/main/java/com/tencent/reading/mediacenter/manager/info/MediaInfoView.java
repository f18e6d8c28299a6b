/*
 * Shows a media account's detail panel. initViews inflates the layout and hands this view to a
 * copy-button click listener and to a pre-draw listener. bindItem fills the name, the wechatId row
 * and the description from an RssCatListItem, falling back to the provider's cached item and to
 * placeholder strings, and then resizes the footer spacer through adjustFooterHeight. copyWechatId
 * reads the wechatId stored by the last bindItem, so it copies nothing until a bind supplies a
 * non-empty id.
 */
package com.tencent.reading.mediacenter.manager.info;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.view.DataSheetDialog;
import com.tencent.reading.utils.AppDebugUtils;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.ReadingStringUtils;
import com.tencent.reading.utils.tips.TipsManager;

import java.util.List;

/**
 * 详细信息页截的view
 *
 */
public class MediaInfoView extends LinearLayout implements LoginCallbackListener.MediaCenterInfoCallback {
    private TextView coverInfoText;

    /**
     * Used for resources and system services, and cast to Activity in copyWechatId, so it must be
     * an Activity whenever the dialog branch runs.
     */
    private Context context;
    private TextView mediaNameView;
    private TextView wechatIdView;
    private TextView copyWechatView;
    private RelativeLayout wechatLayout;

    private LinearLayout coverInfoLayout;
    private View stubFooter;

    private DataSheetDialog dialog;

    /**
     * Trimmed id from the last bindItem; empty hides the row and makes copyWechatId return at
     * once.
     */
    private String wechatId;//微信号

    /**
     * 数据提供
     */
    private LoginCallbackListener dataProvider;

    /**
     * Only this constructor sets dataProvider; views built from XML keep it null, so
     * bindItem(null) on them shows the placeholder texts.
     */
    public MediaInfoView(Context context, LoginCallbackListener dataProvider) {
        super(context);
        this.context = context;
        this.dataProvider = dataProvider;
        initViews();
    }

    public MediaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MediaInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.media_center_info_layout, this);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        coverInfoText = (TextView) findViewById(R.id.media_center_cover_info_text);
        mediaNameView = (TextView) findViewById(R.id.media_center_info_wechat_medianame);
        wechatIdView = (TextView) findViewById(R.id.media_center_info_wechat_id);
        copyWechatView = (TextView) findViewById(R.id.media_center_info_copy_wechat);
        coverInfoLayout = (LinearLayout) findViewById(R.id.media_center_cover_info_layout);
        stubFooter = findViewById(R.id.media_info_stub_footer);
        dialog = new DataSheetDialog(context, R.style.MMTheme_DataSheet);
        copyWechatView.setOnClickListener(new CopyWechatClickListener(this));

        coverInfoText.getViewTreeObserver().addOnPreDrawListener(new CoverInfoPreDrawListener(this));
    }

    /**
     * Footer height is the cover layout's screen y plus the gap from the footer's top to the
     * screen bottom, minus the view-pager bar, title bar and status bar heights. For example,
     * layout y 600, footer y 1500, screen 1920, bars 100 + 120 and status bar 60 give 600 + 420 -
     * 220 - 60 = 740 px. The layout height is changed only when the result is positive.
     */
    final void adjustFooterHeight() {
        float top = context.getResources().getDimension(R.dimen.media_center_cover_viewpager_bar_height)
                + context.getResources().getDimension(R.dimen.titlebar_layout_height);
        int[] loc = new int[2];
        coverInfoLayout.getLocationOnScreen(loc);
        int[] footerLoc = new int[2];
        stubFooter.getLocationOnScreen(footerLoc);
        int statusBarHeight = AppDebugUtils.getStatusBarHeight(context);
        int screenHeight = AppDebugUtils.getScreenHeight();
        float height = loc[1] + (screenHeight - footerLoc[1]) - top - statusBarHeight;
        if (height > 0) { //内容有截断
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stubFooter.getLayoutParams();
            params.height = (int) height;
            stubFooter.setLayoutParams(params);
        }
    }

    /**
     * 隐藏底部占位视图
     */
    public void hideFooter() {
        if (null != stubFooter) {
            stubFooter.setVisibility(GONE);
        }
    }

    /**
     * 复制微信号
     */
    final void copyWechatId() {
        // With no bound id, nothing is copied and no feedback is shown.
        if (wechatId == null || "".equals(wechatId)) {
            return;
        }

        // DeviceUtils.isNewClipboardApi chooses between the content ClipboardManager with ClipData
        // and the older android.text one.
        if (DeviceUtils.isNewClipboardApi()) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = null;
            // Runtime failures while setting the clip are swallowed, and the method still goes on
            // to show feedback.
            try {
                clip = ClipData.newPlainText(null, this.wechatId);
                clipboard.setPrimaryClip(clip);
            } catch (RuntimeException e) {
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                clipboard.setText(wechatId);
            } catch (RuntimeException e) {
            }
        }

        // Scans every installed package for the literal name; the result only chooses the
        // feedback, not whether a copy was attempted.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        boolean hasInstalledWechat = false;
        for (PackageInfo packageInfo : packages) {
            if ("com.tencent.mm".equals(packageInfo.packageName)) {
                hasInstalledWechat = true;
                break;
            }
        }

        if (hasInstalledWechat) {

            // The dialog appears only while the hosting Activity is not finishing; otherwise the
            // success tip is shown, as it is when the package is absent.
            if (dialog != null && !((Activity) context).isFinishing()) {
                dialog.show();
            } else {
                TipsManager.getInstance().showTip(getResources().getString(R.string.rss_copy_wx_success));
            }
        } else {

            TipsManager.getInstance().showTip(getResources().getString(R.string.rss_copy_wx_success));
        }
    }

    /**
     * A null item is replaced by the provider's cached item when a provider exists. An empty name
     * shows the no-data string, an empty description shows the no-description string, and a
     * non-empty description is prefixed with the introduce string.
     */
    @Override
    public void bindItem(RssCatListItem chl) {
        if (chl == null && null != dataProvider) { //主动取一次缓存
            chl = dataProvider.getCachedItem();
        }
        final String medianame = (chl == null) ? "" : ReadingStringUtils.nullToEmpty(chl.getChlname());
        final String wechat = (chl == null) ? "" : ReadingStringUtils.nullToEmptyTrimmed(chl.getWechat());
        final String coverDesc = (chl == null) ? "" : ReadingStringUtils.nullToEmpty(chl.getDesc());
        String mediaNameStr = ReadingStringUtils.nullToEmpty(medianame).trim();

        if ("".equals(mediaNameStr)) {
            mediaNameStr = context.getResources().getString(R.string.media_center_no_data);
        }
        this.wechatId = ReadingStringUtils.nullToEmpty(wechat).trim();
        if ("".equals(wechatId)) {
            this.wechatLayout.setVisibility(View.GONE);
        } else {
            this.wechatLayout.setVisibility(View.VISIBLE);
        }

        mediaNameView.setText(mediaNameStr);
        wechatIdView.setText("微信号：" + wechatId);

        String coverInfoStr = ReadingStringUtils.nullToEmpty(coverDesc).trim();

        if ("".equals(coverInfoStr)) {
            this.coverInfoText.setText(context.getResources().getString(R.string.media_center_no_infodesc));
        } else {
            coverInfoStr = getResources().getString(R.string.media_center_introduce) + coverInfoStr;
            this.coverInfoText.setText(coverInfoStr);
        }
        // Recomputes the spacer after every bind from the current on-screen positions.
        adjustFooterHeight();

    }
}
