package com.tencent.mtt.ui.ImageScan;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The image viewer's statistics, and what follows a saved picture.
 */
public class ImageScanStats {

	/**
	 * One use of the viewer, reported when it closes: where it was opened from, how often its
	 * pictures were shared and saved, how many it held and how many pages were seen, how long it
	 * showed (ms) and whether the user touched it.
	 */
	public static void report(int source, int shareCount, int statCount, int saveCount, int imageCount,
			int pageCount, long duration, boolean interacted) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", String.valueOf(source));
		params.put("share", String.valueOf(shareCount));
		params.put("stat", String.valueOf(statCount));
		params.put("save", String.valueOf(saveCount));
		params.put("images", String.valueOf(imageCount));
		params.put("pages", String.valueOf(pageCount));
		params.put("duration", String.valueOf(duration));
		params.put("interacted", interacted ? "1" : "0");
		StatManager.getInstance().reportMapEvent("image_scan", params);
	}

	/**
	 * A picture was saved (source 1 save, 2 album, 3 for WeChat): the media store learns of the
	 * file, so galleries show it, and the save is counted.
	 */
	public static void handleSavedImage(Context context, int source, String imagePath) {
		if (context != null) {
			MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { imagePath }, null, null);
		}
		StatManager.getInstance().reportEventValue("image_scan_save", source);
	}
}
