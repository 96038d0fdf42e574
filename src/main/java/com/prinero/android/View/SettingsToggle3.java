package com.prinero.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The Urdu/English toggle of the detail screen; a Switch, like urduONOFF on the other screens.
 */
public class SettingsToggle3 extends Switch {

    public SettingsToggle3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
