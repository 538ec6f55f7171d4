/*
 * Stand-in for MPAndroidChart's Description, which no registry serves: whether a chart shows a
 * description (the renderers draw none).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
