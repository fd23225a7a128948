package com.telbeza.gas.spain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import e.g_2;

import util.ColorUtil;

/**
 * Displays information about the app and opens its links in an external browser.
 */
public class AboutActivity extends g_2 {
    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Remove title bar and request the progress feature
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before super.onCreate and setContentView add content
        // to the window. Requesting them later throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        ColorUtil.applyTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        WebView webView = findViewById(R.id.WebView);
        // Enable Java Script
        webView.getSettings().setJavaScriptEnabled(true);
        // Progress callbacks go to ProgressChromeClient, which ignores them, so the requested
        // progress bar is never advanced.
        webView.setWebChromeClient(new ProgressChromeClient());
        // Handle link clicks
        webView.setWebViewClient(new WebViewClient() {
            // Open in external browser
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every navigation from the page goes to an external viewer, and returning true
                // keeps the WebView from loading it itself. The asset load below comes from
                // loadUrl and does not pass through here.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;
            }

            // Load errors are dropped and no message is shown.
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description,
                                        final String failingUrl) {
            }
        });
        // Load the local html
        webView.loadUrl("file:///android_asset/about.html");
    }

    public void onBackAction(View v) {
        finish();
    }
}
