/*
 * Footer view that inflates its own layout and offers to download or open the portfolio client.
 * Both constructors inflate into this view, look up the children in initViews, and then attach
 * click listeners to the layout and the button, so the lookups must come first. Each public setter
 * stores its value and at once repaints only the views it affects, so callers may set theme,
 * install state and tag in any order. The listener passed to setBtnClick is kept in a
 * package-visible field, within reach of this package's click listeners.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class PortfolioDownloadBtn extends RelativeLayout {
   private Context context = null;
   private boolean downloaded;
   private Button downloadButton;
   private TextView downloadHintText;
   private TextView openHintText;
   private LayoutInflater inflater = null;
   PortfolioActionListener clickListener;
   private RelativeLayout downloadContainer;
   private RelativeLayout downloadLayout;
   private boolean night;
   private int tag;
   boolean pressed = false;

   public PortfolioDownloadBtn(Context context) {
      super(context);
      this.context = context;
      this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      // Passing this as the root attaches the inflated children here, which lets findViewById in
      // initViews find them.
      this.inflater.inflate(R.layout.portfolio_download_btn_layout, this);
      this.initViews();
      this.bindListeners();
   }

   public PortfolioDownloadBtn(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      this.inflater.inflate(R.layout.portfolio_download_btn_layout, this);
      this.initViews();
      this.bindListeners();
   }

   private void initViews() {
      this.downloadContainer = (RelativeLayout)this.findViewById(R.id.portfolio_download_l);
      this.downloadLayout = (RelativeLayout)this.findViewById(R.id.portfolio_download_layout);
      this.downloadHintText = (TextView)this.findViewById(R.id.portfolio_download_txt);
      this.openHintText = (TextView)this.findViewById(R.id.portfolio_download_txt_2);
      this.downloadButton = (Button)this.findViewById(R.id.portfolio_download_btn);
   }

   private void bindListeners() {
      this.downloadLayout.setOnClickListener(new DownloadLayoutClickListener(this));
      this.downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
   }

   private void applyNightTheme() {
      if(this.night) {
         this.downloadContainer.setBackgroundColor(1579549);
         this.downloadLayout.setBackgroundResource(R.drawable.portfolio_download_bg);
         // Text colours are ARGB ints: -1 is opaque white (0xFFFFFFFF) and -16777216 is opaque
         // black (0xFF000000).
         this.downloadHintText.setTextColor(-1);
         this.openHintText.setTextColor(-1);
      } else {
         this.downloadContainer.setBackgroundColor(0xfff0f0f0);
         this.downloadLayout.setBackgroundResource(R.drawable.portfolio_download_bg);
         this.downloadHintText.setTextColor(-16777216);
         this.openHintText.setTextColor(-16777216);
      }

   }

   private void updateDownloadText() {
      // Both states share the green background and white text; only the button label and the first
      // hint change with downloaded.
      if(this.downloaded) {
         this.downloadButton.setBackgroundResource(R.drawable.portfolio_download_btn_green);
         this.downloadButton.setText("打开");
         this.downloadButton.setTextColor(-1);
         this.downloadHintText.setText("打开自选股客户端");
      } else {
         this.downloadButton.setBackgroundResource(R.drawable.portfolio_download_btn_green);
         this.downloadButton.setText("下载");
         this.downloadButton.setTextColor(-1);
         this.downloadHintText.setText("下载自选股客户端");
      }

   }

   private void updateTagText() {
      // Tags 1 and 2 each select a hint text; any other value leaves the second hint as it was.
      switch(this.tag) {
      case 1:
         this.openHintText.setText("全市场行情随手看");
         break;
      case 2:
         this.openHintText.setText("从容管理我的股票");
         break;
      default:
         break;
      }

   }

   /**
    * Repaints at once, so calling it again after a theme change updates a footer that is already
    * shown.
    */
   public void setNight(boolean flag) {
      this.night = flag;
      this.applyNightTheme();
   }

   public void setDownload(boolean flag) {
      this.downloaded = flag;
      this.updateDownloadText();
   }

   public int getTAG() {
      return this.tag;
   }

   /**
    * Stores the tag and rewrites the hint straight away; the activity passes 2.
    */
   public void setTAG(int tag) {
      this.tag = tag;
      this.updateTagText();
   }

   public PortfolioActionListener getBtnClick() {
      return this.clickListener;
   }

   public void setBtnClick(PortfolioActionListener clickListener) {
      this.clickListener = clickListener;
   }
}
