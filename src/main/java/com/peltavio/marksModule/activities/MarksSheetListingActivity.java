package com.peltavio.marksModule.activities;

/**
 * Where the marks notification leads: the student's mark sheets, as the home's entry shows them.
 */
public class MarksSheetListingActivity extends MarksheetTabHostActivity {
}
