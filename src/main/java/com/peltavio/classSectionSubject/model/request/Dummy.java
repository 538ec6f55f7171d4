/*
 * Package-private class with no members, fields or behavior.
 */
package com.peltavio.classSectionSubject.model.request;

class Dummy {
}
