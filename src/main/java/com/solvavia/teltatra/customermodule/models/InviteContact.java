/*
 * One contact offered for inviting: e-mail, first name and whether its check box is ticked, each
 * stored as given.
 */
package com.solvavia.teltatra.customermodule.models;

public class InviteContact {

    private String emailID;
    private String firstName;
    /**
     * A primitive boolean, so every new contact starts unticked until setCheckBoxSelected(true) is
     * called.
     */
    private boolean checkBoxSelected;

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
    }
}
