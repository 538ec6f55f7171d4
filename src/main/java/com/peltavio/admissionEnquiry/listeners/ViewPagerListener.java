/*
 * Callback that receives one int position when a page swipe is reported.
 */
package com.peltavio.admissionEnquiry.listeners;

public interface ViewPagerListener {
    void onpageSwipe(int position);
}
