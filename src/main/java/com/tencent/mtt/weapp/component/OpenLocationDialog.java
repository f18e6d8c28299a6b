/*
 * Shows a named place on a map page inside a full-window web dialog. setupViews sets up the title
 * bar and enables geolocation and JavaScript on the web view. It also registers the qb_bridge
 * object that page scripts can call. onViewCreated reads coordinates, name and address from the
 * fragment arguments, builds a poimarker page URL and loads it. onDismiss destroys the web view
 * before handing off to the base dismissal.
 */
package com.tencent.mtt.weapp.component;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.util.Locale;

import org.json.JSONObject;

public class OpenLocationDialog extends BaseWebDialog
{
    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface)
    {
        // Clearing the field after destroy stops any later code in this dialog from using a
        // destroyed view.
        if (this.webView != null)
        {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDismiss(dialogInterface);
    }
    
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        
        getDialog().getWindow().requestFeature(1);
        getDialog().getWindow().setFlags(1024, 1024);
        
        Bundle arguments = getArguments();
        // If latitude or longitude is missing it falls back to 1.0, and a missing name or address
        // falls back to an empty string, so a URL is still built.
        double latitude = arguments.getDouble("latitude", 1.0D);
        double longitude = arguments.getDouble("longitude", 1.0D);
        String name = arguments.getString("name", "");
        String address = arguments.getString("address", "");
        
        // For example, latitude 22.5, longitude 114.0, name A and address B give
        // coord:22.500000,114.000000;title:A;addr:B, with the numbers formatted for the default
        // locale.
        String marker = String.format(Locale.getDefault(), "coord:%f,%f;title:%s;addr:%s", new Object[] { Double.valueOf(latitude), Double.valueOf(longitude), name, address });
        
        Uri.Builder builder = new Uri.Builder();
        // appendQueryParameter encodes each value, so the separators inside the marker travel as
        // one parameter.
        builder.scheme("https").authority("apis.map.qq.com").appendPath("tools").appendPath("poimarker").appendQueryParameter("marker", marker).appendQueryParameter("key", "YOUR_MAP_API_KEY").appendQueryParameter("referer", "http://browser.example");
        
        String url = builder.toString();
        this.webView.loadUrl(url);
    }
    
    @Override // com.tencent.mtt.weapp.component.BaseWebDialog
    protected void setupViews()
    {
        this.titleBar.ʻ().setText("位置");
        this.titleBar.ʽ().setVisibility(4);
        
        // JavaScript must be on for the page to reach the bridge object added on the next line.
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new QbBridge(), "qb_bridge");
        
        this.titleBar.ʼ().setOnClickListener(new View.OnClickListener()
                                             {
                                                 @Override // android.view.View.OnClickListener
                                                 public void onClick(View view)
                                                 {
                                                     OpenLocationDialog.this.dismiss();
                                                     EventCollector.getInstance().onViewClicked(view);
                                                 }
                                             }
                                            );
    }
    
    
    class QbBridge
    {
        QbBridge()
        {
        }
        
        /**
         * Handles only module "app" with action "isApkInstalled". It returns the string "true"
         * when the package named by the "packagename" field of params is installed. Any other
         * module or action, bad JSON, or an unknown package returns "false".
         */
        @JavascriptInterface
        public String nativeExec(String module, String action, String callbackId, String params)
        {
            String result = "false";
            
            if (module.equals("app"))
            {
                if (action.equals("isApkInstalled"))
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(params);
                        
                        String packageName = jsonObject.optString("packagename");
                        
                        // For an unknown package getPackageInfo throws instead of returning null,
                        // and the catch below leaves the result as "false".
                        PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
                        
                        if (packageInfo != null)
                        {
                            result = "true";
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            
            return result;
        }
    }
}
