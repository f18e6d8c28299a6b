package com.tencent.reading.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.view.VideoHolder;
import com.tencent.thinker.framework.base.share.ShareBase;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.ShareDialogInvokeListener;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;

import java.util.Map;

/**
 * Dialog-side share operations; ShareController adds the content setters on top.
 */
public interface ShareDialog extends ShareBase {

	void dismiss();

	/**
	 * 通过shareid来调用分享功能
	 *
	 * @param shareId 分享渠道的Id
	 */
	String doShareById(int shareId);

	Dialog getDialog();

	/**
	 * The data object that the content setters write into.
	 */
	ShareData getShareData();

	/**
	 * 设置boss需要的参数
	 *
	 * @param id    业务命名id
	 * @param item  分享的item
	 * @param param boss上报的参数
	 */
	void setBossParams(String id, Parcelable item, Map<String, String> param);


	/**
	 * 设置boss需要的参数
	 *
	 * @param id    业务命名id
	 * @param item  分享的item
	 * @param param boss上报的参数
	 */
	void setBossParams(String id, Parcelable item, String... param);

	void setCtx(Activity ctx);

	/**
	 * 设置是否需要曝光上报。
	 *
	 * @param status true 需要        false  不需要
	 */
	void setNeedExposureReport(boolean status);

	/**
	 * 设置截屏分享支持
	 *
	 * @param holder 获取截屏的方法
	 */
	void setScreenshotShareSupport(ItemViewHolder<ShareData> holder);

	/**
	 * 设置BOSS的额外数据。
	 *
	 * @param shareBossData Boss额外数据集合
	 */
	void setShareBossData(Map<String, Object> shareBossData);

	void setShareDataClickFrom(String clickFrom);

	void setShareDialogInvokeListener(ShareDialogInvokeListener shareDialogInvokeListener);

	/**
	 * Shares straight to the given channel without showing the dialog.
	 */
	void shareDirectWithoutDialog(String channel);

	/**
	 * The overloads differ only in the extra context passed along: a list position or a video
	 * holder.
	 */
	void showShareList(Context mContext, int type);

	void showShareList(Context mContext, int type, String extra, int position);

	void showShareList(Context mContext, int type, String extra, VideoHolder holder);
}
