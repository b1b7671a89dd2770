/*
 * A mutable holder for one customer review of a deal: the reviewer's first name and nick name,
 * rating, review text, logo image path, deal id, dates, ids, person type, and message and status
 * strings. Setters store arguments as given, and no field is checked or derived from another.
 */
package com.solvavia.teltatra.businessclasses.models;

public class CustomerReviewsModel {

    private String businessLogoImagePath;
    private String dealMasterID;
    private String firstName;
    /**
     * An int rather than a boolean, so any integer can be stored. This class gives no meaning to
     * particular values, and the field defaults to 0.
     */
    private int isImageVerified;
    private String message;
    private String nickName;
    /**
     * The rating is text, not a number. Callers that draw or sort by it must parse it and handle
     * null or non-numeric input themselves.
     */
    private String rating;
    private String review;
    private String status;
    /**
     * This and dealReviewDate are raw strings with no format checks, so each holds whatever text
     * its setter was given.
     */
    private String createdDate;
    private String customerUserID;
    private String dealReviewDate;
    private String id;
    private String personType;

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }

    public String getDealMasterID() {
        return dealMasterID;
    }

    public void setDealMasterID(String dealMasterID) {
        this.dealMasterID = dealMasterID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getIsImageVerified() {
        return isImageVerified;
    }

    public void setIsImageVerified(int isImageVerified) {
        this.isImageVerified = isImageVerified;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerUserID(String customerUserID) {
        this.customerUserID = customerUserID;
    }

    public void setDealReviewDate(String dealReviewDate) {
        this.dealReviewDate = dealReviewDate;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }
}
