package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Write-comment view whose only change from its parent is the grey color of the hint text.
 */
public class BixinMultiSameStyleWriteCommentView extends com.tencent.reading.bixin.video.components.BixinWriteCommentView
{
  TextView hintView;

  public BixinMultiSameStyleWriteCommentView(Context paramContext)
  {
    super(paramContext);
  }

  public BixinMultiSameStyleWriteCommentView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public BixinMultiSameStyleWriteCommentView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  protected void initView(Context paramContext)
  {
    super.initView(paramContext);
    // The lookup comes after super.initView, so anything that call inflates is already in place.
    this.hintView = ((TextView)findViewById(2131362567));
    this.hintView.setTextColor(Color.parseColor("#B3B3B3"));
  }
}
