/*
 * Carries checkbox toggles and picked date ranges from the options fragment to the activity.
 */
package com.peltavio.feedHome.filter;

public interface FeedOptionClickListener {
    void onCheckBoxStatusChange(boolean isChecked, int position);

    void dateSelected(String from, String to);
}
