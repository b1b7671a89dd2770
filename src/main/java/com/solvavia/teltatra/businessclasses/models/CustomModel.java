/*
 * A mutable holder that pairs a branch id with a branch name, plus a resource string. Setters keep
 * values unchanged, and only the branch id and name have getters.
 */
package com.solvavia.teltatra.businessclasses.models;

public class CustomModel {

    private String branchId;
    private String branchName;
    private String resource;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
