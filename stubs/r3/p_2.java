package r3;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Stand-in for the consent SDK's web view client, called by its obfuscated name: passes the page's reports on. */
public final class p_2 extends WebViewClient {
    private final q view;

    public p_2(q view) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        view.client.pageLoaded();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            view.client.pageFailed(String.valueOf(error.getDescription()));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return view.client.handle(url);
    }
}
