/*
 * Shows a dialog that renders a QR code for a news item's link and lets the user save it to
 * external storage as a PNG. show() packs the link, title and id into arguments, and
 * onCreateDialog picks a landscape or portrait layout. onActivityCreated then binds views, starts
 * background QR generation, installs the save handler and positions the window. Generation results
 * come back through a callback and are applied on the main thread. Saving draws the QR container
 * into a bitmap, writes it on a background thread, asks the media scanner to index the file, shows
 * a toast and dismisses the dialog.
 */
package com.tencent.reading.rss.channels.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.QBTask;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Fragment for saving QR code
 */
public class SaveQrCodeDialogFragment extends BaseDialogFragment {

    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/Picture/";

    /**
     * These view fields are null until bindViews runs from onActivityCreated.
     */
    public RelativeLayout qrContainer;
    public ImageView qrImageView;
    public ImageView loadingView;
    public TextView saveButton;
    public TextView tipText;

    /**
     * Filled from the "article_list" argument and sent as element info when the save button is
     * clicked.
     */
    public String articleId;
    private TextView titleView;

    /**
     * Create a new dialog instance
     *
     * @param args the arguments to set
     * @return Fragment instance with the arguments
     */
    private static SaveQrCodeDialogFragment newInstance(Bundle args) {
        SaveQrCodeDialogFragment dialog = new SaveQrCodeDialogFragment();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    /**
     * Does nothing unless context is an Activity and item is non-null. The link is the share URL,
     * or the plain URL when the share URL is empty. Showing allows state loss, so it can still be
     * committed after the activity has saved its state.
     */
    public static void show(Context context, Item item) {
        if (context instanceof Activity && item != null) {
            final FragmentManager manager = ((Activity) context).getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("link", TextUtils.isEmpty(item.getShareUrl()) ? item.getUrl() : item.getShareUrl());
            bundle.putString("title", item.getTitle());
            bundle.putString("article_list", item.getId());
            final SaveQrCodeDialogFragment fragment = SaveQrCodeDialogFragment.newInstance(bundle);
            fragment.showAllowingStateLoss(manager, "SaveQrCodeDialogFragment");
        }
    }

    /**
     * Needs getDialog() to already hold its content view, which is why it only runs from
     * onActivityCreated.
     */
    private void bindViews(Bundle args) {
        titleView = getDialog().findViewById(R.id.qr_code_title);
        qrImageView = getDialog().findViewById(R.id.qr_image);
        saveButton = getDialog().findViewById(R.id.save_to_album);
        qrContainer = getDialog().findViewById(R.id.qr_code_image);
        tipText = getDialog().findViewById(R.id.go_to_landing_page);
        loadingView = getDialog().findViewById(R.id.qr_loading);

        Animation rotateAnimation = AnimationUtils.loadAnimation(getDialog().getContext(), R.anim.loading_rotate);
        loadingView.setAnimation(rotateAnimation);

        // Missing arguments become empty strings, which skips QR generation and leaves the
        // layout's default title.
        final String qrLink = args == null ? "" : args.getString("link");
        final String title = args == null ? "" : args.getString("title");
        articleId = args != null ? args.getString("article_list") : "";

        // Hidden until a QR bitmap arrives, so the user cannot save an empty container.
        saveButton.setVisibility(View.GONE);

        // With no link, the loading view stays visible and saving is never offered.
        if (!StringUtils2.isEmpty(qrLink)) {
            // The background callable itself returns null. The bitmap instead arrives through
            // QRCodeCallback, and each branch posts to the main thread because views may only be
            // touched there.
            QBTask.callInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    // The QR size is 165 dp converted to pixels for the current screen density.
                    QRCodeHelper.createQrBitmap(qrLink,
                            DeviceUtils2.dipToPx(165),
                            new QRCodeCallback() {
                                @Override
                                public void onError() {
                                    QBTask.callInMainThread(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            tipText.setText("加载失败，请重试。");
                                            return null;
                                        }
                                    });
                                }

                                @Override
                                public void onResult(final Bitmap bitmap, final boolean success, final String url) {
                                    QBTask.callInMainThread(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            // On failure only the tip text changes. The loading
                                            // view and the hidden save button stay as they were.
                                            if (!success) {
                                                tipText.setText("加载失败，请重试。");
                                            } else {
                                                // On success the save button and QR image replace
                                                // the tip text and loading indicator.
                                                saveButton.setVisibility(View.VISIBLE);
                                                tipText.setVisibility(View.GONE);

                                                loadingView.setVisibility(View.GONE);
                                                qrImageView.setVisibility(View.VISIBLE);
                                                qrImageView.setImageBitmap(bitmap);
                                            }
                                            return null;
                                        }
                                    });
                                }
                            });
                    return null;
                }
            });
        }

        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setSaveClickListener() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UserActionReporter.create().setArea("qr_code")
                        .setRef(ParamsFactory.createParams100201())
                        .setElementInfo(ElementInfoFactory.buttonElement("save_qr_code", articleId == null ? "" : articleId))
                        .send();

                // Renders the whole container rather than only the QR image, so the saved picture
                // includes the surrounding layout. RGB_565 has no alpha channel, so the canvas is
                // painted white first to give transparent areas a white background. The container
                // must already be laid out with non-zero size, because createBitmap rejects zero
                // dimensions.
                final Bitmap bitmap = Bitmap.createBitmap(qrContainer.getWidth(), qrContainer.getHeight(), Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                qrContainer.draw(canvas);

                String fileName;
                // The timestamp has one-second resolution, so two saves within the same second
                // reuse a file name and the later one overwrites the earlier.
                final String datePrefix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                if (datePrefix != null) {
                    fileName = "快报二维码" + datePrefix + ".png";
                } else {
                    fileName = "快报二维码" + System.currentTimeMillis() + ".png";
                }
                final String finalFileName = fileName;
                // The file write runs off the main thread. The continuation receives its boolean
                // result and shows the toast.
                QBTask.callInBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return saveBitmapToFile(bitmap, SAVE_DIR, finalFileName, v.getContext());
                    }
                }).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(final QBTask<Boolean> task) throws Exception {
                        // A null result leaves the dialog open and shows no toast.
                        if (task.getResult() == null) {
                            return null;
                        }
                        if (task.getResult()) {
                            ToastHelper.getInstance().showPlain("保存成功");
                        } else {
                            ToastHelper.getInstance().showDefault("保存失败");
                        }
                        // Reached after both success and failure, so one save attempt always ends
                        // the dialog unless the result was null.
                        dismiss();
                        return null;
                    }
                }, 6);
                // Reports the click to the event collector right after scheduling the save,
                // without waiting for it to finish.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Makes the dialog full width and as tall as its content. Outside multi-window mode it is
     * pinned to the bottom with a fixed offset. In multi-window mode gravity and position stay as
     * the dialog style sets them.
     */
    private void adjustWindowLayout() {
        Dialog dialog = this.getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = -2; // WRAP_CONTENT
                params.width = -1; // MATCH_PARENT
                if (!DeviceUtils2.isInMultiWindowMode(getActivity())) {
                    params.x = 0;
                    params.y = -1000;
                    params.gravity = Gravity.BOTTOM;
                }
                // The attributes are changed in place, so this call is what applies them to the
                // window.
                dialog.onWindowAttributesChanged(params);
            }
        }
    }

    /*
     * Fragment lifecycle override
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after super so the dialog created in onCreateDialog already exists when views are
        // looked up.
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * bindViews must come first, because setSaveClickListener dereferences saveButton, which it
     * assigns.
     */
    private void setupViews() {
        bindViews(getArguments());
        setSaveClickListener();
        adjustWindowLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is chosen only when the dialog is created, so turning to landscape closes the
        // dialog instead of rebuilding it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.dismiss();
        }
    }

    /*
     * Create the dialog with the layout for the current orientation
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity context = getActivity();

        // Back press and touches outside the dialog both cancel it.
        final Dialog dialog = new ReportDialog(context, R.style.dialog_simple_style);
        int orientation = getResources().getConfiguration().orientation;
        dialog.setContentView(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? R.layout.qr_code_dialog_landscape_layout
                : R.layout.qr_code_dialog_portrait_layout);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns false without writing when any input is null, the bitmap is recycled, or the
     * directory cannot be created. Otherwise it writes a PNG, where the quality argument has no
     * effect because PNG is lossless, and broadcasts a media scan so gallery apps can see the
     * file. Any Throwable deletes the partial file, closes the stream and returns false.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String path, String bitName, Context context) {
        FileOutputStream fos = null;
        if (bitmap == null || path == null || bitName == null || bitmap.isRecycled()) {
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
            file = new File(path, bitName);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            Uri uri = Uri.fromFile(file);
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Throwable t) {
            try {
                t.printStackTrace();
                File f = new File(path, bitName);
                if (f.exists()) {
                    f.delete();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        // On the success path the stream is closed here. A close failure is only logged, and the
        // method still returns true.
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
}
