/*
 * Shows a list of options in an Android AlertDialog and turns the tapped row into a listener call.
 * A single lazily created instance keeps the Context handed to show3, and showDialog reads that
 * field, so show3 must set it first. showDialog can append a cancel row and reports the tapped
 * position, with the cancel row reported as -1. show3 then routes -1 or null to onCancel and any
 * other index to onSelect.
 */
package com.tencent.mtt.weapp.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.ValueCallback;

public class ActionSheet{
    private static ActionSheet instance;
    private Context context;
    /**
     * 单例模式
     */
    public static ActionSheet getInstance(){
        if (instance == null){
            synchronized (ActionSheet.class){
                if (instance == null)
                    instance = new ActionSheet();
            }
        }
        return instance;
    }

    /**
     * 显示选项列表，结果回调给listener
     */
    public void show3(Context context, final OnSelectListener listener, final String id, final String name, String[] stringArr, String successCallBack, String cancelCallBack, String completeCallBack) {
        // Stored before showDialog because the dialog builder reads this.context rather than a
        // parameter; the instance is shared, so each call replaces the previous context.
        this.context = context;
        showDialog(stringArr, cancelCallBack, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onIndexSelected((Integer) value);
            }
            public void onIndexSelected(Integer index) {
                // -1 is what showDialog sends for the appended cancel row; e.g. with options {A,
                // B} plus a cancel text, tapping row 2 arrives here and becomes onCancel.
                if (index == null || index.intValue() == -1) {
                    if (listener != null) {
                        listener.onCancel(id, name);
                    }
                } else if (listener != null) {
                    listener.onSelect(id, name, index.intValue());
                }
            }
        });
    }

    /**
     * 显示对话框，点击取消项时回调-1
     */
    private void showDialog(final String[] pannel_content, String chancel_content, final ValueCallback<Integer> callback) {
        // With no options no dialog appears, and neither listener method is called.
        if (pannel_content==null){
            return;
        }
        String[] showitems;
        /**
         * 如果chancel_content是空的，就直接使用选项；否则把它追加到末尾
         */
        if (TextUtils.isEmpty(chancel_content)) {
            showitems = pannel_content;
        } else {
            showitems = new String[(pannel_content.length + 1)];
            for (int x = 0; x < pannel_content.length; x++) {
                showitems[x] = pannel_content[x];
            }
            showitems[showitems.length - 1] = chancel_content;
        }
        /**
         * 显示一个列表给用户，用了Android自带的Dialog
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setItems(showitems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    // The cancel row sits right after the last option, so its position equals the
                    // option count: with 3 options, cancel is at 3. Without a cancel row no
                    // position reaches that value, so -1 is not sent.
                    if (which == pannel_content.length) {
                        callback.onReceiveValue(-1);
                    } else {
                        callback.onReceiveValue(which);
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
}
