package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortfolioStockDetailActivityTest {

    // The quote page opens on a stock's name and code: it loads the quote page for the code and
    // shows the name; the loading hint goes once the page has loaded, refresh reloads the page now
    // shown, and the bottom back button closes the screen.
    @Test
    public void quotePageLoadsTheStockReloadsTheShownPageAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortfolioStockDetailActivity.class)
                .putExtra("portfolio_web_stock_name", "腾讯控股")
                .putExtra("portfolio_web_stock_code", "hk00700");
        PortfolioStockDetailActivity page = Robolectric.buildActivity(PortfolioStockDetailActivity.class, intent).setup().get();

        WebView web = page.findViewById(R.id.stock_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String quote = shadowWeb.getLastLoadedUrl();
        assertTrue(quote, quote.contains("jump=true&s=w&q=hk00700"));
        assertEquals("腾讯控股", ((TextView) page.findViewById(R.id.sotck_name)).getText().toString());

        shadowWeb.getWebViewClient().onPageStarted(web, "https://stock.example/next", null);
        shadowWeb.getWebViewClient().onPageFinished(web, "https://stock.example/next");
        assertEquals(View.GONE, page.findViewById(R.id.web_detail_loading).getVisibility());
        page.findViewById(R.id.portfolio_refresh).performClick();
        assertEquals("https://stock.example/next", shadowWeb.getLastLoadedUrl());

        page.findViewById(R.id.portfolio_btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    // Without the portfolio app on the device, the quote page is told install=false.
    @Test
    public void quotePageSaysThePortfolioAppIsNotInstalled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortfolioStockDetailActivity.class)
                .putExtra("portfolio_web_stock_name", "腾讯控股")
                .putExtra("portfolio_web_stock_code", "hk00700");
        PortfolioStockDetailActivity page = Robolectric.buildActivity(PortfolioStockDetailActivity.class, intent).setup().get();

        String quote = shadowOf((WebView) page.findViewById(R.id.stock_webview)).getLastLoadedUrl();
        assertTrue(quote, quote.endsWith("&install=false"));
    }
}
