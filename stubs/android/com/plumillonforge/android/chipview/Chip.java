/*
 * Stand-in for the Chip interface of the chipview library (com.plumillonforge.android.chipview),
 * which no registry serves: a chip is anything that gives the text it shows.
 */
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
