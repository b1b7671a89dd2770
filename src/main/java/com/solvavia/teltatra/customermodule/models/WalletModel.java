/*
 * Holds a wallet summary as a mutable bean: a no-argument instance is filled through setters and
 * read back through getters, with no field computed from another. Amounts such as totalBalance,
 * totalLoadedAmount and totalEarnedAmount are Strings passed through unparsed, while
 * convertedDealPriceBaseCurrency is the one double and starts at 0.0.
 */
package com.solvavia.teltatra.customermodule.models;

public class WalletModel {

    private String status;
    private String message;
    /**
     * Stored as text and never recomputed from the loaded or earned amounts below, so whoever sets
     * them keeps them consistent.
     */
    private String totalBalance;
    private String userID;
    private String currencyAbbreviation;

    /**
     * Kept as a String while convertedDealPriceBaseCurrency is a double; the two are set
     * separately and nothing here converts one into the other.
     */
    private String convertedDealPrice;
    private String friendsOfFreindEarned;
    private String freindEarned;
    private String youEarned;
    private String totalLoadedAmount;
    private String totalEarnedAmount;
    private String bonusPotWin;
    /**
     * A binary double cannot hold most decimal fractions exactly, so 0.1 + 0.2 gives
     * 0.30000000000000004 and sums of such prices can show small rounding errors.
     */
    private double convertedDealPriceBaseCurrency;
    /**
     * businessCurrencyCode and currencyAbbreviation are independent Strings, not checked against
     * each other or against java.util.Currency.
     */
    private String businessCurrencyCode;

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

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCurrencyAbbreviation() {
        return currencyAbbreviation;
    }

    public void setCurrencyAbbreviation(String currencyAbbreviation) {
        this.currencyAbbreviation = currencyAbbreviation;
    }

    public String getConvertedDealPrice() {
        return convertedDealPrice;
    }

    public void setConvertedDealPrice(String convertedDealPrice) {
        this.convertedDealPrice = convertedDealPrice;
    }

    public String getFriendsOfFreindEarned() {
        return friendsOfFreindEarned;
    }

    public void setFriendsOfFreindEarned(String friendsOfFreindEarned) {
        this.friendsOfFreindEarned = friendsOfFreindEarned;
    }

    public String getFreindEarned() {
        return freindEarned;
    }

    public void setFreindEarned(String freindEarned) {
        this.freindEarned = freindEarned;
    }

    public String getYouEarned() {
        return youEarned;
    }

    public void setYouEarned(String youEarned) {
        this.youEarned = youEarned;
    }

    public String getTotalLoadedAmount() {
        return totalLoadedAmount;
    }

    public void setTotalLoadedAmount(String totalLoadedAmount) {
        this.totalLoadedAmount = totalLoadedAmount;
    }

    public String getTotalEarnedAmount() {
        return totalEarnedAmount;
    }

    public void setTotalEarnedAmount(String totalEarnedAmount) {
        this.totalEarnedAmount = totalEarnedAmount;
    }

    public String getBonusPotWin() {
        return bonusPotWin;
    }

    public void setBonusPotWin(String bonusPotWin) {
        this.bonusPotWin = bonusPotWin;
    }

    /**
     * Returns 0.0 when never set, which reads the same as a price of zero.
     */
    public double getConvertedDealPriceBaseCurrency() {
        return convertedDealPriceBaseCurrency;
    }

    public void setConvertedDealPriceBaseCurrency(double convertedDealPriceBaseCurrency) {
        this.convertedDealPriceBaseCurrency = convertedDealPriceBaseCurrency;
    }

    public String getBusinessCurrencyCode() {
        return businessCurrencyCode;
    }

    /**
     * Any text, null included, replaces the previous code.
     */
    public void setBusinessCurrencyCode(String businessCurrencyCode) {
        this.businessCurrencyCode = businessCurrencyCode;
    }
}
