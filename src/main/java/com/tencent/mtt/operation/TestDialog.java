/*
 * A full-screen dialog that sizes its window to the screen and calls an optional DismissListener
 * before closing.
 */
package com.tencent.mtt.operation;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;

public class TestDialog extends ReportDialog {
	public interface DismissListener{
		void onDismiss();
	}
	
	/**
	 * Optional; when it is null, dismiss simply closes the dialog.
	 */
	public DismissListener dismissListener;
	
	public TestDialog(Context context) {
		super(context, 2131820808);

		setupWindow(context);
	}
	
	private void setupWindow(Context context)
	{
		Window window = getWindow();		
		int winWidth = DeviceUtils.getScreenWidth();
		int winHeight = DeviceUtils.getScreenHeigh();
		WindowManager.LayoutParams params = window.getAttributes();
		// Width and height are first set to the screen size, then setLayout below overrides both
		// with MATCH_PARENT.
		params.width = winWidth;
		params.height = winHeight;
                window.setAttributes(params);
		
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// 使用硬件加速
		if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
	
	@Override
	public void dismiss()
	{
		// The listener runs before super.dismiss, so it is called while the dialog is still
		// showing.
		if(dismissListener != null)
			dismissListener.onDismiss();
		super.dismiss();
	}
}
