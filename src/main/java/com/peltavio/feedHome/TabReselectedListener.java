/*
 * Callback contract whose single no-argument method reacts when a tab is selected again.
 */
package com.peltavio.feedHome;

public interface TabReselectedListener {

   void onReselected();
}
