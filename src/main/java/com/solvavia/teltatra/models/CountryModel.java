/*
 * Holds one country's code, name and id, which can be read and set, plus a message, a status and a
 * status code, which only have setters here; statusCode is a primitive int, so it reads 0 until it
 * is set.
 */
package com.solvavia.teltatra.models;

public class CountryModel {

    private String countryCode;
    private String countryName;
    private String id;
    private String message;
    private String status;
    private int statusCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
