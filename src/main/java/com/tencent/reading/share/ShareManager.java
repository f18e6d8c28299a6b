/*
 * Implements ShareController on top of ShareBaseDialog. The setters copy caller data either into
 * the mShareData object or into fields inherited from the base dialog. Several setters reset
 * neighbouring fields (music URL, rose bitmap, video id and entity) so data from an earlier share
 * does not carry over. Channel filtering requested by a web page goes through initDataByJS, which
 * builds two lists from the inherited shareList and the shares lookup table; clearWebBrowserData
 * tears them down. dismiss closes the dialog, and unRegister releases everything as the final
 * call.
 */
package com.tencent.reading.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.detail.image.ImageQrCodeListener;
import com.tencent.reading.module.detail.image.ShareExpressionListener;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.ui.view.Downloadable;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.SharedPrefUtils;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.framework.base.share.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享管理器
 */
public class ShareManager extends ShareBaseDialog implements ShareController, Serializable {

	private static final long serialVersionUID = 3902131149627246507L;

	/**
	 * Lookup table from a JS channel index to a channel id. initDataByJS reads index i as
	 * shares[i], and indices 0 to 6 also form the doodle channel list. Indices outside 0..9 throw
	 * inside that method and are skipped.
	 */
	private Integer[] shares = new Integer[]{4, 3, 5, 0, 1, 8, 99, 121, 135, 136};

	/**
	 * super runs first, then a fresh ShareData, count map and channel list are created, so each
	 * instance starts with its own empty state.
	 */
	public ShareManager(Context mContext) {
		super(mContext);
		mShareData = new ShareData();
		shareCount = new HashMap<>();
		shareList = new ArrayList<Integer>();
	}

	/**
	 * 清理视频相关的参数，回归初始化值
	 */
	private void clearVideoParams() {
		// Uses an empty string rather than null for vid, so getVid returns "" after a rose share
		// or unRegister.
		mShareData.vid = "";
		mShareData.videosEntity = null;
	}

	/**
	 * 补充NewsItem的标题
	 */
	private void completeNewsItem() {
		Item item = (Item) mShareData.getItem();
		// Fills the title of an item with articletype "301" from commentShareTitle when the title
		// is empty; other types, and items that already have a title, are left unchanged.
		if (mShareData.newsItem != null && "301".equals(item.articletype) && StringUtil.isEmpty((CharSequence) item.title)) {
			item.title = item.commentShareTitle;
		}
	}

	@Override
	public void clearWebBrowserData() {
		// Both lists are created together in initDataByJS, so checking the first one covers the
		// doodle list too.
		if (webBrowserShareList != null) {
			webBrowserShareList.clear();
			webBrowserShareList = null;
			webBrowserDoodleShareList.clear();
			webBrowserDoodleShareList = null;
		}
	}

	@Override
	public void dismiss() {
		if (dlg == null)
			return;
		// The dialog is hidden before it is dismissed, then resetDialog clears per-share comment
		// state. If any step throws, dlg is still nulled, so isShowing reports false and a later
		// dismiss returns early.
		try {
			dlg.hide();
			dlg.dismiss();
			resetDialog();
			dlg = null;
		} catch (Exception e) {
			dlg = null;
		}
	}

	@Override
	public void favor() {
		final Item item = (Item) mShareData.getItem();
		// Favor is applied only when the remembered favorId belongs to the current item, the user
		// is logged in, and checkIsCanFavor allows it; otherwise the favor step is skipped.
		if (favorId != null && item != null && favorId.equals(item.getId())) {
			if (UserInfoManager.getInstance().getUserInfo().isAvailable() && checkIsCanFavor())// 登录了
				favor(bFavor);
		}
		Context ctx = getCtx();
		// Runs whether or not the favor happened: on the splash activity, onResume is invoked
		// reflectively by name.
		if (AppManifest.getInstance().queryService(IMainService.class).isSplashActivity(ctx)) {
			// 开机页面需要再调用一次onResume
			ReflectUtils.callMethod(ctx, "onResume");
		}
	}

	public String getChannelId() {
		return mShareData.channelId;
	}

	public Bitmap getDoodle() {
		return doodle;
	}

	public String getImageUrl() {
		return mShareData.imageUrl;
	}

