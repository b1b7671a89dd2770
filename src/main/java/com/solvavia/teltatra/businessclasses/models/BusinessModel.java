/*
 * A mutable holder for one business account's profile: name, category, about text, logo image
 * path, e-mail, password, web address, street address, phone number, id and two flags. Each setter
 * stores its argument as given, with no checks, so null and empty strings pass through unchanged,
 * and each getter returns the stored value.
 */
package com.solvavia.teltatra.businessclasses.models;

public class BusinessModel {

    private String aboutUS;
    private String businessCategory;
    private String businessLogoImagePath;
    private String emailID;
    private String name;
    private String password;
    private String url;
    /**
     * A primitive boolean, so an instance whose setter was never called reports false rather than
     * an unknown state.
     */
    private boolean punchCardLoyalty;
    private String address;
    private String businessPhoneNumber;
    private String id;
    /**
     * Also a primitive boolean that defaults to false. It is kept apart from
     * businessLogoImagePath, so setting a new path does not change this flag.
     */
    private boolean newLogoImageSet;

    public String getAboutUS() {
        return aboutUS;
    }

    public void setAboutUS(String aboutUS) {
        this.aboutUS = aboutUS;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPunchCardLoyalty() {
        return punchCardLoyalty;
    }

    public void setPunchCardLoyalty(boolean punchCardLoyalty) {
        this.punchCardLoyalty = punchCardLoyalty;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewLogoImageSet(boolean newLogoImageSet) {
        this.newLogoImageSet = newLogoImageSet;
    }
}
