package com.telbeza.gas.spain;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that ignores progress updates.
 */
public final class ProgressChromeClient extends WebChromeClient {
    /**
     * Empty body, so page load progress is not reported anywhere.
     */
    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
    }
}
