/*
 * Turns a string in a given typeface into a bitmap, reusing the shared icon cache. loadBitmap
 * concatenates a cache lookup with a deferred render and keeps the first present bitmap, so on a
 * hit the render is never subscribed. The render puts a TextView, optionally painted with a linear
 * gradient, into a FrameLayout. It converts the layout to a bitmap and stores it under the same
 * key the lookup used.
 */
package com.tencent.reading.iconfont.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.iconfont.cache.IconFontCache;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class GlyphRenderer {

    /**
     * The constructor fills it with 0 to 3.
     */
    public final ArrayList<Integer> modes = new ArrayList<>();

    public static GlyphRenderer getInstance() {
        return GlyphRenderer.Holder.INSTANCE;
    }

    private GlyphRenderer() {
        modes.add(0);
        modes.add(1);
        modes.add(2);
        modes.add(3);
    }

    public Observable<Optional<Bitmap>> getCached(String key) {
        return IconFontCache.getInstance().getCached(key);
    }

    public Observable<Bitmap> render(Context context, Typeface typeface, String string, int normalColor, float textSize) {
        // Single-colour glyph; with no gradient the isVertical flag has no effect.
        return loadBitmap(context, typeface, string, normalColor, null, textSize, false);
    }

    public Observable<Bitmap> loadBitmap(final Context context, final Typeface typeface, final String string, final int normalColor, final int[] gradientColor, final float textSize, final boolean isVertical) {
        // Both sources emit Optionals. filter drops the absent ones, and take(1) completes after
        // the first bitmap. With a null context or typeface, or empty text, the result completes
        // without emitting anything.
        return Observable.concat(
                getCached(IconFontCache.getInstance().buildKey(string, normalColor, gradientColor, textSize)),
                renderText(context, typeface, string, normalColor, gradientColor, textSize, isVertical)
        ).filter(new Predicate<Optional<Bitmap>>() {
            @Override
            public boolean test(Optional<Bitmap> bitmapOptional) throws Exception {
                return bitmapOptional.isPresent();
            }
        }).map(new Function<Optional<Bitmap>, Bitmap>() {
            @Override
            public Bitmap apply(Optional<Bitmap> bitmapOptional) throws Exception {
                return bitmapOptional.get();
            }
        }).take(1);
    }

    private Observable<Optional<Bitmap>> renderText(final Context context, final Typeface typeface, final String string, final int normalColor, final int[] gradientColor, final float textSize, final boolean isVertical) {
        // Deferred so no views are created until subscription, which concat reaches only on a
        // cache miss.
        return Observable.defer(new Callable<Observable<Optional<Bitmap>>>() {
            @Override
            public Observable<Optional<Bitmap>> call() throws Exception {
                // Missing inputs give an empty Optional instead of an error, and loadBitmap
                // filters it out.
                if (context == null || typeface == null || StringFormatUtils.isEmpty(string)) {
                    return Observable.just(Optional.<Bitmap>empty());
                }
                ViewGroup.LayoutParams fontParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setTypeface(typeface);
                textView.setLayoutParams(fontParams);
                textView.setText(string);
                textView.setTextColor(normalColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setGravity(Gravity.CENTER);

                if (gradientColor != null && gradientColor.length >= 2) {
                    // Measured unconstrained so the gradient spans the text's natural width or
                    // height.
                    textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    Shader shader;
                    if (isVertical) {
                        // Null positions spread the colours evenly; CLAMP repeats the end colours
                        // beyond the measured span.
                        shader = new LinearGradient(0, 0, 0, textView.getMeasuredHeight(), gradientColor, null, Shader.TileMode.CLAMP);
                    } else {
                        shader = new LinearGradient(0, 0, textView.getMeasuredWidth(), 0, gradientColor, null, Shader.TileMode.CLAMP);
                    }
                    textView.getPaint().setShader(shader);
                }


                FrameLayout layout = new FrameLayout(context);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                layout.addView(textView);
                if (StringFormatUtils.isEmpty(string)) {
                    return Observable.just(Optional.<Bitmap>empty());
                }
                // Built from the same arguments as the lookup key in loadBitmap, so a later call
                // with identical text, colours and size hits the cache.
                String cacheKey = IconFontCache.getInstance().buildKey(string, normalColor, gradientColor, textSize);

                Optional<Bitmap> bitmap = Optional.of(ViewBitmaps.toBitmap(layout));
                IconFontCache.getInstance().put(cacheKey, bitmap);

                return Observable.just(bitmap);
            }
        });
    }

    private static final class Holder {
        private static final GlyphRenderer INSTANCE = new GlyphRenderer();
    }
}
