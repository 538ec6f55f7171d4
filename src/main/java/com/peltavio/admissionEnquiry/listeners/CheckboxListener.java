/*
 * Callback receiving a checked state with item and group positions.
 */
package com.peltavio.admissionEnquiry.listeners;

public interface CheckboxListener {
    void onItemClicked(boolean isChecked, int position,int groupPosition);
}
