/*
 * Shows a search-box easter egg as a GIF. loadEgg downloads the egg's icon URL to a file and reads
 * its bytes in a background task, then showEgg builds a GifDrawable on the main thread and sizes
 * the view to a fixed height. The singleton shares eggId (the id of the egg last shown) and hidden
 * across these steps. A repeated egg is therefore skipped, and a hideEgg call made during the
 * download stops the later display.
 */
package com.tencent.reading.module.home.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.task.QBTask;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.hotword.IHotword;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsEgg;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * 搜索框彩蛋，接入的gif类型的彩蛋。
 * 这里sIcon配的是icon URL
 */
public class SearchEggGifLoader {

    /**
     * Id of the egg last shown; loadEgg and showEgg skip an egg with this id.
     */
    public int eggId;

    //hideEgg后为true，此时不再显示彩蛋
    public boolean hidden;
    /**
     * Icon size and horizontal offset are read once from dimension resources when the singleton is
     * created; the offset is negated, so it shifts the view left.
     */
    public int iconHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165823);
    public int iconWidth = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165746);
    public int iconOffsetX = -AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165611);

    private SearchEggGifLoader() {
    }

    public static final SearchEggGifLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void onEggClick(SmartBox_HotWordsEgg egg) {
        if (egg != null) {
            HotWordManager.getInstance().reportEggEvent(egg, IHotword.EggEvent.CLICK);
        }
    }

    public void loadEgg(final SmartBox_HotWordsEgg egg, final SearchGifImageView view) {
        hidden = false;
        // The egg is dropped when it has no icon URL, when there is no view, or when it is already
        // the egg shown; hidden is cleared even then.
        if (egg == null || TextUtils.isEmpty(egg.sIcon) || view == null || eggId == egg.iId) {
            return;
        }
        downloadIcon(egg.sIcon, new EggIconCallback() {
            @Override
            public void onLoaded(final File file) {
                QBTask.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        byte[] data = readFileBytes(file);
                        if (data != null && data.length > 0) {
                            showEgg(egg, data, view);
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void showEgg(final SmartBox_HotWordsEgg egg, final byte[] data, final SearchGifImageView view) {
        QBTask.callInMainThread(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Checked again on the main thread because hideEgg or another egg may have run
                // while the file was downloading and being read.
                if (!hidden && eggId != egg.iId) {
                    eggId = egg.iId;
                    GifDrawable gif = new GifDrawable(data);
                    view.setGifDrawable(gif);
                    view.setImageDrawable(null);
                    view.setStayAtLastFrame(true);

                    RelativeLayout.LayoutParams lpAds = null;
                    GifDrawable gifDrawable = view.getGifDrawable();
                    if (gifDrawable != null) {
                        float calHeight = iconHeight;
                        if (calHeight > 0) {
                            // Height is fixed at iconHeight and width keeps the GIF's aspect
                            // ratio. For example, a 120x60 GIF with iconHeight 30 gives scale 2
                            // and width 60; a non-positive scale or intrinsic width falls back to
                            // iconWidth.
                            float scale = gifDrawable.getIntrinsicHeight() / calHeight;
                            float calWidth = scale <= 0 || gifDrawable.getIntrinsicWidth() <= 0 ? iconWidth : gifDrawable.getIntrinsicWidth() / scale;
                            gifDrawable.setLoopLimit(1);
                            lpAds = new RelativeLayout.LayoutParams((int) calWidth, (int) calHeight);
                        }
                    }
                    // The view is shown and the exposure is reported only when layout params were
                    // made, meaning a drawable exists and iconHeight is positive.
                    if (lpAds != null) {
                        view.setLayoutParams(lpAds);
                        if (SearchBoxStyle.isStyleDefault()) {
                            view.setTranslationX(iconOffsetX);
                        }
                        view.setVisibility(View.VISIBLE);
                        view.resumeGif();
                        HotWordManager.getInstance().reportEggEvent(egg, IHotword.EggEvent.EXPOSER);
                    }
                }
                return null;
            }
        });
    }

    /**
     * hidden is set even when view is null. eggId is left as is, so loadEgg for the same egg id
     * still returns early afterwards.
     */
    public void hideEgg(final SearchGifImageView view, boolean forceClear) {
        hidden = true;
        if (view == null) {
            return;
        }
        if (forceClear) {
            view.detachGif();
            view.releaseGif();
            view.setVisibility(View.GONE);
        }
    }

    public void downloadIcon(String url, final EggIconCallback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }

        ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext())
                .setPriority(Priority.HIGH)
                .load(url))
                .asFile()
                .subscribe(new Consumer<File>() {

                    @Override
                    public void accept(File file) throws Exception {
                        // A null or missing file is treated the same as a load error: onFailed is
                        // called.
                        if (file == null || !file.exists()) {
                            callback.onFailed();
                        } else {
                            callback.onLoaded(file);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailed();
                    }
                });

    }

    public byte[] readFileBytes(File file) {
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Reads the whole file in 1 KB chunks. Any failure returns null after the stream is
            // closed in the finally block.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public interface EggIconCallback {
        public void onLoaded(File file);

        public void onFailed();
    }

    private final static class SingletonHolder {
        public static final SearchEggGifLoader INSTANCE = new SearchEggGifLoader();
    }

}
