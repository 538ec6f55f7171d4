/*
 * Callback an adapter calls with the position of a tapped upcoming-festival row.
 */
package com.peltavio.celebrations.interfaces;

public interface UpcomingFestivalsAdapterListener {
    void onUpcomingFestivalRowClicked(final int position);
}
