/*
 * A mutable holder for a user's bank account details plus a withdrawal record: holder name, bank,
 * branch, account number, IFSC and SWIFT codes, city, country id, amount, currency, transaction
 * date, admin remark, withdrawal status and request id, and message and status strings. Setters
 * store values unchanged, and nothing checks account numbers, codes or amounts.
 */
package com.solvavia.teltatra.customermodule.models;

public class BankUserInfoModel {

    private String accountHolderName;
    private String adminRemark;
    /**
     * A double, so decimal amounts carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004, and display needs rounding, for example to two places. Zero or negative
     * amounts are stored too, since nothing here rejects them.
     */
    private double amount;
    private String bankAccountIFSCCode;
    /**
     * The account number is a String, which keeps leading zeros that a numeric type would drop;
     * for example "0012345" stays seven characters.
     */
    private String bankAccountNumber;
    private String bankName;
    private String branchName;
    private String currency;
    private String id;
    private String message;
    private String swiftCode;
    private String transactionDate;
    /**
     * An int status that defaults to 0 before setWithdrawalStatus runs. This class gives no
     * meaning to any particular value.
     */
    private int withdrawalStatus;
    /**
     * A primitive boolean that is false until set. It is not derived from id or any other field.
     */
    private boolean addNewInfo;
    private String city;
    private String countryID;
    private String createdDate;
    /**
     * Unlike the booleans here, isActive is a String, so it holds whatever text the setter
     * received, including null.
     */
    private String isActive;
    private String status;
    private String userId;
    /**
     * An int kept apart from the String id. Before either setter runs, this one reads 0 and id
     * reads null.
     */
    private int withdrawalRequestID;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankAccountIFSCCode() {
        return bankAccountIFSCCode;
    }

    public void setBankAccountIFSCCode(String bankAccountIFSCCode) {
        this.bankAccountIFSCCode = bankAccountIFSCCode;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(int withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }

    public boolean isAddNewInfo() {
        return addNewInfo;
    }

    public void setAddNewInfo(boolean addNewInfo) {
        this.addNewInfo = addNewInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWithdrawalRequestID(int withdrawalRequestID) {
        this.withdrawalRequestID = withdrawalRequestID;
    }
}
