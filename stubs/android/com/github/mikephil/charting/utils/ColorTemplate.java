/*
 * Stand-in for MPAndroidChart's ColorTemplate, which no registry serves: the library's blue.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
