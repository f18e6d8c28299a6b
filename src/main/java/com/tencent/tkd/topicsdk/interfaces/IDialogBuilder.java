package com.tencent.tkd.topicsdk.interfaces;

import android.app.Activity;
import android.app.Dialog;

/**
 * 对话框构建接口类
 */
public interface IDialogBuilder {

  /**
   * @param context             the parent activity
   * @param title               the title
   * @param message             the message
   * @param positiveButtonIntro the positive button text
   * @param negativeButtonIntro the negative button text
   * @param positiveListener    the positive listener
   * @param negativeListener    the negative listener
   * @return the created dialog
   */
  Dialog buildDialog(Activity context,
      String title,
      String message,
      String positiveButtonIntro,
      String negativeButtonIntro,
      IDialogListener positiveListener,
      IDialogListener negativeListener);

}
