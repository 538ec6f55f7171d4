/*
 * Callback that receives the clicked Android View and an int position.
 */
package com.peltavio.feesModule.myInterfaces;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
