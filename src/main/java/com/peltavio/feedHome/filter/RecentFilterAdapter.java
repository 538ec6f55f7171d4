/*
 * Declares an empty public class with no members.
 */
package com.peltavio.feedHome.filter;

public class RecentFilterAdapter {
}
