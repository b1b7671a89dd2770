/*
 * A mutable holder for a punch-card loyalty setup tied to a user: description, loyalty id, punches
 * needed, an active flag, and message and status strings. Values are stored as passed, with no
 * range or null checks.
 */
package com.solvavia.teltatra.businessclasses.models;

public class CheckInModel {

    private String loyalityDescription;
    private String loyaltyID;
    /**
     * An int with no lower bound enforced here, so zero or negative values are stored as given. It
     * reads 0 before its setter runs.
     */
    private int punchRequiredForFreeBee;
    private boolean active;
    private String message;
    private String status;
    private String userId;

    public String getLoyalityDescription() {
        return loyalityDescription;
    }

    public void setLoyalityDescription(String loyalityDescription) {
        this.loyalityDescription = loyalityDescription;
    }

    public String getLoyaltyID() {
        return loyaltyID;
    }

    public void setLoyaltyID(String loyaltyID) {
        this.loyaltyID = loyaltyID;
    }

    public int getPunchRequiredForFreeBee() {
        return punchRequiredForFreeBee;
    }

    public void setPunchRequiredForFreeBee(int punchRequiredForFreeBee) {
        this.punchRequiredForFreeBee = punchRequiredForFreeBee;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
