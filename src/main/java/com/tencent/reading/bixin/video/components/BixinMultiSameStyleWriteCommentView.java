/*
 * A write-comment view that, once the parent class has built its layout, looks up one TextView by
 * resource id, keeps it in hintView and gives it the fixed text colour #B3B3B3.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class BixinMultiSameStyleWriteCommentView extends com.tencent.reading.bixin.video.components.BixinWriteCommentView
{
  TextView hintView;

  public BixinMultiSameStyleWriteCommentView(Context context)
  {
    super(context);
  }

  public BixinMultiSameStyleWriteCommentView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BixinMultiSameStyleWriteCommentView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initView(Context context)
  {
    // The parent's initView has to run first, so that the layout holding the hint view exists
    // before findViewById searches for it.
    super.initView(context);
    this.hintView = ((TextView)findViewById(2131362567));
    this.hintView.setTextColor(Color.parseColor("#B3B3B3"));
  }
}
