package com.calteto.radiopanchyat.news;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the newspaper page of extra "link" inside the app, titled with extra "paper".
 */
public class NewsDetailPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("paper"));
        // Built in code, with no layout, so it is the only child of the content view.
        WebView webView = new WebView(this);
        // Links followed on the page open in this view, not in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
