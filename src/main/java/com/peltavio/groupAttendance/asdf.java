/*
 * Declares an empty public class with no fields or methods.
 */
package com.peltavio.groupAttendance;

public class asdf {
}
