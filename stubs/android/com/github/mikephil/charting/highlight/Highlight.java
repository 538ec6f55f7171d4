/*
 * Stand-in for MPAndroidChart's Highlight, which no registry serves: a selected value (the
 * renderers select none).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
