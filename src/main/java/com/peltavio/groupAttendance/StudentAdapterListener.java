/*
 * Declares the callbacks a student attendance list uses to report present, late or absent taps on
 * single children or whole group headers.
 */
package com.peltavio.groupAttendance;

public interface StudentAdapterListener {
    void onChildPresentClick(int groupPosition, int childPosition);
    void onChildLateClick(int groupPosition, int childPosition);
    void onChildAbsentClick(int groupPosition, int childPosition);
    void onHeaderPresentClicked(int groupPosition);
    void onHeaderLateClicked(int groupPosition);
    void onHeaderAbsentClicked(int groupPosition);
}
