/*
 * A mutable holder for one invitation entry: the invited mail address, its created date, an int
 * invitation id, and message and status strings. Only the mail address has a getter.
 */
package com.solvavia.teltatra.customermodule.models;

public class InvitationResendModel {

    private String invitationMailID;
    private String createdDate;
    /**
     * An int that defaults to 0 until it is set.
     */
    private int invitationID;
    private String message;
    private String status;

    public String getInvitationMailID() {
        return invitationMailID;
    }

    public void setInvitationMailID(String invitationMailID) {
        this.invitationMailID = invitationMailID;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setInvitationID(int invitationID) {
        this.invitationID = invitationID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
