/*
 * Stand-in for MPAndroidChart's Legend, which no registry serves: whether a chart shows a legend
 * (the renderers draw none).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
