/*
 * Wraps a DLImageView so the images it shows, and optionally its background, become
 * RoundedDrawables that carry the current corner radius, border width and colors, oval flag, tile
 * modes and scale type. Each style setter stores its value and returns early when nothing changed.
 * Otherwise it pushes every setting to the current image through applyToDrawable, then to the
 * background through applyMutatedBackground. Image setters keep the converted drawable in
 * currentDrawable before handing it to the view, so later style changes reach that same object.
 */
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.tencent.reading.job.image.RoundedDrawable;

public class DLRoundedAsyncImageViewProxy extends DLAsyncImageViewProxy {

    //圆角半径
    private float cornerRadius = DEFAULT_RADIUS;
    private float borderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Default border color list; setBorderColor falls back to this same value when given null.
     */
    private ColorStateList borderColors = ColorStateList.valueOf(-16777216);

    /**
     * Scale type requested through setScaleType and passed to each RoundedDrawable; the view
     * itself may be given FIT_XY instead.
     */
    private ImageView.ScaleType scaleType2;

    /**
     * While true, the background is also wrapped and styled like the image.
     */
    private boolean mutateBackgroundFlag = false;
    /**
     * Background kept from setBackgroundDrawable so later style changes can restyle it.
     */
    private Drawable backgroundDrawable;

    /**
     * Drawable last handed to the view by the image setters; applyToDrawable styles this object.
     */
    private Drawable currentDrawable;
    /**
     * Resource id of the image shown, or 0 after a drawable, bitmap or URI was set or a resource
     * failed to load; setImageResource uses it to skip reloading the same id.
     */
    private int resId;
    //是否显示成椭圆
    private boolean oval = false;

    public static final float DEFAULT_RADIUS = 0f;
    public static final float DEFAULT_BORDER_WIDTH = 0f;
    public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;

    private Shader.TileMode tileModeX = DEFAULT_TILE_MODE;
    private Shader.TileMode tileModeY = DEFAULT_TILE_MODE;

    public DLRoundedAsyncImageViewProxy(Context context,DLImageView imageview,ImageView.ScaleType scaleType) {
        super(context,imageview,scaleType);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Reads the dimension in pixels from the host context's resources and delegates to the float
     * overload.
     */
    public void setCornerRadius(int resId) {
        setCornerRadius(mContext.getResources().getDimension(resId));
    }

    public void setCornerRadius(float radius) {
        if (cornerRadius == radius) {
            return;
        }
        cornerRadius = radius;
        applyToDrawable();
        applyMutatedBackground(false);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int resId) {
        setBorderWidth(mContext.getResources().getDimension(resId));
    }

    public void setBorderWidth(float width) {
        if (borderWidth == width) {
            return;
        }
        borderWidth = width;
        applyToDrawable();
        applyMutatedBackground(false);
        imageview.invalidate();
    }

    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public void setBorderColor(ColorStateList colors) {
        // The stored list is never null, so a null argument gets past this comparison and is
        // replaced by the default list on the next line.
        if (borderColors.equals(colors)) {
            return;
        }
        borderColors = (colors != null) ? colors : ColorStateList.valueOf(-16777216);
        applyToDrawable();
        applyMutatedBackground(false);
        // A new border color is only visible when a border is drawn, so a width of 0 skips the
        // redraw.
        if (borderWidth > 0) {
            imageview.invalidate();
        }
    }

    public boolean mutatesBackground() {
        return mutateBackgroundFlag;
    }

    public void mutateBackground(boolean mutate) {
        if (mutateBackgroundFlag == mutate) return;
        mutateBackgroundFlag = mutate;
        // With force true, turning the flag on wraps the background in a RoundedDrawable now;
        // turning it off does nothing here, and an already converted background stays as it is.
        applyMutatedBackground(true);
        imageview.invalidate();
    }


    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        if (this.oval == oval) {
            return;
        }
        this.oval = oval;
        applyToDrawable();
        applyMutatedBackground(false);
        imageview.invalidate();
    }

    public Shader.TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(Shader.TileMode tileModeX) {
        if (this.tileModeX == tileModeX) {
            return;
        }
        this.tileModeX = tileModeX;
        applyToDrawable();
        applyMutatedBackground(false);
        imageview.invalidate();
    }

