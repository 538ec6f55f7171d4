/*
 * Package-private class with no members, state or behaviour.
 */
package com.peltavio.utils;

class ServiceURLS {
}
