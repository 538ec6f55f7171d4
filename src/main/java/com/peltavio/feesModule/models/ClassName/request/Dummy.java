/*
 * An empty package-private class with no members, usable only inside its package.
 */
package com.peltavio.feesModule.models.ClassName.request;

class Dummy {
}
