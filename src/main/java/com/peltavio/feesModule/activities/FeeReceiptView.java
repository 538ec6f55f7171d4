/*
 * Holds one label string, used as an installment name in the receipt listing.
 */
package com.peltavio.feesModule.activities;

public class FeeReceiptView {

    private String monthName;

    public FeeReceiptView(String month) {
        this.monthName = month;
    }

    public String getMonth() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

}
