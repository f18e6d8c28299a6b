/*
 * Opens the share dialog when the activity is first created, passing the intent's shareData string
 * extra to the fragment as an argument under the same key.
 */
package com.tencent.webview.Web.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.webview.Web.ShareDialogFragment;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores the existing dialog, so showing a new
        // one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        String shareData = getIntent().getStringExtra("shareData");
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("shareData", shareData);
        dialogFragment.setArguments(arg);
        dialogFragment.show(getFragmentManager(), "share_dialog_fragment");
    }
}
