/*
 * A checkbox preference that shows an icon in its own row layout; the icon is read from the first
 * attribute of ColorUtil.iconCheckBoxAttrs when inflated from XML and can be replaced through
 * setIcon.
 */
package com.telbeza.gas.spain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import util.ColorUtil;

public class IconCheckBoxPreference extends CheckBoxPreference {
    public Drawable icon;

    public IconCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutResource(R.layout.iconcheckboxpreference);

        // Index 0 of the TypedArray is the first attribute in iconCheckBoxAttrs; recycle releases
        // the array once the drawable is read.
        TypedArray a = context.obtainStyledAttributes(attrs, ColorUtil.iconCheckBoxAttrs, defStyle, 0);

        this.icon = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        ImageView imageView = view.findViewById(R.id.icon);

        if (imageView != null) {
            if (icon != null) imageView.setImageDrawable(icon);
        }
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final void setIcon(Drawable icon) {
        // notifyChanged runs only when the icon differs by equals, so setting the same drawable
        // again does not rebind the row.
        if ((icon == null && this.icon != null) || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;

            notifyChanged();
        }
    }

}
