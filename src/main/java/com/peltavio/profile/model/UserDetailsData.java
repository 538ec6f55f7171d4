/*
 * Declares an empty type with no fields or methods.
 */
package com.peltavio.profile.model;

public class UserDetailsData {
}
