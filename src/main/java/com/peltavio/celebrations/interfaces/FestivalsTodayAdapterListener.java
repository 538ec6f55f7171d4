/*
 * Callback an adapter calls with the position of a tapped today's-festival row.
 */
package com.peltavio.celebrations.interfaces;

public interface FestivalsTodayAdapterListener {
    void onFestivalTodayRowClicked(final int position);
}
