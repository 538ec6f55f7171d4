/*
 * Empty package-private class with no members, invisible outside its package.
 */
package com.peltavio.groupMembers.model.request;

class Dummy {
}
