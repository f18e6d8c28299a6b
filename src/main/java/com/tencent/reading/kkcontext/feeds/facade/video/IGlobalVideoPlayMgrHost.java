/*
 * Declares what a host of the global video play manager exposes.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

public interface IGlobalVideoPlayMgrHost {

	/**
	 * Codes returned by getTypeFromStart for where playback began: detail page, list, list preview
	 * or image preview.
	 */
	int TYPE_START_FROM_DETAIL = 1;
	int TYPE_START_FROM_LIST = 2;
	int TYPE_START_FROM_LIST_PRE = 3;
	int TYPE_START_FROM_IMAGE_PRE = 4;

	void setUIVisibility(boolean visible);
	KBGlobalVideoPlayMgr getGlobalVideoPlayMgr();
	int getTypeFromStart();
}
