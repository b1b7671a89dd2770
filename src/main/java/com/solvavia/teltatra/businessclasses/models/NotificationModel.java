/*
 * A mutable holder for one notification: date, short and full description, notification status and
 * transaction id, the sender's first name and logo path, related user and business ids, person
 * type, and message and status strings. Each setter stores its argument unchanged, with no null or
 * format checks.
 */
package com.solvavia.teltatra.businessclasses.models;

public class NotificationModel {

    private String businessLogoImagePath;
    private String firstName;
    /**
     * An int flag that defaults to 0. This class reads no meaning into its value and accepts any
     * integer.
     */
    private int isImageVerified;
    private String message;
    /**
     * Kept as a raw string with no parsing. Comparing two values therefore compares text, which
     * follows date order only for padded, year-first formats.
     */
    private String notificationDate;
    private String notificationDescription;
    /**
     * This status string and notificationStatus are set independently, and nothing here keeps them
     * in step.
     */
    private String status;
    private String businessUserID;
    private String notificationID;
    /**
     * The short and full descriptions are separate fields, and setting one never fills in the
     * other.
     */
    private String notificationShortDescription;
    private String notificationStatus;
    private String notificationTransectionID;
    private String personType;
    private String userID;

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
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

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBusinessUserID(String businessUserID) {
        this.businessUserID = businessUserID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public void setNotificationShortDescription(String notificationShortDescription) {
        this.notificationShortDescription = notificationShortDescription;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setNotificationTransectionID(String notificationTransectionID) {
        this.notificationTransectionID = notificationTransectionID;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
