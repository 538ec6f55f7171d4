/*
 * Empty package-private class, visible only inside this package, with no members or behaviour.
 */
package com.peltavio.feesModule.models.StudentDueFeeDetails.request;

class Dummy {
}
