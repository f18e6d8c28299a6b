/*
 * Draws a vertical strip of section labels and turns touches on it into label selections. onDraw
 * splits the view height into equal rows, centres each label horizontally on the bottom edge of
 * its row, and stores those baselines in arrayY. dispatchTouchEvent maps the touch Y back to a row
 * using the same row height, tells the listener and highlights the row when a press or drag
 * reaches a different label, and clears the highlight on release or cancel. Touches do nothing
 * until onDraw has run at least once with sections set.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.StyleableAttrs;

public class LetterListView extends View {
	private Context context;

    private String[] sections;

    private OnTouchingLetterChangedListener listener;

    private Paint paint = new Paint();

    /**
     * Index of the highlighted label; -1 means none is highlighted.
     */
    private int selectedIndex = -1;
    
    private int textSize;

    /**
     * Baselines from the most recent onDraw, one per section; touch lookup reads these rather than
     * recomputing them.
     */
    private float[] arrayY;
    
	public LetterListView(Context context) {
		this(context, null);
	}

    public LetterListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // When the attribute is absent, getDimension returns 2 pixels, and the cast truncates any
        // fraction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LetterListView);
        // first attribute of the styleable: the letter text size
        textSize = (int) typedArray.getDimension(0, 2);
        typedArray.recycle();
    }

	public void setSections(String[] sections){
		this.sections = sections;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        if(sections != null && sections.length > 0){
            int length = sections.length;
            int height = getHeight();
            int width = getWidth();
            // With three or more labels each row is height/length; with one or two labels the
            // height is split as if there were 22, e.g. a height of 440 with 2 labels gives 20px
            // rows.
            int singleHeight = height / (length > 2 ? length:22);// 获取每一个字母的高度

            arrayY = new float[length];
            for(int i=0; i<length; i++){
                paint.setTextSize(textSize);
                paint.setColor(Color.parseColor("#2B61C0"));
                
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                
                if(i == selectedIndex){
                	paint.setColor(Color.parseColor("#3399FF"));
                	paint.setFakeBoldText(true);
                }

                float xPos = width/2 - paint.measureText(sections[i])/2;
                // Baseline at the bottom of row i: with 20px rows, label 0 sits at 20, label 1 at
                // 40 and so on.
                float yPos = singleHeight * (i + 1);
                canvas.drawText(sections[i], xPos, yPos, paint);
                arrayY[i] = yPos;
                // Reset so the highlight colour and fake bold of the selected label do not carry
                // over to the next one.
                paint.reset();
            }
        }
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // arrayY is null until the first draw; the event is still consumed.
        if(sections == null || sections.length == 0 || arrayY == null){
            return true;
        }
        final int length = sections.length;
		// Snapshot of the previous selection, used to fire the listener only when the touched
		// label changes.
		final int tmpIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// Same row height formula as onDraw, so the touch bands line up with the drawn baselines.
		final int singleHeight = getHeight()/(length > 2 ? length:22);// 获取每一个字母的高度

        int touchIndex = -1;

        // A touch belongs to the band from one row above a label's baseline down to the baseline. If bands overlap, the
        // last match wins. A touch outside every band leaves -1, and no callback fires.
        for(int i=0; i<arrayY.length; i++){
           if(event.getY() >= (arrayY[i] - singleHeight) && event.getY() <= arrayY[i]) {
               touchIndex = i;
           }
        }

		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Holding the finger on one label fires the callback once; a touch in no band
				// leaves touchIndex at -1 and changes nothing.
				if(tmpIndex != touchIndex){
					if(listener != null && touchIndex >= 0 && touchIndex < length ){
						listener.onTouchingLetterChanged(sections[touchIndex]);
						selectedIndex = touchIndex;
						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Lifting the finger or a cancelled gesture clears the highlight.
				selectedIndex = -1;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if(tmpIndex != touchIndex){
					if(listener != null && touchIndex >= 0 && touchIndex < length){
						listener.onTouchingLetterChanged(sections[touchIndex]);
						selectedIndex = touchIndex;
						invalidate();
					}
				}
				break;
		}
		// Every event is reported as handled, including touches that hit no label.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

}
