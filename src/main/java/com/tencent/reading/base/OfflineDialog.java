/*
 * Builds a modal dialog that the back key, an outside touch and cancel cannot close. One button
 * dismisses it, and the other opens a fixed page through the router while the dialog stays up.
 * Each click handler reports the view to the click collector after its own action.
 */
package com.tencent.reading.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.thinker.bizservice.router.Router;

public class OfflineDialog extends ReportDialog {
    public OfflineDialog(Context context, int i) {
        super(context, i);
        initViews();
    }

    private void initViews() {
        // The layout must contain views with ids send_button and title, because both lookups below
        // are cast to Button and used with no null check.
        setContentView(2131558609);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            // consumes the back key so the dialog cannot be dismissed with it
            public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                // Returning true consumes it, and all other keys pass through.
                return keycode == KeyEvent.KEYCODE_BACK;
            }
        });
        ((Button) findViewById(R.id.send_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OfflineDialog.this.dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        ((Button) findViewById(R.id.title)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routing starts from the dialog's own context and does not dismiss, so the dialog
                // remains open under the opened page.
                Router.route(OfflineDialog.this.getContext(), "https://news.example/v2/news/5407789854373208517?from_app=kb").start();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }
}
