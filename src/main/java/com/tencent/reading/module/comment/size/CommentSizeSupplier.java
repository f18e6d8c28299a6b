/*
 * Supplies the comment body text size, caching it per key in a concurrent map. Keys 0 and 4 read
 * the comment_context_tv_size dimension after forcing the application's configuration fontScale to
 * 1. Any other key returns 0 and is not cached.
 */
package com.tencent.reading.module.comment.size;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.concurrent.ConcurrentHashMap;

 public class CommentSizeSupplier {

	 private static ConcurrentHashMap<Integer, Float> fontSizeCache ;
	 static{
		fontSizeCache = new ConcurrentHashMap<Integer, Float>();
	 }
	 
	 public static float getTextSize(int whichTextSize){ 
		 // A cache hit returns at once, so the font-scale reset runs only on the first miss for
		 // each key.
		 Float textSize = fontSizeCache.get(whichTextSize);
		 if(textSize != null)
		 {
			 return textSize;
		 }else {
			 switch(whichTextSize)
			 {
			 	case 0:
			 	case 4: // 评论文字大小，whichTextSize=0 与  whichTextSize=4 用同一个textSize值
			 		resetFontScale();
			 		textSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_context_tv_size);
			 		float sp = textSize;
			 		LogUploader.logDebug("CommentSizeSupplier", "adaption= "+AppGlobals.getApplication().getResources().getString(R.string.comment)
						+ " ,textSize=" + DeviceUtils2.pxToDp((int)sp)+"dp");
			 		fontSizeCache.put(whichTextSize, textSize);
			 		return textSize;
			 	default:
			 		// Unknown keys return 0 and are not cached, so every call repeats the switch.
			 		return 0;
			 }
		 }
	 }
	 
	 private static void resetFontScale(){
 		Resources resources = AppGlobals.getApplication().getResources();
 		Configuration config = resources.getConfiguration();
 		LogUploader.logDebug("CommentSizeSupplier", "adaption= "+AppGlobals.getApplication().getResources().getString(R.string.comment)
 					+" ,系统fontScale="+config.fontScale+"倍");
 		// Only a scale other than 1 is rewritten and pushed through updateConfiguration, e.g. 1.15
 		// becomes 1, so the dimension read afterwards is resolved with a scale of 1.
 		if(config.fontScale != 1){
 			config.fontScale = 1;
 			resources.updateConfiguration(config, resources.getDisplayMetrics());
 		}
	 }
 }
