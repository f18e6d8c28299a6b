/*
 * Chooses a capture implementation on each call: the self-player singleton when PlayerStrategy
 * reports it available and captureMode has bit 0x01 set, otherwise the system-player singleton on
 * API 14 or later.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

/*
  *Description  截图功能工厂类，根据条件创建不同截图功能的对象用于截图
  *Others 
 */
public class PlayerImageCaptureFactory {
	// selfplayer可用且截图模式包含自研内核方式，则使用自研内核进行截图
	// 否则，如果版本大于android 4.0，使用系统提供的截图功能
	public static IPlayerImageCapture CreatePlayerImageCaptrue(Context ctx){
	
		if(PlayerStrategy.isSelfPlayerAvailable(ctx) && ((MediaPlayerConfig.PlayerConfig.captureMode&0x01)>0))
			return SelfPlayerImageCapture.GetImageCaptureInstance(ctx);
		else {
			if(android.os.Build.VERSION.SDK_INT >= 14)
				return SysPlayerImageCapture.GetImageCaptureInstance(ctx);
		}	
	    
		// Reached below API 14 when the first test fails, so callers must handle null.
		return null;
	}
}
