/*
 * Exposes device vibration to script code as a native module: vibrate plays a pattern of durations
 * and cancel stops it. Both methods fetch the system vibrator from the engine's global context
 * into mVibrator on first use, so whichever runs first resolves it. Each method does nothing if
 * the service is unavailable.
 */
package com.tencent.mtt.hippy.modules.nativemodules.utils;

import android.app.Service;
import android.os.Vibrator;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

@HippyNativeModule(name = "UtilsModule")
public class UtilsModule extends HippyNativeModuleBase
{
	private Vibrator mVibrator;
	public UtilsModule(HippyEngineContext context)
	{
		super(context);
	}

	@HippyMethod(name = "cancel")
	public void cancel()
	{
		if (mVibrator == null)
		{
			mVibrator = (Vibrator) mContext.getGlobalConfigs().getContext().getSystemService(Service.VIBRATOR_SERVICE);
		}
		if (mVibrator != null)
		{
			mVibrator.cancel();
		}
	}

	@HippyMethod(name = "vibrate")
	public void vibrate(final HippyArray _array, final int repeat)
	{
		long[] array = null;
		if (mVibrator == null)
		{
			mVibrator = (Vibrator) mContext.getGlobalConfigs().getContext().getSystemService(Service.VIBRATOR_SERVICE);
		}
		if (mVibrator != null)
		{
			if (_array != null && _array.size() > 0)
			{
				array = new long[_array.size()];
				try
				{
					for (int i = 0; i < _array.size(); i++)
					{
						// Each element goes through Number, so integer and floating values from
						// script both convert; for example, [200, 500.0] becomes {200, 500}.
						array[i] = ((Number)_array.get(i)).longValue();
					}
				}
				catch (Exception e)
				{
				}
			}

			if (array == null || array.length == 0)
			{
				array = new long[]{1000};
			}
			// repeat is passed straight to the platform, where -1 plays the pattern once and any
			// other value is the index to loop from.
			mVibrator.vibrate(array, repeat);
		}
	}
}
