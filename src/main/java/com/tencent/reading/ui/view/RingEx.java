/*
 * Draws a pull-to-refresh loading ring from two square bitmaps, taken from a skin attribute
 * handler or from bundled drawables. The constructor also sets the shared static RADAR_RADIUS to
 * the skin radius when it is positive, and to the resource dimension otherwise. Callers animate
 * the ring by calling setAngle, which stores the angle and invalidates the view; onDraw then
 * rotates only the first bitmap about its centre.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 旋转的加载图标，图片和半径可由皮肤属性提供。
 */
public class RingEx extends ImageView {
    private int color = AppGlobals.getApplication().getResources()
            .getColor(R.color.background_light);
    private Paint paint = new Paint();
    private Bitmap rotatedBitmap;
    private Bitmap secondaryBitmap;
    private int angle;
    private RectF rect;
    private Matrix rotateMatrix;
    private Matrix secondaryMatrix;

    public RingEx(Context context, CustomAttr.CustomAttrHandler attrHandler) {
        super(context);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DeviceUtils2.dipToPx(1));
        this.paint.setColor(color);

        // The rect is built from RADAR_RADIUS before this constructor overwrites that value below.
        // onDraw only uses its left and top, which are both 0.
        this.rect = new RectF(0.0F, 0.0F,
                (float) AbstractRotationPullHeader.RADAR_RADIUS, (float) AbstractRotationPullHeader.RADAR_RADIUS);

        float defaultRadius = 0.0F;

        Bitmap bitmap = null;
        Bitmap bitmap2 = null;

        // Skin bitmaps take precedence. Either one that is missing, or any when there is no
        // handler, falls back to decoding the bundled drawable.
        if (attrHandler != null) {
            bitmap = attrHandler.getBitmap(R.drawable.loading_wheel_ex_first);
            bitmap2 = attrHandler.getBitmap(R.drawable.loading_wheel_ex_second);
            defaultRadius = attrHandler.getDimension(R.dimen.rotation_pull_header_radar_radius);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_wheel_ex_first);
        }
        if (bitmap2 == null) {
            bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_wheel_ex_second);
        }

        // This writes a static field, so every other user of RADAR_RADIUS sees the new radius from
        // now on.
        AbstractRotationPullHeader.RADAR_RADIUS = (defaultRadius > 0.0F) ? (int) defaultRadius : (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.rotation_pull_header_radar_radius);

        // Both bitmaps are scaled to a RADAR_RADIUS square, so the rotation pivot in onDraw is
        // half that size on each axis.
        this.rotatedBitmap = Bitmap.createScaledBitmap(bitmap, AbstractRotationPullHeader.RADAR_RADIUS, AbstractRotationPullHeader.RADAR_RADIUS, true);
        this.rotateMatrix = new Matrix();

        if (bitmap2 != null) {
            this.secondaryBitmap = Bitmap.createScaledBitmap(bitmap2, AbstractRotationPullHeader.RADAR_RADIUS, AbstractRotationPullHeader.RADAR_RADIUS, true);
        }
        this.secondaryMatrix = new Matrix();
    }

    protected void onDraw(Canvas canvas) {
        // Everything is shifted down 1 px before drawing. The second bitmap uses an identity
        // matrix and stays fixed while the first one spins. super.onDraw then draws any ImageView
        // drawable on top.
        canvas.translate(0.0F, 1.0F);
        this.rotateMatrix.setRotate((float) this.angle, (float) (this.rotatedBitmap.getWidth() / 2), (float) (this.rotatedBitmap.getHeight() / 2));
        canvas.save();
        canvas.translate(this.rect.left, this.rect.top);

        canvas.drawBitmap(this.rotatedBitmap, this.rotateMatrix, null);

        if (this.secondaryBitmap != null) {
            canvas.drawBitmap(this.secondaryBitmap, this.secondaryMatrix, null);
        }

        canvas.restore();
        super.onDraw(canvas);
    }

    public void setAngle(int angle) {
        // Only the angle affects the drawing; invalidate schedules onDraw to apply the new
        // rotation.
        this.angle = angle;
        this.paint.setColor(this.color);
        super.invalidate();
    }
}
