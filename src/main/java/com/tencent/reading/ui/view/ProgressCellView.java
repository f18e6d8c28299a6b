/*
 * Draws a progress bar as up to 16 white rectangles. setCurrentScale converts the value into a
 * count of filled cells, rounding half up, and then invalidates. onDraw paints that many cells,
 * each cellWidth by cellHeight, with 2 px gaps. A pre-draw listener is registered on the view tree
 * observer at construction.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

public class ProgressCellView extends View {
    private Context context;
    
    private int maxScale = 100; // 最大值,默认为100
    private int currentScale = 0; // 当前值,默认为0
    private int filledCells = 0; // 填充的格子的数量
    int cellWidth = 0, cellHeight = 0;
    boolean drawEnabled = false;
    
    int offsetX, offsetY;
    
    public ProgressCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ProgressCellView(Context context) {
        super(context);
        init(context);
    }
    
    public ProgressCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public void init(Context context) {
        this.context = context;
        
        registerPreDrawListener();
    }
    
    /**
     * Does not recompute filledCells; the new maximum applies from the next setCurrentScale.
     */
    public void setMaxScale(int scale) {
        this.maxScale = scale;
    }
    
    public void setCurrentScale(int scale) {
        this.currentScale = scale;
        
        updateFilledCells();
        
        invalidate();
    }
    
    public void registerPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
        
        for (int i = 0; i < filledCells; i++) {
            // Each cell is preceded by a 2 px gap. With cellWidth 10, cell 0 spans 2 to 12 and
            // cell 1 spans 14 to 24, both running from y 2 to cellHeight + 2.
            float left = cellWidth * i + (i + 1) * 2;
            float top = 2;
            float right = (cellWidth + 2) * (i + 1);
            float bottom = (cellHeight + 2);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    // The bar is split into 16 cells
    private void updateFilledCells() {
        // maxScale must not be 0, because the float division then gives an infinity or NaN that
        // BigDecimal rejects with NumberFormatException. Example: 50 of 100 gives 8 cells, 3 of
        // 100 gives 0.48 and rounds to 0, and 4 of 100 gives 0.64 and rounds to 1.
        BigDecimal bd = new BigDecimal( (float)currentScale/maxScale * 16);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        filledCells = bd.intValue();
    }
}