	public SimpleNewsDetail getNewsDetail() {
		return newsDetail;
	}

	@Override
	public Item getNewsItem() {
		return (Item) mShareData.getItem();
	}

	public String getOpenFrom() {
		return openFrom;
	}

	public String getShareToType() {
		// Maps the dialog type to a short target tag: 16 gives "wx", 17 gives "wxtl", 18 gives
		// "qq", and any other type gives null.
		if (type == 16) {
			return "wx";
		} else if (type == 17) {
			return "wxtl";
		} else if (type == 18) {
			return "qq";
		} else {
			return null;
		}
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getVid() {
		return mShareData.vid;
	}

	@Override
	public void initDataByJS(List<String> shareids) {
		// A null list leaves both JS lists exactly as they were.
		if (null == shareids) {return;}

		if (webBrowserShareList == null) {
			webBrowserShareList = new ArrayList<Integer>();
		} else {
			webBrowserShareList.clear();
		}
		if (webBrowserDoodleShareList == null) {
			webBrowserDoodleShareList = new ArrayList<Integer>();
		} else {
			webBrowserDoodleShareList.clear();
		}
		// "all" returns with both lists created but empty.
		if (shareids.contains("all")) {return;}

		// The main list starts from every channel in shareList and the doodle list from shares[0]
		// to shares[6]; each channel the page names is then removed.
		webBrowserShareList.addAll(shareList);
		for (int i = 0; i <= 6; i++) {
			webBrowserDoodleShareList.add(shares[i]);
		}
		for (int i = 0; i < shareids.size(); i++) {
			// Because shares holds Integer objects, remove(Object) deletes the matching value, not
			// the element at an index. For ids "0" and "7", shares[0] (4) is removed from both
			// lists and shares[7] (121) from the main list only. A non-numeric id, or one outside
			// 0..9, throws and is skipped.
			try {
				int id = Integer.parseInt(shareids.get(i));
				webBrowserShareList.remove(shares[id]);
				if (id >= 0 && id <= 6) {
					webBrowserDoodleShareList.remove(shares[id]);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean isShowing() {
		if (dlg != null) {
			return dlg.isShowing();
		}
		return false;
	}

	/**
	 * 重置dialog
	 */
	public void resetDialog() {
		// Called from dismiss, so the radio comment and the comment-share flag apply only to the
		// share currently shown.
		mShareData.mRadioCommentSharing = null;
		isFromCommentShare = false;
	}

	@Override
	public void setCallerVia(String callerVia) {
		this.mShareData.mCallerVia = callerVia;
	}

	@Override
	public void setChannelId(String channelId) {
		mShareData.channelId = channelId;
	}

	@Override
	public void setChannelItemInfo(View view, int position) {
		this.channelItemPosition = position;
		this.channelItemView = view;
	}

	@Override
	public void setCommentStatus(int commentStatus) {
		this.mShareData.commentStatus = commentStatus;
	}

	@Override
	public void setContentView(ViewGroup contentView) {
		this.contentView = contentView;
	}

	@Override
	public void setContext(Context mContext, Item newsItem) {
		this.setCtx(mContext);
		if (newsItem != null)
			mShareData.newsItem = newsItem;
	}

	@Override
	public void setDoWhat(int doWhat) {
		this.mShareData.doWhat = doWhat;
	}

	@Override
	public void setDoodle(Bitmap doodle) {
		this.doodle = doodle;
	}

	@Override
	public void setHongBaoCallBack(String callBack) {
		mShareData.hongbaoCallback = callBack;
	}

	@Override
	public void setImageDetailParams(int imgPosition, boolean canReport, boolean isHideTwoPicBtn) {
		this.isFromImgDetail = true;
		this.hideTwoPicBtn = isHideTwoPicBtn;
	}

	@Deprecated
	public void setImageUrl(String imageUrl) {
		// Clears the WeiXin/QQ image list before the single URL is stored, so a list from an
		// earlier share is not kept.
		this.mShareData.imageWeiXinQQUrls = new String[]{};
		mShareData.imageUrl = "";
		mShareData.imageUrl = imageUrl;
	}

	@Override
	public void setImageWeiBoQZoneUrls(String[] imageUrl) {
		mShareData.imageWeiBoQZoneUrls = imageUrl;
	}

	@Override
	public void setImageWeiXinFrindsZone(ArrayList<String> shareimgpath_wx, ArrayList<String> shareimgpath_wxfz) {
		if (shareimgpath_wx != null && shareimgpath_wxfz != null) {
			int s1 = shareimgpath_wx.size();
			int s2 = shareimgpath_wxfz.size();
			if (s1 > 0 && s2 > 0) {
			}
		}
	}

	@Override
	public void setImageWeiXinQQUrls(String[] shareimgpath) {
		this.mShareData.imageWeiXinQQUrls = new String[]{};
		this.mShareData.imageWeiXinQQUrls = shareimgpath;
	}

	@Override
	public void setIsFromCommentShare(boolean isFromCommentShare) {
		this.isFromCommentShare = isFromCommentShare;

	}

	public void setMiniAppParams(Bitmap screenshot, String shareQrCodePath, Item newsItem) {
		mShareData.mScreenshotBitmap = screenshot;
		mShareData.mSharePath = shareQrCodePath;
		mShareData.newsItem = newsItem;
	}

	@Override
	public void setNewsDetail(SimpleNewsDetail newsDetail) {
		this.newsDetail = newsDetail;
	}

	@Override
	public void setNewsItem(Item newsItem) {
		mShareData.newsItem = newsItem;
	}

	@Override
	public void setOnDownloadClick(Downloadable onDownloadClick) {
		this.mOnDownloadClick = onDownloadClick;
	}

	@Override
	public void setOnIdentifyQrCode(ImageQrCodeListener listener) {
		this.mIdentityQrCodeClick = listener;
	}

	@Override
	public void setOpenFrom(String openFrom) {
		this.openFrom = openFrom;
	}

	@Override
	public void setParams(String vid, SimpleNewsDetail newsDetail, Item newsItem, String channelId) {
		// Replaces item, detail, vid and channel together and clears the music URL and rose
		// bitmap. completeNewsItem must run last, after the new item is in place.
		mShareData.vid = vid;
		this.newsDetail = newsDetail;
		mShareData.newsItem = newsItem;
		this.setChannelId(mShareData.channelId);
		mShareData.musicUrl = "";
		mShareData.roseListCellBitmap = null;
		mShareData.channelId = channelId;
		completeNewsItem();
	}

	@Override
	public void setRadioCommentSharing(RoseRadioCommentSharing radioSharing) {
		this.mShareData.mRadioCommentSharing = radioSharing;
	}

	@Override
	public void setReportMedia(boolean enable) {
		this.canReportMedia = enable;
	}

	@Override
	public void setRoseLifeParams(Item newsItem, String channelId) {
		mShareData.newsItem = newsItem;
		mShareData.channelId = channelId;
		mShareData.musicUrl = "";
		mShareData.roseListCellBitmap = null;
	}

	public void setRoseListCellBitmap(Bitmap roseListCellBitmap) {
		mShareData.roseListCellBitmap = roseListCellBitmap;
	}

	@Override
	public void setRoseLiveCommentData(RoseLiveCommentItem roseData) {
		this.mShareData.mRoseData = roseData;
	}

	@Override
	public void setRoseParams(SimpleNewsDetail newsDetail, Item newsItem, String channelId, Bitmap listPic) {
		this.newsDetail = newsDetail;
		mShareData.newsItem = newsItem;
		this.setChannelId(channelId);
		mShareData.musicUrl = "";
		mShareData.roseListCellBitmap = listPic;
		// Clears vid and video entity so a rose share does not carry video data from an earlier
		// call.
		clearVideoParams();
	}

	@Override
	public void setSchemaFrom(String schemaFrom) {
		mShareData.mSchemaFrom = schemaFrom;
	}

	@Override
	public void setShareArea(String area) {
		mShareData.mShareArea = area;
	}

	@Override
	public void setShareDismissListener(DialogDismissListener shareDismissListener) {
		this.mListener = shareDismissListener;
	}

	@Override
	public void setShareExprClick(ShareExpressionListener shareExprClick) {
		this.mShareExprClick = shareExprClick;
	}

	@Override
	public void setShareText(String text) {
		// The flag is true only for non-empty text; null and "" both give false.
		mShareData.isShareText2Wx = !StringUtil.isEmpty((CharSequence) text);
		mShareData.text = text;
	}

	@Override
	public void setSharesByJS(String shareids) {
		// Null or empty input keeps the previous JS list.
		if (TextUtils.isEmpty(shareids)) {
			return;
		}

		jsBrowserShareList.clear();
		// split keeps inner empty entries but drops trailing ones: "4,,3," gives "4", "" and "3".
		String[] ids = shareids.split(",");
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				jsBrowserShareList.add(ids[i]);
			}
		}
	}

	@Override
	public void setSharingComment(Comment comment) {
		this.mComment = comment;
	}

	/**
	 * 控制dialog show时是否出现动画
	 *
	 * @param isShowAnimation 动画标志
	 */
	public void setShowAnimation(boolean isShowAnimation) {
		this.showAnimation = isShowAnimation;
	}

	public void setSpecialReportParams(String title, String intro, Item newsItem, String channelId) {
		mShareData.musicUrl = "";
		mShareData.specialReportTitle = title;
		mShareData.specialReportIntro = intro;
		mShareData.newsItem = newsItem;
		mShareData.channelId = channelId;
		// newsItem must not be null here. The first thumbnail becomes the image URL; with no
		// thumbnails, imageUrl is set to "" so an earlier image is not reused.
		if (newsItem.getThumbnails_qqnews() != null && newsItem.getThumbnails_qqnews().length > 0) {
			mShareData.imageUrl = newsItem.getThumbnails_qqnews()[0];
		} else {
			mShareData.imageUrl = "";
		}
		mShareData.roseListCellBitmap = null;
	}

	@Override
	public void setSpecialReportParams(String title, String intro, Item newsItem, String channelId, SpecialReport specialReport) {
		// specialReport is stored first, because the four-argument overload does not touch it.
		mShareData.specialReport = specialReport;
		setSpecialReportParams(title, intro, newsItem, channelId);
	}

	@Override
	public void setVid(String vid) {
		mShareData.vid = vid;
	}

	@Override
	public void setVideoAlgo(String algo) {
		mShareData.algo = algo;
	}

	@Override
	public void setVideoDislikeCallback(DislikeCallback mVideoDislikeCallback) {
		this.mVideoDislikeCallback = mVideoDislikeCallback;
	}

	@Override
	public void setVideoEntity(VideosEntity videosEntity) {
		mShareData.videosEntity = videosEntity;
	}

	@Override
	public void setVideoTLFavorStateChangelistener(ShareResultListener2 listener) {
		this.mVTLFCListener = listener;
	}

	@Override
	public void setWebview(WebView webview) {
		this.mWebview = webview;
	}

	@Override
	public void unRegister() {
		// dismiss runs first so the dialog is closed before its grids and listeners are released;
		// super.unRegister runs last.
		dismiss();
		if (shareGridViewTop != null) {
			shareGridViewTop.setAdapter(null);
			shareGridViewTop = null;
		}
		if (shareGridViewBottom != null) {
			shareGridViewBottom.setAdapter(null);
			shareGridViewBottom = null;
		}
		if (shareGridView != null) {
			shareGridView.setAdapter(null);
			shareGridView = null;
		}
		setCtx(null);
		setOnDownloadClick(null);
		setShareExprClick(null);
		setOnIdentifyQrCode(null);
		setShareDismissListener(null);
		setVideoTLFavorStateChangelistener(null);
		setShareDialogInvokeListener(null);
		this.newsDetail = null;
		clearVideoParams();
		super.unRegister();
	}

	public static boolean getFavorToWXBtnShowStatus() {
		// Persisted flag in the app's shared preferences; it reads false until
		// setFavorToWXBtnShowStatus stores a value.
		return SharedPrefUtils.getBoolean(AppGlobals.getApplication(),
			"share_dialog_favor_to_wx_flag",
			false);
	}

	public static void setFavorToWXBtnShowStatus(boolean b) {
		SharedPrefUtils.putBoolean(AppGlobals.getApplication(),
			"share_dialog_favor_to_wx_flag",
			b);
	}
}
