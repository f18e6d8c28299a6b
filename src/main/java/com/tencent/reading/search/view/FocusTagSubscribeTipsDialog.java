/*
 * Dialog that shows a tip with an animated image, loaded through Fresco from a drawable resource.
 * onCreate drops the title bar, sets the layout and wires the views. TipsControllerListener is
 * attached to the image controller and TipsShowListener to the dialog's show event. A tap on the
 * outer root view closes it.
 */
package com.tencent.reading.search.view;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;

public class FocusTagSubscribeTipsDialog
  extends Dialog
  implements View.OnClickListener
{
  /**
   * Package-private, so listener classes in the same package can read and write it.
   */
  Animatable animatable;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or the platform
    // throws.
    requestWindowFeature(1);
    setContentView(R.layout.dialog_focus_tag_first_tips);
    initViews();
  }
  
  private void initViews()
  {
    findViewById(R.id.root).setOnClickListener(this);
    // The content view gets this listener too, so taps inside it are consumed there and hit the
    // default branch instead of reaching the root and dismissing.
    findViewById(R.id.content).setOnClickListener(this);
    GenericDraweeView draweeView = (GenericDraweeView)findViewById(R.id.tip_anim_gif);
    // The tip animation plays once and only after the dialog is shown
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    builder = (PipelineDraweeControllerBuilder)builder.setAutoPlayAnimations(false);
    builder = (PipelineDraweeControllerBuilder)builder.setCallerContext(null);
    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.tips_pic_guanzhu);
    requestBuilder = requestBuilder.setAnimateLoopCount(1);
    builder = (PipelineDraweeControllerBuilder)builder.setImageRequest(requestBuilder.build());
    builder = (PipelineDraweeControllerBuilder)builder.setControllerListener(new TipsControllerListener(this));
    // Passing the drawee's current controller lets the builder reuse it rather than starting from
    // nothing.
    builder = (PipelineDraweeControllerBuilder)builder.setOldController(draweeView.getController());
    draweeView.setController(builder.build());
    setOnShowListener(new TipsShowListener(this, draweeView));
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.root:
      dismiss();
      break;
    default:
      break;
    }
  }
  
  protected FocusTagSubscribeTipsDialog()
  {
    super(null);
  }
}
