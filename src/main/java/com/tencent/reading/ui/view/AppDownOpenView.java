/*
 * Renders a banner that promotes one app and either opens it, when it is installed, or downloads
 * it. setOpenApp validates an OpenApp, stores it, checks the package manager for the package, and
 * fills the title, intro, icon and button, or hides the view. The button's listener calls
 * openOrDownload, which repeats the install check, launches the app by deep link or package, or
 * starts a browser or in-app download, then sends click reports. installState is shared between
 * the bind and click paths, and updateButtonText reads it to pick the open or download texts.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.AppResources;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.download.filedownload.DownloadInfoManager;
import com.tencent.reading.download.filedownload.FileDownloadManager;
import com.tencent.reading.download.filedownload.info.FDInfo;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoadHelper;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.image.ImageCacheManager;

import java.util.List;
import java.util.Properties;

public class AppDownOpenView extends LinearLayout {

	private LinearLayout rootLayout;
	private AsyncImageView iconView;
	private TextView titleText;
	private TextView introText;
	private Button actionButton;

	private Context context;
	/**
	 * Holds 769 or 771, written only through setInstallState so the labels are refreshed on every
	 * change; 771 is used when the package manager returns info for the package.
	 */
	private int installState;

	/**
	 * Stays null until setOpenApp accepts a binding; until then openOrDownload returns at once.
	 */
	private OpenApp openApp;

	protected ImageCacheManager downloadHelper = null;

	/**
	 * Read from XML attributes only in the two-argument constructor; with the one-argument
	 * constructor both stay null, giving the default background and the default report page.
	 */
	private String style;
	private String reportPage;

	public AppDownOpenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 is the style and index 1 is the report page; both must be read before initViews,
		// because applyStyle reads style.
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.AttrStyleables.AppDownOpenView);
		style = a.getString(0);
		reportPage = a.getString(1);
		initViews(context);
		a.recycle();
	}

	public AppDownOpenView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context1) {
		this.context = context1;
		this.downloadHelper = ImageCacheManager.getInstance();
		
		// Attaches the layout to this view, so the findViewById lookups below find the inflated
		// children.
		LayoutInflater.from(this.context).inflate(R.layout.app_down_open_view_layout, this, true);
		
		rootLayout = (LinearLayout) findViewById(R.id.app_down_open_view);
		iconView = (AsyncImageView) findViewById(R.id.app_down_open_view_icon);
		titleText = (TextView) findViewById(R.id.app_down_open_view_text);
		introText = (TextView) findViewById(R.id.app_down_open_view_intro);
		actionButton = (Button) findViewById(R.id.app_down_open_view_button);

		applyStyle();
		bindClickListener();
	}
	
	private void applyStyle() {
		if (style != null && "im".equals(style)) {
			rootLayout.setBackgroundResource(R.drawable.app_banner_im_bg);
			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
			// Doubles the existing margins, so 8 becomes 16; this runs once per construction, so
			// it is not compounded.
			iconParams.leftMargin = iconParams.leftMargin * 2;
			LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
			buttonParams.rightMargin = buttonParams.rightMargin * 2;
		} else {
			rootLayout.setBackgroundResource(R.drawable.app_banner_bg);
		}
		int titleColor = getResources().getColor(R.color.video_detail_view_content_color);
		titleText.setTextColor(titleColor);
		introText.setTextColor(titleColor);
	}
	
	private void bindClickListener() {
		actionButton.setOnClickListener(new OpenButtonClickListener(this));
	}
	
	/**
	 * 打开或者下载
	 */
	public void openOrDownload() {
		// The stored openApp came through setOpenApp, which already checked that getAndroid is
		// non-null.
		if (openApp == null || !openApp.isAvailable() || !openApp.getAndroid().isAvailable()) {
			return;
		}
		String dlUrl = openApp.getAndroid().getDlUrl();
		// Only the first open URL is used; an empty array leaves openUrl empty, which forces a
		// launch by package.
		String openUrl = "";
		if (openApp.getAndroid().getOpenUrl().length > 0) {
			openUrl = openApp.getAndroid().getOpenUrl()[0];
		}
		String packageName = openApp.getAndroid().getPackName();
		String appName = openApp.getAndroid().getAppName();
		String miniVer = openApp.getAndroid().getMiniVer();

		// If the package or download URL is empty, the click does nothing and sends no report.
		if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(dlUrl)) {
			appName = (appName == null) ? "" : appName;
			miniVer = (miniVer == null) ? "" : miniVer;

			String openBtnText = "打开";
			if (openApp.getOpenBtnText() != null && openApp.getOpenBtnText().length() > 0) {
				openBtnText = openApp.getOpenBtnText();
			}

			String downBtnText = "下载";
			if (openApp.getDlBtnText() != null && openApp.getDlBtnText().length() > 0) {
				downBtnText = openApp.getDlBtnText();
			}

			// The install check runs again on each click, so an app installed or removed since
			// binding gets the matching action and label; NameNotFoundException leaves 769.
			int state = 769;
			String appVersion = null;
			try {
				PackageInfo pckInfo = Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
				if (pckInfo != null) {
					state = 771;
					appVersion = pckInfo.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			setInstallState(state);

			// The default is written back into the field, so it persists for later clicks.
			if (reportPage == null || "".equals(reportPage)) {
				reportPage = "AbsNewsActivity";
			}

			Properties txt_properties = new PropertiesSafeWrapper();
			Properties c_properties = new PropertiesSafeWrapper();
			c_properties.setProperty("packageName", packageName);
			c_properties.setProperty("appName", appName);
			if (state == 771) {
				// 打开
				if (openUrl != null && openUrl.length() > 0 && StringUtils.compareVersion(appVersion, miniVer) >= 0) {
					Uri uri = Uri.parse(openUrl);
					Intent intent1 = new Intent("android.intent.action.VIEW", uri);
					// NEW_TASK lets the start work when the view's context is not an Activity.
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(intent1);
					} catch (Exception e) {
						// If no activity handles the deep link, this falls back to launching the
						// package directly.
						FileDownloadUtil.launchApp(packageName);
					}
				} else {
					FileDownloadUtil.launchApp(packageName);
				}
				c_properties.setProperty("clickType", "open");
				txt_properties.setProperty("app_click_txt", openBtnText);
			} else {
				// 下载
				boolean useWebBrowser = false;
				// The app id is matched against the remote browser-download list; when the config
				// is null, the in-app downloader is used.
				if (NewsRemoteConfigHelper.getInstance().getConfig() != null) {
					List<String> list = NewsRemoteConfigHelper.getInstance().getConfig().getWebBrowserDownloadList();
					String configAppId = openApp.getAppid();
					for (String id : list) {
						if (configAppId.equals(id)) {
							useWebBrowser = true;
							break;
						}
					}
				}

				// 是否使用浏览器下载
				if (useWebBrowser) {
					if (dlUrl != null && dlUrl.length() > 0) {
						Uri uri = Uri.parse(dlUrl);
						Intent intent = new Intent("android.intent.action.VIEW", uri);
						context.startActivity(intent);
					}
				} else {
					// The page argument here is fixed and does not follow reportPage.
					FileDownloadManager.getInstance().startDownload(dlUrl, packageName, appName, miniVer, context, "AbsNewsActivity");
				}
				c_properties.setProperty("clickType", "download");
				txt_properties.setProperty("app_click_txt", downBtnText);
			}
			// Only the event name depends on reportPage; the button text is always reported as a
			// separate event.
			if ("VideoDetailView".equals(reportPage)) {
				BossReporter.reportEvent(context, "boss_video_detail_generic_app_click", c_properties);
			} else {
				BossReporter.reportEvent(context, "boss_generic_app_click", c_properties);
			}
			BossReporter.reportEvent(context, "boss_generic_app_click_txt", txt_properties);
		}
	}

	// getter/setter

	public LinearLayout getApp_down_open_view() {
		// These accessors expose the inflated children so callers can adjust them after
		// construction.
		return rootLayout;
	}

	public ImageView getApp_down_open_view_icon() {
		return iconView;
	}

	public TextView getApp_down_open_view_text() {
		return titleText;
	}

	public TextView getApp_down_open_view_intro() {
		return introText;
	}

	public Button getApp_down_open_view_button() {
		return actionButton;
	}
	
	/*
	 * 使用openApp绑定下载/安装/打开
	 */
	public void setOpenApp(OpenApp openApp) {
		if (openApp == null || !openApp.isAvailable() || 
				openApp.getAndroid() == null || !openApp.getAndroid().isAvailable()) {
			// Invalid data hides the whole banner instead of showing empty text.
			this.setVisibility(View.GONE);
			return;
		}

		String dlUrl = openApp.getAndroid().getDlUrl();
		String openUrl = "";
		if (openApp.getAndroid().getOpenUrl().length > 0) {
			openUrl = openApp.getAndroid().getOpenUrl()[0];
		}
		String packageName = openApp.getAndroid().getPackName();
		String appName = openApp.getAndroid().getAppName();
		String miniVer = openApp.getAndroid().getMiniVer();

		if ("".equals(packageName) || dlUrl == null || "".equals(dlUrl)) {
			this.setVisibility(View.GONE);
		} else {
			// openApp must be stored before setInstallState, because updateButtonText reads the
			// field.
			this.openApp = openApp;
			int state = 769;
			try {
				PackageInfo pckInfo = Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
				if (pckInfo != null) {
					state = 771;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			setInstallState(state);
			
			// The icon is requested only for a non-empty URL.
			if (openApp.getIcon() != null && openApp.getIcon().length() > 0) {
				loadIcon(openApp.getIcon());
			}
			this.setVisibility(View.VISIBLE);
		}
	}
	
	private void setInstallState(int state) {
		installState = state;
		updateButtonText();
	}

	private void updateButtonText() {
		// All four texts must be non-null; otherwise the labels and button keep whatever they
		// showed before.
		if (openApp != null && openApp.getOpenText() != null && openApp.getOpenIntro() != null
				&& openApp.getDlText() != null && openApp.getDlIntro() != null) {

			String openBtnText = "打开";
			String downBtnText = "下载";
			if (openApp.getOpenBtnText() != null && openApp.getOpenBtnText().length() > 0) {
				openBtnText = openApp.getOpenBtnText();
			}
			if (openApp.getDlBtnText() != null && openApp.getDlBtnText().length() > 0) {
				downBtnText = openApp.getDlBtnText();
			}
			// 更新按钮的文字
			if (installState == 771) {
				titleText.setText(openApp.getOpenText());
				introText.setText(openApp.getOpenIntro());
				// The label is padded on both sides with a full-width space character.
				actionButton.setText("　" + openBtnText + "　");
				actionButton.setBackgroundResource(R.drawable.app_banner_button_open_selector);
			} else {
				String dlText = openApp.getDlText();
				String dlIntro = openApp.getDlIntro();
				FDInfo fdInfo = null;
				if (openApp.getAndroid() != null) {
					// While a download task exists for this URL and package, its recorded
					// description and button text replace the title and button label, but only
					// when both are non-empty.
					if (FileDownloadManager.getInstance().hasTask(openApp.getAndroid().getDlUrl(), openApp.getAndroid().getPackName())) {
						fdInfo = DownloadInfoManager.getInstance().getInfo(openApp.getAndroid().getDlUrl(),
								openApp.getAndroid().getPackName());
						if (fdInfo != null && !"".equals(fdInfo.getBtnText()) && !"".equals(fdInfo.getDescText())) {
							dlText = fdInfo.getDescText();
							downBtnText = fdInfo.getBtnText();
						}
					}
				}
				titleText.setText(dlText);
				introText.setText(dlIntro);
				actionButton.setText("　" + downBtnText + "　");
				actionButton.setBackgroundResource(R.drawable.app_banner_button_down_selector);
			}
		}
	}

	private void loadIcon(String iconUrl) {
		// The request carries the icon URL and the default_app_icon drawable resource.
		iconView.setUrl(ImageLoadHelper.newRequest(iconUrl, null, null, R.drawable.default_app_icon).build());
	}
}
