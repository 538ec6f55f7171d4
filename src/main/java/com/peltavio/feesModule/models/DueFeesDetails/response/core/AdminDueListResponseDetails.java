package com.peltavio.feesModule.models.DueFeesDetails.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fee template of a month as the due list shows it: for an admin, how many of its students
 * owe it (dueNo) and how many have settled it (paidNo); for a student or parent, whether that
 * student has paid it.
 */
public class AdminDueListResponseDetails implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("monthId")
    @Expose
    private String monthId;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Written as dd-MMM-yyyy, such as "05-Jan-2024"; the due list's search reads the month name
     * before the last '-'.
     */
    @SerializedName("dueDate")
    @Expose
    private String dueDate;
    @SerializedName("dueNo")
    @Expose
    private String dueNo;
    @SerializedName("paidNo")
    @Expose
    private String paidNo;
    @SerializedName("paid")
    @Expose
    private boolean paid;
    @SerializedName("classSections")
    @Expose
    private String classSections;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMonthId() {
        return monthId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDueNo() {
        return dueNo;
    }

    public void setDueNo(String dueNo) {
        this.dueNo = dueNo;
    }

    public String getPaidNo() {
        return paidNo;
    }

    public boolean getPaid() {
        return paid;
    }

    public String getClassSections() {
        return classSections;
    }
}
