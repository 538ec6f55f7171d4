/*
 * Holds a combined test's id and name behind plain accessors. The fields are package-private, so
 * other classes in this package can also read and write them directly.
 */
package com.peltavio.marksModule.models.response.core;

public class CombinedMarksheetDetail {
    int combinedTestId;
    String combinedTestName;

    public int getCombinedTestId() {
        return combinedTestId;
    }

    public void setCombinedTestId(int combinedTestId) {
        this.combinedTestId = combinedTestId;
    }

    public String getCombinedTestName() {
        return combinedTestName;
    }

    public void setCombinedTestName(String combinedTestName) {
        this.combinedTestName = combinedTestName;
    }
}
