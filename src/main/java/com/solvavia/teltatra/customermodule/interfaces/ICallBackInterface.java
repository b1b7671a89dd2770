package com.solvavia.teltatra.customermodule.interfaces;

/**
 * Generic callback without arguments.
 */
public interface ICallBackInterface {
    /**
     * Carries no data, so implementers only learn that the event happened.
     */
    void iCallBack();
}
