package com.telbeza.gas.spain;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference item that when clicked, starts the activity specified in the
 * 'activity' XML property.
 */
public class LinkPreference extends Preference {
    public String mActivityName;
    public Context mContext;

    /**
     * @param context Context
     */
    public LinkPreference(Context context) {
        // This constructor leaves mActivityName null, so clicks do nothing.
        super(context);
        mContext = context;
    }

    /**
     * @param context Context
     * @param attrs   AttributeSet of the widget
     */
    public LinkPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Read with a null namespace, so the XML must use a plain activity attribute that holds a
        // fully qualified class name for Class.forName.
        mActivityName = attrs.getAttributeValue(null, "activity");
    }

    @Override
    public final void onClick() {
        super.onClick();

        // If there is no activity, don't proceed
        if (mActivityName == null) {
            return;
        }

        try {
            Intent i = new Intent(mContext, Class.forName(mActivityName));

            mContext.startActivity(i);
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged, and the click has no further effect.
            e.printStackTrace();
        }
    }
}
