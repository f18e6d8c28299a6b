/*
 * Draws every queued PicItem as its bitmap, scaled and faded according to its scale and alpha
 * fields.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PicItemPainter {
    public ConcurrentLinkedQueue<PicItem> items;
    private Paint paint = new Paint();

    public List<PicItem> drawList = new ArrayList<>();

    public void draw(Canvas canvas) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Copies the shared queue into drawList so that the loop draws a snapshot; the list is
        // cleared afterwards.
        drawList.addAll(items);
        for (PicItem i : drawList) {
            paint.setAlpha((int) (i.alpha * 255));
            Rect rect = new Rect();
            // Scaling keeps the bitmap centred horizontally and anchored at its top: scale 0.5 on
            // a 100-wide bitmap shifts it right by 25 and makes it 50 wide.
            rect.left = (int) i.posX + (int) ((1.0f - i.scale) * i.bitmap.getWidth() / 2.0f);
            rect.top = (int) i.posY;
            rect.right = rect.left + (int) (i.bitmap.getWidth() * i.scale);
            rect.bottom = (int) i.posY + (int) (i.bitmap.getHeight() * i.scale);
            canvas.drawBitmap(i.bitmap, null, rect, paint);
        }
        drawList.clear();
    }
}
