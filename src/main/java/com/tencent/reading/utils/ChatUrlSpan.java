/*
 * Clickable, parcelable link span used by ChatLinkMethod. It draws the link in a fixed blue with
 * no underline. On click it opens URLs whose scheme starts with "http" in WebBrowserActivity,
 * passing the URL as the "url" extra, and ignores all other schemes. Only the URL string is
 * written to a Parcel, and the Parcel constructor reads it back. The ...Internal methods simply
 * delegate to their public counterparts.
 */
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

public class ChatUrlSpan
  extends ClickableSpan
  implements ParcelableSpan
{
  private Context mContext;
  private final String mURL;
  
  public ChatUrlSpan(Context context, String url)
  {
    this.mContext = context;
    this.mURL = url;
  }
  
  public ChatUrlSpan(Parcel source)
  {
    this.mURL = source.readString();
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
  public void onClick(View widget)
  {
    Uri uri = Uri.parse(this.mURL);
    Context viewContext = widget.getContext();
    // Checking for a null scheme keeps strings without a scheme from reaching startsWith.
    if (uri.getScheme() != null && uri.getScheme().startsWith("http"))
    {
      Intent intent = new Intent(this.mContext, WebBrowserActivity.class);
      intent.putExtra("url", this.mURL);
      // The activity is started from the clicked view's context.
      viewContext.startActivity(intent);
    }
  }
  
  public void onLongClick(View widget)
  {
    if (Uri.parse(getURL()) != null) {}
  }
  
  @Override
  public void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    ds.setColor(Color.parseColor("#3aaeff"));
    ds.setUnderlineText(false);
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.mURL);
  }

  /** Hidden in the SDK's stubs, but abstract in the platform's ParcelableSpan. */
  public void writeToParcelInternal(Parcel dest, int flags)
  {
    writeToParcel(dest, flags);
  }
}
