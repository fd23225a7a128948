package r3;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/** Stand-in for the consent SDK's form web view, called by its obfuscated name; only what the app calls. */
public final class q extends WebView {
    /** What the page reports goes here. */
    public final t_2 client;
    private final Handler handler;

    public q(s_2 source, Handler handler, t_2 client) {
        super(source.a);
        this.handler = handler;
        this.client = client;
    }

    /** Sends an event to the page (its onEvent(name, args) function). */
    public void a(String event, String args) {
        String script = "onEvent(" + JSONObject.quote(event) + ", " + JSONObject.quote(args) + ")";
        if (Looper.myLooper() == handler.getLooper()) {
            evaluateJavascript(script, null);
        } else {
            handler.post(() -> evaluateJavascript(script, null));
        }
    }
}
