/*
 * ListView that ignores the height limit its parent gives and measures tall enough for all of its
 * rows.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NewsSearchListView
  extends ListView
{
  public NewsSearchListView(Context context)
  {
    super(context);
  }
  
  public NewsSearchListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public NewsSearchListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * With this spec the measured height is the total of the rows, capped only by the huge limit, so
   * the list has nothing left to scroll internally. The width spec passes through unchanged.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measure with a practically unbounded AT_MOST height so every row is laid out
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
