/*
 * Entry transition for a page launched by an intent that carries the item and its title line
 * count. The target is a full-width 16:9 box placed below the status bar and the title. The image
 * load also waits for a ViewHolder posted on the event bus and keeps its view as an overlay, which
 * slides vertically from the source offset into place while the image grows.
 */
package com.tencent.reading.utils.transition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class  IntentTransition extends BaseTransition<Intent>{
    public View overlayView;

    @Override
    protected Observable<Bitmap> loadBitmap(LifeCycleBaseFragmentActivity activity, ImageRequest imageRequest) {
        // zipWith pairs the first bitmap with the first ViewHolder event, so the bitmap reaches
        // start3 only after both have arrived; a missing event ends in start3's timeout fallback.
        Observable<ViewHolder> viewEvent = EventBus.getInstance().toObservable(ViewHolder.class);
        return super.loadBitmap(activity, imageRequest).zipWith(viewEvent, new BiFunction<Bitmap, ViewHolder, Bitmap>() {

            @Override
            public Bitmap apply(Bitmap bitmap, Transition2.ViewHolder viewHolder) throws Exception {
                overlayView = viewHolder.view;
                return bitmap;
            }
        });
    }

    @Override
    public void setItem(Intent intent) {

        // Without extras, item and params keep their previous values.
        if (intent != null && intent.getExtras() != null) {
            final Bundle extras = intent.getExtras();
            item = (Item) extras.getParcelable("com.tencent.reading.detail");
            int mTitleLines = extras.getInt("txt_lines", 1);
            boolean immersiveDragStype = intent.getExtras().getBoolean("immersive_video_drag_stype", false);

            params = new TransitionParams();
            // Top equals an optional 22dp for the immersive drag style, plus the status bar, plus
            // 34dp, plus 24dp per title line; for 2 lines, no immersive style, a 60px bar and
            // density 3, that is 60+102+144 = 306px. Left stays 0.
            params.top = (immersiveDragStype ? DeviceUtils2.dipToPx(22) : 0) + ImmersiveHelper.statusBarHeight +
                    DeviceUtils2.dipToPx(34) + DeviceUtils2.dipToPx(24) * mTitleLines;
            params.width = ScreenSizeHolder.primaryDimension;
            // 0.5625 is 9/16, giving a 16:9 box; a width of 1080 gives 607 after truncating 607.5.
            params.height = (int) (ScreenSizeHolder.primaryDimension * 0.5625f);
        }

    }

    @Override
    protected void startImageAnimation(ImageView img, int bitmapWidth, int bitmapHeight, int startLeft, int endLeft,
                                       int startTopY, int endLTopY, int startWidth, int endWidth, int startHeight, int
                                               endHeight, TransitionParams params) {
        super.startImageAnimation(img, bitmapWidth, bitmapHeight, startLeft, endLeft, startTopY, endLTopY, startWidth,
                endWidth, startHeight, endHeight, params);
        // The overlay starts offset by the gap between the source top and the target top; a source
        // top of 900 and a params.top of 306 start it 594px lower. It then slides to 0 over a
        // fixed 300 ms, whatever duration is set. overlayView was set by the zip before the bitmap
        // arrived here.
        int startTop = startTopY - params.top;
        overlayView.setTranslationY(startTop);
        overlayView.animate().alpha(1.0f).setStartDelay(0).
                translationY(0).
                setInterpolator(createInterpolator())
                .setDuration(300L).start();
    }
}
