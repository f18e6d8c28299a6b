package com.tencent.reading.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.reading.webview.WebBrowserActivity;

/**
 * Link span that opens URLs whose scheme starts with "http" in WebBrowserActivity. Other schemes
 * do nothing on click.
 */
public class ChatUrlSpan
  extends ClickableSpan
  implements ParcelableSpan
{
  private Context mContext;
  private final String mURL;
  
  public ChatUrlSpan(Context paramContext, String paramString)
  {
    this.mContext = paramContext;
    this.mURL = paramString;
  }
  
  /**
   * Only the URL is restored from the parcel, so mContext stays null.
   */
  public ChatUrlSpan(Parcel paramParcel)
  {
    this.mURL = paramParcel.readString();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public String getURL()
  {
    return this.mURL;
  }
  
  @Override
  public int getSpanTypeId()
  {
    return 11;
  }

  /** Hidden in the SDK's stubs, but abstract in the platform's ParcelableSpan. */
  public int getSpanTypeIdInternal()
  {
    return getSpanTypeId();
  }
  
  @Override
  public void onClick(View paramView)
  {
    Uri localUri = Uri.parse(this.mURL);
    Context localContext = paramView.getContext();
    // startsWith("http") accepts both http and https.
    if (localUri.getScheme() != null && localUri.getScheme().startsWith("http"))
    {
      // The intent is built with mContext but started from the view's context.
      Intent localIntent = new Intent(this.mContext, WebBrowserActivity.class);
      localIntent.putExtra("url", this.mURL);
      localContext.startActivity(localIntent);
    }
  }
  
  public void onLongClick(View paramView)
  {
    if (Uri.parse(getURL()) != null) {}
  }
  
  @Override
  public void updateDrawState(TextPaint paramTextPaint)
  {
    super.updateDrawState(paramTextPaint);
    // Links are drawn in a fixed color and never underlined.
    paramTextPaint.setColor(Color.parseColor("#3aaeff"));
    paramTextPaint.setUnderlineText(false);
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.mURL);
  }

  /** Hidden in the SDK's stubs, but abstract in the platform's ParcelableSpan. */
  public void writeToParcelInternal(Parcel paramParcel, int paramInt)
  {
    writeToParcel(paramParcel, paramInt);
  }
}
