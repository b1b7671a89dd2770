/*
 * A mutable holder for one money transaction entry: the amount in two forms, currency
 * abbreviation, drCrFlag, narration, date, type, first name, nick name, referral person, ids, and
 * message and status strings. Every field is a String, and setters store values unchanged.
 */
package com.solvavia.teltatra.customermodule.models;

public class MoneyModel {

    /**
     * Both amount and amountUserCurrency are text, and nothing here converts between them. Each
     * must be parsed before arithmetic, and null or non-numeric text can occur.
     */
    private String amount;
    private String amountUserCurrency;
    private String currencyAbrrevation;
    /**
     * Free text: this class does not limit it to particular values, so any branching on it must
     * handle unexpected text and null.
     */
    private String drCrFlag;
    private String firstName;
    private String message;
    private String narration;
    private String nickName;
    private String status;
    /**
     * Stored as given without parsing. Comparing two dates as strings follows date order only for
     * padded, most-significant-first formats.
     */
    private String transactionDate;
    /**
     * The transaction type is also unchecked text, kept apart from drCrFlag, so nothing here stops
     * the two from disagreeing.
     */
    private String transactionType;
    private String referalPerson;
    private String transactionID;
    private String userID;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountUserCurrency() {
        return amountUserCurrency;
    }

    public void setAmountUserCurrency(String amountUserCurrency) {
        this.amountUserCurrency = amountUserCurrency;
    }

    public String getCurrencyAbrrevation() {
        return currencyAbrrevation;
    }

    public void setCurrencyAbrrevation(String currencyAbrrevation) {
        this.currencyAbrrevation = currencyAbrrevation;
    }

    public String getDrCrFlag() {
        return drCrFlag;
    }

    public void setDrCrFlag(String drCrFlag) {
        this.drCrFlag = drCrFlag;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setReferalPerson(String referalPerson) {
        this.referalPerson = referalPerson;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
