/*
 * Shows a heads-up card in a window pinned to the top-left corner, full width and wrapping its
 * height. onCreate creates the presenter and decodes card data from a nested intent, filling gaps
 * with the manager's defaults. It then either dismisses and reports event -1003, or adds a
 * HeadsUpView as the content. The activity finishes on stop, on the back key, or through the close
 * callback. finish is guarded, so it runs once and uses the no-op transition.
 */
package com.tencent.headsuprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class HeadsUpActivity extends BaseXActivity implements HeadsUpCallbacks.CloseCallback {
    Handler handler = new Handler();
    boolean finishedOnStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window wi = getWindow();
        wi.setGravity(Gravity.LEFT | Gravity.TOP);
        final WindowManager.LayoutParams params = wi.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assignment replaces every existing window flag, leaving only FLAG_NOT_TOUCH_MODAL, so
        // touches outside the card reach windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wi.setAttributes(params);
        // The base class never creates the presenter itself, so it is created here when absent.
        if (presenter == null) {
            presenter = createPresenter();
        }
        final HeadsUpPresenter presenter = (HeadsUpPresenter) this.presenter;
        Intent intent = getIntent();
        HeadsUpInfo headsUpInfo = null;
        if (intent != null) {
            Parcelable temp = intent.getParcelableExtra("rawData");
            // Card data lives in an Intent nested under "rawData"; inside it, "activeData" is a
            // string parsed by ExtraParser, while the bitmaps are read from the nested intent
            // itself.
            if (temp != null && temp instanceof Intent) {
                Intent dataIntent = (Intent) temp;
                String extraData = dataIntent.getStringExtra("activeData");
                if (!TextUtils.isEmpty(extraData)) {
                    headsUpInfo = new HeadsUpInfo();
                    // Defaults apply when a key is absent: cardType 0 and canCancel 1.
                    headsUpInfo.cardType = ExtraParser.getInt(extraData, "cardType", 0);
                    headsUpInfo.logoBitmap = ExtraParser.getBitmap(dataIntent, "logo_bmp",
                            HeadsUpManager.getInstance().getDefaultLogo());
                    headsUpInfo.picBitmap = ExtraParser.getBitmap(dataIntent, "pic_bmp",
                            HeadsUpManager.getInstance().getDefaultPic());
                    headsUpInfo.appTitle = ExtraParser.getString(extraData, "appTitle");
                    if (TextUtils.isEmpty(headsUpInfo.appTitle)) {
                        headsUpInfo.appTitle = HeadsUpManager.getInstance().getDefaultAppTitle();
                    }
                    headsUpInfo.pushTitle = ExtraParser.getString(extraData, "pushTitle");
                    headsUpInfo.comment = ExtraParser.getString(extraData, "comment");
                    headsUpInfo.like = ExtraParser.getString(extraData, "like");
                    headsUpInfo.pushScheme = ExtraParser.getString(extraData, "pushScheme");
                    headsUpInfo.canCancel = ExtraParser.getInt(extraData, "canCancel", 1);
                }
            }
        }
        // The card is shown only when the presenter allows it, the data was decoded, and
        // pushScheme is non-empty; the other text fields may be empty.
        if (!presenter.canShow() || headsUpInfo == null || TextUtils.isEmpty(headsUpInfo.pushScheme)) {
            presenter.dismiss();
            Log.d("HeadsUpPresenter", "decode info error...");
            HeadsUpManager.HeadsUpListener listener = HeadsUpManager.getInstance().listener;
            // The event is reported only when a listener is registered.
            if (listener != null) {
                listener.onHeadsUpEvent(-1, -1003, null);
                HeadsUpReporter.reportEvent(-1, -1003);
            }
            return;
        }

        HeadsUpView view = new HeadsUpView(presenter.getHost().getActivity(), headsUpInfo, presenter);
        // The host is this activity, so this reaches addContentView below and replaces the
        // content.
        presenter.getHost().addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Uses setContentView, so any earlier content is replaced rather than added to.
        setContentView(view, params);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        android.util.Log.d("HeadsUpActivity", "heads is is showing...");
        HeadsUpManager.HeadsUpListener listener = HeadsUpManager.getInstance().listener;
        if (listener != null) {
            listener.onHeadsUpEvent(-1, -1004, null);
            HeadsUpReporter.reportEvent(-1, -1004);
        }
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    protected void onStop() {
        android.util.Log.d("HeadsUpActivity", "onStop");
        // The flag makes onStop call finish at most once.
        if (!finishedOnStop) {
            finish();
            finishedOnStop = true;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        android.util.Log.d("HeadsUpActivity", "onKeyDown[" + keyCode + "][" + event + "]");
        // Back finishes the activity, but the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The isFinishing check stops repeated calls from finishing again or overriding the
        // transition twice.
        if (!isFinishing()) {
            super.finish();
            overridePendingTransition(R.anim.function_no_anim, R.anim.function_no_anim);
        }
    }

    @Override
    public final Presenter createPresenter() {
        return new HeadsUpPresenter(this);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }
}
