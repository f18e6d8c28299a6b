/*
 * Renders characters of an icon font bundled as an asset into bitmaps and shows them as a
 * state-dependent image, where normal, pressed, selected and selected-pressed each have their own
 * code, color and size. Values come from XML attributes or setters, and each loading setter ends
 * in loadBitmaps, which bumps a generation counter, fills pressed defaults through applyDefaults
 * and merges one GlyphRenderer observable per state index. A bitmap is stored in its drawable
 * field only while its generation is current, and once the merged stream completes
 * applyStateDrawable wraps the four fields in a StateListDrawable. The typeface and the
 * loadEnabled switch are static, so all instances share them.
 */
package com.tencent.reading.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.reading.iconfont.render.GlyphRenderer;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.color.ColorHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class IconFont extends AppCompatImageView {
    /**
     * Static, so once any instance fails to read its attributes, loadBitmaps returns at once for
     * every IconFont in the process.
     */
    private static boolean loadEnabled = true;
    /**
     * One rendered bitmap per state; getMergedObservable fills these for indices 0 to 3 in this
     * order: normal, pressed, selected, selected-pressed.
     */
    public BitmapDrawable normalDrawable;
    public BitmapDrawable pressedDrawable;
    public BitmapDrawable selectedDrawable;
    public BitmapDrawable selectedPressedDrawable;
    public String iconCode;
    public String pressedCode;
    public String selectedCode;
    public String selectedPressedCode;
    public float iconSize;
    public float pressedSize;
    public float selectedSize;
    public float selectedPressedSize;
    public int iconColor;
    public int pressedColor;
    public int selectedColor;
    public int selectedPressedColor;
    /**
     * Cached for the whole process by loadTypeface; only the first instance reads the asset.
     */
    private static Typeface typeface;

    /**
     * Holds either the StateListDrawable built by applyStateDrawable or the wrapper made by
     * setSimpleImage; getIconDrawable returns it and verifyDrawable accepts it.
     */
    private Drawable simpleDrawable;
    private OnIconFontTouchListener touchListener;
    private boolean forceSync;
    private int gradientStartColor;
    private int gradientEndColor;
    private boolean gradientFlag;
    /**
     * 是否处理 pressed 状态
     */
    private boolean needPressedState = true;

    /**
     * 为 true 时 pressed 颜色与普通颜色相同
     */
    private boolean removePressMask;

    /**
     * Bumped on each load; bitmaps and completion callbacks carrying an older value are dropped,
     * so only the latest setter call reaches the screen.
     */
    private int loadGeneration;

    /**
     * This constructor reads no attributes but loads the typeface. Codes start null, sizes 0
     * and colors 0, so nothing is drawn until a setter supplies a code.
     */
    public IconFont(Context context) {
        super(context);
        try {
            this.loadTypeface();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    public IconFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads attributes before init, so the first load already sees the XML codes, colors and
     * sizes.
     */
    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        System.nanoTime();
        loadAttributes(context, attrs);
        System.nanoTime();
        init();
        System.nanoTime();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        try {
            this.loadTypeface();
        } catch (Exception e) {
            // A failed typeface load is retried once; a second failure is only printed, and
            // loading continues with a null typeface.
            try {
                this.loadTypeface();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconFont);

        if (ta == null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.IconFont);
        }

        try {
            iconCode = ta.getString(0);
            // iconSize is -1 when the attribute is absent, and the other three sizes fall back to
            // iconSize truncated to int.
            iconSize = ta.getDimensionPixelSize(11, -1);

            // Without a color attribute the icon is opaque black.
            iconColor = ta.getColor(4, 0xff000000);
            pressedCode = ta.getString(1);
            pressedSize = ta.getDimensionPixelSize(12, (int) iconSize);

            // Pressed defaults to the icon color, while selected and selected-pressed default to
            // the pressed color. Example: only iconColor set gives all four the same color;
            // applyDefaults later swaps pressedColor for a ColorHelper variant when
            // needPressedState holds, but selectedColor keeps the original.
            pressedColor = ta.getColor(7, iconColor);

            selectedCode = ta.getString(2);
            selectedSize = ta.getDimensionPixelSize(13, (int) iconSize);
            selectedColor = ta.getColor(8, pressedColor);
            selectedPressedCode = ta.getString(3);
            selectedPressedSize = ta.getDimensionPixelSize(14, (int) iconSize);
            selectedPressedColor = ta.getColor(9, pressedColor);

            // Without gradient attributes start and end both equal iconColor, and
            // createBitmapObservable treats equal colors as no gradient.
            gradientStartColor = ta.getColor(10, iconColor);
            gradientEndColor = ta.getColor(5, gradientStartColor);
            gradientFlag = ta.getBoolean(6, false);

        } catch (Exception e) {
            // Clears the static switch, which stops loading for every instance, not just this one.
            loadEnabled = false;
        }

        ta.recycle();
    }

    private void init() {
        System.currentTimeMillis();
        loadBitmaps();
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // Lets invalidation requests from the drawable this view registered as callback in
        // applyStateDrawable reach the view.
        if (dr == simpleDrawable) {
            return true;
        }
        return super.verifyDrawable(dr);
    }

    @Override
    protected void drawableStateChanged() {
        if (simpleDrawable != null && simpleDrawable.isStateful()) {
            // Pushes the view's pressed and selected state into the StateListDrawable so it
            // switches to the matching bitmap.
            simpleDrawable.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    private void loadBitmaps() {
        if (!loadEnabled) {
            return;
        }

        // With no code in any state nothing is rendered and the current image stays as it is.
        if (TextUtils.isEmpty(iconCode) && TextUtils.isEmpty(pressedCode)
                && TextUtils.isEmpty(selectedCode) && TextUtils.isEmpty(selectedPressedCode)) {
            return;
        }

        final int generation;
        synchronized (this) {
            // Taken under the same lock as the bitmap assignments in getMergedObservable, so a
            // newer load is seen before an older bitmap can be stored.
            generation = ++loadGeneration;
        }

        // takeLast(1) waits for the merged stream to complete and emits only its last item, so
        // applyStateDrawable runs once after every state bitmap is assigned. If the stream errors,
        // only the error consumer runs and no drawable is applied.
        getMergedObservable()
                .takeLast(1)
                .compose(new ObservableTransformer<Object, Object>() {
                    @Override
                    public ObservableSource apply(Observable observable) {
                        return subscribeIfNeeded(observable);
                    }

                    public Observable<Object> subscribeIfNeeded(Observable<Object> source) {
                        // The async path renders on an io thread and delivers on the main thread,
                        // so applyStateDrawable always touches the view there; the sync path runs
                        // everything on the calling thread.
                        return (shouldSubscribeAsync())
                                ? source.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                : source;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Skips applying when a newer loadBitmaps call has started, since that
                        // call will apply its own result.
                        if (generation == loadGeneration) {
                            applyStateDrawable();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        logError((Throwable) o);
                    }

                    public void logError(Throwable throwable) {
                        LogUploader.logDebug("devtest_iconfont", "icon font error is " + throwable.getMessage());
                    }
                });
    }

    public Observable<?> getMergedObservable() {
        // Runs defaults again so needPressedState and removePressMask set after the last setter
        // still decide the pressed color.
        applyDefaults();
        // When called from loadBitmaps this equals the value it just incremented, since the
        // increment happens before this call.
        final int generation = loadGeneration;
        // The indices listed in GlyphRenderer's modes decide which states are rendered; an index
        // outside 0 to 3 yields an empty observable.
        return Observable.fromIterable(GlyphRenderer.getInstance().modes)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object integer) throws Exception {
                        return loadForIndex((Integer) integer);

                    }

                    /**
                     * 加载对应 index 的 bitmap
                     */
                    private Observable<?> loadForIndex(final int index) {
                        final Observable<Bitmap> bitmapObservable;
                        final Consumer<Bitmap> drawableApplier;

                        // Codes, colors and sizes are read when flatMap reaches this index at
                        // subscription time, which may be on the io thread rather than when the
                        // setter ran.
                        if (index == 0 && !TextUtils.isEmpty(iconCode)) {
                            bitmapObservable = createBitmapObservable(iconCode,
                                    iconColor, iconSize);
                            drawableApplier = new Consumer() {
                                @Override
                                public void accept(Object applyNormalDrawable) throws Exception {
                                    applyNormalDrawable((Bitmap) applyNormalDrawable);
                                }

                                private void applyNormalDrawable(Bitmap bitmap) {
                                    normalDrawable = new BitmapDrawable(bitmap);
                                    normalDrawable.setTargetDensity(DeviceUtils2.getDensityDpi());
                                }
                            };
                        } else if (index == 1 && !TextUtils.isEmpty(pressedCode)) {
                            bitmapObservable = createBitmapObservable(
                                    pressedCode, pressedColor, pressedSize);
                            drawableApplier = new Consumer() {
                                @Override
                                public void accept(Object applyPressedDrawable) throws Exception {
                                    applyPressedDrawable((Bitmap) applyPressedDrawable);
                                }

                                private void applyPressedDrawable(Bitmap bitmap) {
                                    pressedDrawable = new BitmapDrawable(bitmap);
                                    pressedDrawable.setTargetDensity(DeviceUtils2.getDensityDpi());
                                }
                            };
                        } else if (index == 2 && !TextUtils.isEmpty(selectedCode)) {
                            bitmapObservable = createBitmapObservable(
                                    selectedCode, selectedColor, selectedSize);
                            drawableApplier = new Consumer() {
                                @Override
                                public void accept(Object applySelectedDrawable) throws Exception {
                                    applySelectedDrawable((Bitmap) applySelectedDrawable);
                                }

                                private void applySelectedDrawable(Bitmap bitmap) {
                                    selectedDrawable = new BitmapDrawable(bitmap);
                                    selectedDrawable.setTargetDensity(DeviceUtils2.getDensityDpi());
                                }
                            };
                        } else if (index == 3 && !TextUtils.isEmpty(selectedPressedCode)) {
                            bitmapObservable = createBitmapObservable(
                                    selectedPressedCode, selectedPressedColor, selectedPressedSize);
                            drawableApplier = new Consumer() {
                                @Override
                                public void accept(Object applySelectedPressedDrawable) throws Exception {
                                    applySelectedPressedDrawable((Bitmap) applySelectedPressedDrawable);
                                }

                                private void applySelectedPressedDrawable(Bitmap bitmap) {
                                    selectedPressedDrawable = new BitmapDrawable(bitmap);
                                    selectedPressedDrawable.setTargetDensity(DeviceUtils2.getDensityDpi());
                                }
                            };
                        } else {
                            // A state with an empty code is not rendered, so its drawable field
                            // keeps what it held before, null on the first load.
                            return Observable.empty();
                        }

                        return bitmapObservable.doOnNext(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                // Locks on the view so the generation check and the field write
                                // happen together with respect to the increment in loadBitmaps.
                                synchronized (IconFont.this) {
                                    if (generation == loadGeneration) {
                                        drawableApplier.accept(bitmap);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for every MotionEvent, including down, move and up, before the default handling
        // whose result is returned.
        if (touchListener != null) {
            touchListener.onTouch();
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldSubscribeAsync() {
        if (forceSync) {
            return false;
        }
        // Loads run synchronously only when isAtLeastKitKat is true and isAtLeastMarshmallow is
        // false; below or above that range they are async.
        return !SdkVersion.isAtLeastKitKat()
                || SdkVersion.isAtLeastMarshmallow();
    }

    /**
     * Stays in effect for every later load until changed.
     */
    public void setForceSync(boolean sync) {
        this.forceSync = sync;
    }

    /**
     * Colors and sizes are kept; an empty pressed code falls back to iconCode in applyDefaults.
     */
    public void setIconCode(String iconCode, String pressedCode) {
        this.iconCode = iconCode;
        this.pressedCode = pressedCode;
        applyDefaults();
        loadBitmaps();
    }

    /**
     * applyDefaults runs before the colors are set, so the pressed colors come from ColorHelper.
     * getMergedObservable applies defaults again before rendering, so needPressedState and
     * removePressMask still decide the final pressed color.
     */
    public void setIconCodeAndColor(String iconCode, String pressedCode,
                                    int iconColor) {
        this.iconCode = iconCode;
        this.pressedCode = pressedCode;
        applyDefaults();
        this.iconColor = iconColor;
        this.pressedColor = ColorHelper.getPressedColor(iconColor);
        this.selectedColor = this.pressedColor;
        this.selectedPressedColor = this.pressedColor;
        loadBitmaps();
    }

    /**
     * All three non-normal states get the ColorHelper pressed variant of the new color;
     * applyDefaults may still reset pressedColor to iconColor when needPressedState is false or
     * removePressMask is set.
     */
    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        this.pressedColor = ColorHelper.getPressedColor(iconColor);
        this.selectedColor = this.pressedColor;
        this.selectedPressedColor = this.pressedColor;
        loadBitmaps();
    }

    /**
     * One gradient pair serves all four states; passing equal start and end colors makes later
     * renders solid again.
     */
    public void setIconColor(int startColor, int endColor, boolean isVertical) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        this.gradientFlag = isVertical;
        loadBitmaps();
    }

    /**
     * applyDefaults runs again during this load, so the value is replaced when it equals iconColor
     * with needPressedState set, or when removePressMask or a false needPressedState forces
     * iconColor.
     */
    public void setIconColorPressed(int pressedColor) {
        this.pressedColor = pressedColor;
        loadBitmaps();
    }

    public void setIconColorSelect(int selectedColor) {
        this.selectedColor = selectedColor;
        loadBitmaps();
    }

    public void setIconColorSelectPressed(int selectedPressedColor) {
        this.selectedPressedColor = selectedPressedColor;
        loadBitmaps();
    }

    /**
     * Sets only the normal state directly; the pressed code, color and size are then derived in
     * applyDefaults.
     */
    public void setIconFont(String iconCode, int iconColor, float iconSize) {
        this.iconCode = iconCode;
        this.iconColor = iconColor;
        this.iconSize = iconSize;
        applyDefaults();
        loadBitmaps();
    }

    public void setIconFontPressed(String pressedCode, int pressedColor, float pressedSize) {
        this.pressedCode = pressedCode;
        this.pressedColor = pressedColor;
        this.pressedSize = pressedSize;
        loadBitmaps();
    }

    public void setIconFontSelected(String selectedCode, int selectedColor, float selectedSize) {
        this.selectedCode = selectedCode;
        this.selectedColor = selectedColor;
        this.selectedSize = selectedSize;
        loadBitmaps();
    }

    /**
     * One size for all four states.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        this.pressedSize = iconSize;
        this.selectedSize = iconSize;
        this.selectedPressedSize = iconSize;
        loadBitmaps();
    }

    /**
     * Starts no load, so the change shows on the next setter that reloads.
     */
    public void setNeedPressedState(boolean needPressedState) {
        this.needPressedState = needPressedState;
    }

    public void setOnIconFontTouchListener(OnIconFontTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Starts no load; applyDefaults applies it on the next reload.
     */
    public void setRemovePressMask(boolean removePressMask) {
        this.removePressMask = removePressMask;
    }

    /**
     * Disabling the view means it takes no clicks or pressed state; a later loading setter
     * replaces this image through applyStateDrawable.
     */
    public void setSimpleImage(Bitmap bitmap) {
        setEnabled(false);
        simpleDrawable = new BitmapDrawable(bitmap);
        if (!simpleDrawable.isVisible()) {
            simpleDrawable.setVisible(true, true);
        }
        setImageDrawable(null);
        setImageBitmap(bitmap);
    }

    public Drawable getIconDrawable(String iconCode, int iconColor, float iconSize) {
        // Skipping the scheduler switch means, as far as this class schedules it, the load
        // finishes on the calling thread before simpleDrawable is returned; the flag is reset to
        // false afterwards whatever it held before. When loading is disabled or the code is empty,
        // the previous simpleDrawable, possibly null, is returned.
        forceSync = true;
        setIconFont(iconCode, iconColor, iconSize);
        forceSync = false;

        return simpleDrawable;
    }

    /**
     * 创建 bitmap 的 observable
     */
    public Observable<Bitmap> createBitmapObservable(final String iconCode, final int color,
                                                     final float size) {
        // The per-state color is passed along with the gradient pair; with a plain constructor
        // both gradient colors are 0, so the solid render is used.
        if (gradientStartColor != gradientEndColor) {
            return GlyphRenderer.getInstance().loadBitmap(getContext(), typeface, iconCode,
                    color, new int[]{gradientStartColor,
                            gradientEndColor}, size, gradientFlag);
        } else {
            return GlyphRenderer.getInstance().render(getContext(), typeface, iconCode,
                    color, size);
        }
    }

    /**
     * 加载字体文件
     */
    public void loadTypeface() {
        if (typeface == null) {
            long time = System.nanoTime();
            typeface = Typeface.createFromAsset(getContext()
                    .getApplicationContext().getAssets(), "ttf/icomoon.ttf");
            // Logs the asset load time in nanoseconds.
            LogUploader.logDebug("IconFont", "IconFont导入ttf耗时： " + (System.nanoTime() - time) + "纳秒");
        }
    }

    /**
     * 应用默认设置
     */
    public void applyDefaults() {
        // Order matters. The pressed code falls back first, then needPressedState picks the
        // pressed color, and resetPressedColor runs last so removePressMask overrides both.
        // Example: needPressedState true and pressedColor equal to iconColor gives a ColorHelper
        // color, which removePressMask then resets to iconColor.
        pressedCode = StringUtils2.isEmpty((CharSequence) pressedCode) ? iconCode : pressedCode;

        // 确保 pressed 状态时有与 normal 不同的效果
        if (needPressedState) {
            if (pressedColor == iconColor) {
                pressedColor = ColorHelper.getPressedColor(iconColor);
            }
        } else {
            // When pressed state is not wanted, the pressed bitmap looks the same as the normal
            // one.
            pressedColor = iconColor;
        }

        // pressedSize always tracks iconSize once this runs.
        pressedSize = iconSize;
        resetPressedColor();
    }

    public void applyStateDrawable() {
        // A StateListDrawable uses the first entry whose states all match, so selected-pressed
        // must come before selected and pressed, and the empty set last as the catch-all.
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(
                new int[]{android.R.attr.state_selected, android.R.attr.state_pressed},
                selectedPressedDrawable);
        stateList.addState(new int[]{android.R.attr.state_selected},
                selectedDrawable);
        stateList.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        stateList.addState(new int[]{}, normalDrawable);

        simpleDrawable = stateList;
        // Paired with verifyDrawable so this drawable can invalidate the view.
        simpleDrawable.setCallback(this);

        setScaleType(ScaleType.CENTER_INSIDE);
        setImageDrawable(null);
        setImageDrawable(simpleDrawable);
    }

    /**
     * Runs last in applyDefaults, so when removePressMask is set it overrides both the
     * needPressedState choice and any color set earlier.
     */
    public void resetPressedColor() {
        if (removePressMask) {
            pressedColor = iconColor;
        }
    }

    public interface OnIconFontTouchListener {
        void onTouch();
    }
}
