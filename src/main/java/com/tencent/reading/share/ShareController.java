/*
 * Declares the configuration and control surface of the share dialog: callers load the content to
 * share (news item, detail, video id, channel, images, text), register listeners and UI hooks,
 * then open it through the showShareList overloads inherited from ShareDialog. In ShareManager
 * most setters write into one shared ShareData object, so a later setter for the same field
 * replaces the earlier value. unRegister is the teardown call that drops views, listeners and
 * context when the owner goes away.
 */
package com.tencent.reading.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.thinker.framework.base.share.DialogDismissListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享的接口
 */
public interface ShareController extends ShareDialog {

	/**
	 * Drops both JS-derived channel lists built by initDataByJS; ShareManager nulls them rather
	 * than just emptying them, so the next initDataByJS recreates them.
	 */
	void clearWebBrowserData();

	void favor();

	Item getNewsItem();

	int getType();

	String getVid();

	/**
	 * js传的分享渠道
	 */
	void initDataByJS(List<String> shareids);

	/**
	 * False when no dialog has been created yet, and after dismiss has run.
	 */
	boolean isShowing();

	/**
	 * 分享到微信，doWhat为分享渠道
	 */
	void sendWeiXin(int doWhat, boolean isWxSpring);

	void setCallerVia(String method);

	void setChannelId(String channelId);

	void setChannelItemInfo(View view, int position);

	void setCommentStatus(int commentStatus);

	void setContentView(ViewGroup contentView);

	/**
	 * In ShareManager a null item leaves the current item in place, while the context is always
	 * replaced.
	 */
	void setContext(Context mContext, Item newsItem);

	void setDoWhat(int doWhat);

	void setDoodle(Bitmap doodle);

	void setExtraMap(HashMap<String, Object> map);

	void setHongBaoCallBack(String value);

	void setImageDetailParams(int imgPosition, boolean canReport, boolean isHideTwoPicBtn);

	/**
	 * 设置微博和QZone分享的图片
	 */
	void setImageWeiBoQZoneUrls(String[] imgUrl);

	void setImageWeiXinFrindsZone(ArrayList<String> shareimgpath_wx, ArrayList<String> shareimgpath_wxfz);

	/**
	 * 微信和QQ分享采用一组图片，这里需要设置图片列表
	 *
	 * @param imgUrl 图片列表
	 */
	void setImageWeiXinQQUrls(String[] imgUrl);

	void setIsFromCommentShare(boolean isFromCommentShare);

	void setNewsDetail(SimpleNewsDetail newsDetail);

	void setNewsItem(Item newsItem);

	void setOnDownloadClick(Downloadable client);

	void setOnIdentifyQrCode(ImageQrCodeListener listener);

	void setOpenFrom(String openFrom);

	/**
	 * Sets the common share fields in one call; ShareManager also clears the music URL and rose
	 * list bitmap and may fill an empty title on the item.
	 */
	void setParams(String vid, SimpleNewsDetail newsDetail, Item newsItem, String channelId);

	void setRadioCommentSharing(RoseRadioCommentSharing radioSharing);

	void setReportMedia(boolean enable);

	void setRoseLifeParams(Item newsItem, String channelId);

	void setRoseLiveCommentData(RoseLiveCommentItem roseData);

	void setRoseParams(SimpleNewsDetail newsDetail, Item newsItem, String channelId, Bitmap listPic);

	void setSchemaFrom(String from);

	void setShareArea(String method);

	void setShareDismissListener(DialogDismissListener dlg);

	void setShareExprClick(ShareExpressionListener click);

	void setShareHideItemList(List<String> hideItems);

	void setShareShowItemList(List<String> showItems);

	/**
	 * 设置分享的内容描述
	 *
	 * @param shareText 内容描述
	 */
	void setShareText(String shareText);

	/**
	 * js传的分享渠道的总和
	 */
	void setSharesByJS(String shareids);

	/**
	 * 设置被分享的评论
	 */
	void setSharingComment(Comment comment);

	void setShowType(int showType);

	/**
	 * 专题分享
	 *
	 * @param title          标题
	 * @param intro          简介
	 * @param newsItem       新闻
	 * @param channelId      频道id
	 * @param mSpecialReport 专题
	 */
	void setSpecialReportParams(String title, String intro, Item newsItem, String channelId, SpecialReport mSpecialReport);

	void setVid(String vid);

	/**
	 * 设置视频分享的算法id
	 *
	 * @param algo 算法id
	 */
	void setVideoAlgo(String algo);

	void setVideoDislikeCallback(DislikeCallback mVideoDislikeCallback);

	void setVideoEntity(VideosEntity entity);

	void setVideoTLFavorStateChangelistener(ShareResultListener2 listener);

	void setWebview(WebView webview);

	/**
	 * Call when the owner is destroyed: ShareManager dismisses the dialog first, then releases
	 * grids, listeners, context and video fields.
	 */
	void unRegister();

}
