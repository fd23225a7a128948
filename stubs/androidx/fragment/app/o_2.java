package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AndroidX fragment activity, called by its obfuscated name; only what the app
 * calls. n() is its fragment manager, which its lifecycle drives; {@code <fragment>} tags in its
 * layouts make their fragments; back pops the back stack, else finishes.
 */
public class o_2 extends Activity {
    private final w_2 fragments = new w_2(this);

    /** The fragment manager. */
    public w_2 n() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutInflater().getFactory() == null) {
            getLayoutInflater().setFactory2(this);
        }
        fragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(5);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(7);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(5);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(4);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStack()) {
            finish();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return fragments.inflateFragment(parent, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }
}
