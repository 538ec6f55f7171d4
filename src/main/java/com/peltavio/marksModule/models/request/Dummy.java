/*
 * An empty class with no members, visible only inside this package.
 */
package com.peltavio.marksModule.models.request;

class Dummy {
}
