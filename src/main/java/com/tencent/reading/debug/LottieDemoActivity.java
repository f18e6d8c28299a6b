/*
 * Debug player for Lottie animations, loaded either from the app's "lottie" assets folder or from
 * remote URLs listed by RemoteLottieSource. Both pickers feed a LottieComposition into one
 * LottieAnimationView. Asset files go through setupComposition, which chooses an image folder and
 * scale per file and leaves playback stopped; remote files are set directly and start playing. The
 * progress seek bar follows playback and scrubs when paused, and the scale seek bar maps its value
 * to a scale by dividing by maxScale. The loop and play buttons keep their activated state in step
 * with the view.
 */
package com.tencent.reading.debug;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.FrameworkPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LottieDemoActivity extends BaseActivity implements View.OnClickListener, FrameworkPage {

    private final String assetFolder = "lottie";
    private LottieAnimationView animationView;
    private ImageButton loopButton;
    private ImageButton playButton;
    private ImageButton loadAssetButton;
    private SeekBar progressSeekBar;
    private SeekBar scaleSeekBar;
    private TitleBar titleBar;
    private LinearLayout instructionsLayout;
    private TextView scaleText;
    private TextView downloadLabel;
    /**
     * Divisor between the scale seek bar and the view scale: progress 25 gives scale 0.5, and a
     * scale of 1.0 appears as progress 50.
     */
    private float maxScale = 50f;
    private Handler mainHandler;

    /**
     * Supplies remote animation names and their URLs when the download label is clicked.
     */
    private RemoteLottieSource remoteLotties = new RemoteLottieSource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);

        initialize();
    }

    private void initialize() {
        disableSlide(true);
        // Main-looper handler used to post UI updates from listener callbacks.
        mainHandler = new Handler(Looper.getMainLooper());

        findViews();
        setListeners();

        // Runs the loop toggle once through onClick. This flips the button's initial activated
        // state and applies it to the view before any animation is loaded.
        loopButton.performClick();


        // 沉浸
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void findViews() {
        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        loopButton = (ImageButton) findViewById(R.id.loop);
        playButton = (ImageButton) findViewById(R.id.play);
        loadAssetButton = (ImageButton) findViewById(R.id.loadAsset);
        progressSeekBar = (SeekBar) findViewById(R.id.seekBar_progress);
        // 10 dp of padding on the left and right, none vertically.
        progressSeekBar.setPadding(
                DisplayUtils.dp2px(10),
                0,
                DisplayUtils.dp2px(10),
                0
        );
        scaleSeekBar = (SeekBar) findViewById(R.id.seekBar_scale);
        scaleSeekBar.setPadding(
                DisplayUtils.dp2px(10),
                0,
                DisplayUtils.dp2px(10),
                0
        );
        scaleText = (TextView) findViewById(R.id.scaleText);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        instructionsLayout = (LinearLayout) findViewById(R.id.instructions);
        downloadLabel = (TextView) findViewById(R.id.download_lottie);
    }

    private void setListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                // Each click handler forwards the view to EventCollector after doing its own work,
                // as onClick does below.
                EventCollector.getInstance().onViewClicked(v);
            }
        });


        loopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        loadAssetButton.setOnClickListener(this);
        downloadLabel.setOnClickListener(this);

        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Drives the progress bar as a percentage: an animated fraction of 0.37 sets
                // progress 37.
                progressSeekBar.setProgress((int) (animation.getAnimatedFraction() * 100));
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress only applies while paused. During playback the bar is being set by the
                // update listener above, and feeding those values back would reset the progress it
                // just reported.
                if (!animationView.isAnimating()) {
                    animationView.setProgress(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With maxScale 50, progress 100 gives scale 2.0. The label then shows the view's
                // actual scale to two decimals.
                animationView.setScale(progress / maxScale);
                scaleText.setText(String.format(Locale.getDefault(), "%.2f", animationView.getScale()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loop:
                // The button's activated state doubles as the loop flag.
                loopButton.setActivated(!loopButton.isActivated());
                animationView.loop(loopButton.isActivated());
                break;
            case R.id.play:
                if (animationView.isAnimating()) {
                    animationView.pauseAnimation();
                    syncPlayButtonState();
                } else {
                    // A finished animation, at progress exactly 1, is rewound to 0, so resuming
                    // plays it again instead of staying on the last frame.
                    if (animationView.getProgress() == 1f) {
                        animationView.setProgress(0f);
                    }
                    animationView.resumeAnimation();
                    syncPlayButtonState();
                }
                break;
            case R.id.loadAsset:
                showAssetPicker();
                break;
            case R.id.download_lottie:
                showRemotePicker();
                break;
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Posts the update to the main handler, so the button reflects isAnimating as read when the
     * task runs, not at click time.
     */
    private void syncPlayButtonState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playButton != null) {
                    playButton.setActivated(animationView.isAnimating());
                }
            }
        });
    }

    private void showAssetPicker() {
        try {
            // Top-level .json entries are taken as-is. Any other entry is treated as a subfolder
            // and searched one level deep, so "focus" holding "redloading.json" yields
            // "focus/redloading.json". Deeper nesting is not searched.
            final String[] lottieJson1 = getResources().getAssets().list(assetFolder);

            final ArrayList<String> names = new ArrayList<>();
            for (String folder : lottieJson1) {
                if (folder.toLowerCase().endsWith(".json")) {
                    names.add(folder);
                } else {
                    String[] fileList = getResources().getAssets().list(assetFolder + "/" + folder);

                    if (fileList != null && fileList.length > 0) {
                        for (String mFileName : fileList) {
                            if (mFileName.toLowerCase().endsWith(".json")) {
                                names.add(folder + "/" + mFileName);
                            }
                        }
                    }
                }
            }

            // The array is sized exactly, and its order matches names, so a dialog index maps back
            // through names.get(i).
            String[] lottieJson = new String[names.size()];

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.ds)
                    .setItems(names.toArray(lottieJson), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            final String path = names.get(i);
                            // Loads asynchronously. A null composition means the load failed, and
                            // a toast is posted to the main thread instead.
                            LottieComposition.Factory.fromAssetFileName(LottieDemoActivity.this, assetFolder + "/" + path, new OnCompositionLoadedListener() {
                                @Override
                                public void onCompositionLoaded(LottieComposition composition) {
                                    if (composition == null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastHelper.getInstance().showToast("加载失败");
                                            }
                                        });
                                    } else {
                                        setupComposition(composition, path);
                                    }
                                }
                            });
                        }
                    })
                    .create();
            dialog.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showRemotePicker() {
        try {
            // Any exception from the source is printed, and then no dialog is shown.
            final List<String> names = remoteLotties.getNames();

            String[] lottieJson = new String[names.size()];

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.ds)
                    .setItems(names.toArray(lottieJson), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            final String mName = names.get(i);
                            // The chosen name is resolved to its URL only at click time.
                            final String path = remoteLotties.getUrl(mName);
                            loadRemoteAnimation(path);
                        }
                    })
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRemoteAnimation(String url) {
        // On success the instructions are hidden, progress is reset and the view starts playing at
        // once, unlike asset loads, which wait for the play button.
        LottieCompositionFactory
                .fromUrl(this, url)
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        instructionsLayout.setVisibility(View.GONE);
                        progressSeekBar.setProgress(0);

                        animationView.setComposition(composition);
                        scaleText.setText(String.format(Locale.getDefault(), "%.2f", animationView.getScale()));
                        // Writes the scale back onto the bar, which fires its listener and
                        // reapplies progress / maxScale. The int truncation can shift it slightly:
                        // scale 0.33 becomes progress 16, which is reapplied as 0.32.
                        scaleSeekBar.setProgress((int) (animationView.getScale() * maxScale));
                        animationView.playAnimation();
                    }
                })
                .addFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable error) {
                    }
                });
    }

    private void setupComposition(LottieComposition composition, String demo) {

        // Chooses an image asset folder by exact relative path. The last two branches also enable
        // merge paths and start at half scale; any other file gets no folder.
        if (demo.equals("focus/redloading.json")) {
            animationView.setImageAssetsFolder("images/focus");
        } else if (demo.equals("focus/whiteloading.json")) {
            animationView.setImageAssetsFolder("images/focus/unsub");
        } else if (demo.equals("video/video_like.json")) {
            animationView.setImageAssetsFolder("images/video_like");
            animationView.enableMergePathsForKitKatAndAbove(true);
            animationView.setScale(0.5f);
        } else if (demo.equals("加速中.json") || demo.equals("加速完成.json")) {
            animationView.setImageAssetsFolder("images/speed");
            animationView.enableMergePathsForKitKatAndAbove(true);
            animationView.setScale(0.5f);
        } else {
            animationView.setImageAssetsFolder(null);
        }

        // An animation that needs images but has no folder is rejected with a toast. The view
        // keeps its previous composition, though the folder and scale set above stay applied.
        if (composition.hasImages() && TextUtils.isEmpty(animationView.getImageAssetsFolder())) {
            ToastHelper.getInstance().showLongToast("This animation has images and no image folder was set");
            return;
        }

        instructionsLayout.setVisibility(View.GONE);
        // Resets the progress bar before the new composition is set, then syncs the scale label
        // and bar to the view; playback is not started here.
        progressSeekBar.setProgress(0);
        animationView.setComposition(composition);
        scaleText.setText(String.format(Locale.getDefault(), "%.2f", animationView.getScale()));
        scaleSeekBar.setProgress((int) (animationView.getScale() * maxScale));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the activity is no longer visible.
        animationView.cancelAnimation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
