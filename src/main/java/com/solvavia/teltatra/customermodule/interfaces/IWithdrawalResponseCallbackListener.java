package com.solvavia.teltatra.customermodule.interfaces;

/**
 * Callback delivering the response message of a withdrawal web service call.
 */
public interface IWithdrawalResponseCallbackListener {
    /**
     * Only a message string is passed, with no status code or success flag.
     */
    void onResponse(String message);
}
