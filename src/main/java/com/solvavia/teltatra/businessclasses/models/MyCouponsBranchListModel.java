/*
 * A mutable holder for one branch entry: id, description and coordinates, all kept as strings.
 */
package com.solvavia.teltatra.businessclasses.models;

public class MyCouponsBranchListModel {

    private String branchID;
    private String branchDescription;
    /**
     * Latitude and longitude stay as text, so code that places them on a map must first parse them
     * into numbers.
     */
    private String latitude;
    private String longitude;

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