    public Shader.TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(Shader.TileMode tileModeY) {
        if (this.tileModeY == tileModeY) {
            return;
        }
        this.tileModeY = tileModeY;
        applyToDrawable();
        applyMutatedBackground(false);
        imageview.invalidate();
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType2;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Callers must pass a non-null type: the assert is only checked when assertions are
        // enabled, and switching on a null enum throws NullPointerException.
        assert scaleType != null;
        if (scaleType2 != scaleType) {
            scaleType2 = scaleType;
            // For each of these fitting types the view gets FIT_XY while the requested type
            // reaches the drawable through scaleType2; for example, CENTER_CROP is stored while
            // the view is set to FIT_XY. Other values such as MATRIX go to the view unchanged.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }
            applyToDrawable();
            applyMutatedBackground(false);
            imageview.invalidate();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // Clearing resId makes a later setImageResource with the previous id reload instead of
        // being skipped.
        resId = 0;
        currentDrawable = RoundedDrawable.fromDrawable(drawable);
        applyToDrawable();
        imageview.setImageDrawable(currentDrawable);

    }

    public void setImageBitmap(Bitmap bitmap) {
        resId = 0;
        currentDrawable = RoundedDrawable.fromBitmap(bitmap);
        applyToDrawable();
        imageview.setImageDrawable(currentDrawable);
    }

    /**
     * Loads and styles only when the id differs from the one already shown.
     */
    public void setImageResource(int resId) {
        if (this.resId != resId) {
            this.resId = resId;
            currentDrawable = loadResourceDrawable();
            applyToDrawable();
            imageview.setImageDrawable(currentDrawable);
        }
    }

    public void setImageURI(Uri uri) {
        // The view decodes the URI first, and its resulting drawable is then converted and set
        // again through setImageDrawable, which also clears resId.
        imageview.setImageURI(uri);
        setImageDrawable(imageview.getDrawable());
    }

    public void setBackground(Drawable background) {
        imageview.setBackgroundDrawable(background);
    }

    public void setBackgroundDrawable(Drawable background) {
        // Stored, then converted and styled if mutation is on, so the view receives the possibly
        // converted object.
        backgroundDrawable = background;
        applyMutatedBackground(true);
        imageview.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Returns null without resources. Otherwise it passes the loaded drawable, or null when resId
     * is 0 or loading threw, to RoundedDrawable.fromDrawable. A failed load resets resId to 0 so
     * the same id is retried next time.
     */
    private Drawable loadResourceDrawable() {
        Resources resources = mContext.getResources();
		if( resources == null ) {
			 return null;
		}
         Drawable d = null;

        if (resId != 0) {
            try {
                d = resources.getDrawable(resId);
            } catch (Exception e) {
                e.printStackTrace();
                resId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(d);
    }

    private void applyToDrawable() {
        applyParams(currentDrawable);
    }

    /**
     * force converts the background before styling; without it, a background is only styled if it
     * already is a RoundedDrawable or a LayerDrawable holding some.
     */
    private void applyMutatedBackground(boolean force) {
        if (mutateBackgroundFlag) {
            if (force) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }
            applyParams(backgroundDrawable);
        }
    }

    /**
     * 给ImageView 的Drawable设置圆角,圆环,等属性
     */
    private void applyParams(Drawable target) {
        if (target == null) return;
        if (target instanceof RoundedDrawable) {//判断原有的Drawable是不是我们可以处理的类型,如果是,直接对drawable设置属性
            ((RoundedDrawable) target)
                    .setScaleType(scaleType2)
                    .setCornerRadius(cornerRadius)
                    .setBorderWidth(borderWidth)
                    .setBorderColor(borderColors)
                    .setOval(oval)
                    .setTileModeX(tileModeX)
                    .setTileModeY(tileModeY);
        } else if (target instanceof LayerDrawable) {//判断drawable 是不是LayerDrawable类型
            LayerDrawable ld = (LayerDrawable) target;
            int layers = ld.getNumberOfLayers();//获取LayerDrawable 的层数
            for (int i = 0; i < layers; ++i) { //循环将所有的层设置属性值
                // Recursion reaches nested LayerDrawables at any depth; layers of other types are
                // left untouched.
                applyParams(ld.getDrawable(i));
            }
        }
    }
}
