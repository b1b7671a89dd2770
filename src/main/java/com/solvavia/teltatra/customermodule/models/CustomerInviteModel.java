/*
 * A mutable holder for an invitation's design code and joining code, together with the message and
 * status strings that come with them. Every field has a getter and a setter that stores the value
 * as given.
 */
package com.solvavia.teltatra.customermodule.models;

public class CustomerInviteModel {

    private String designCode;
    private String joiningCode;
    private String message;
    private String status;

    public String getDesignCode() {
        return designCode;
    }

    public void setDesignCode(String designCode) {
        this.designCode = designCode;
    }

    public String getJoiningCode() {
        return joiningCode;
    }

    public void setJoiningCode(String joiningCode) {
        this.joiningCode = joiningCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
