package com.solvavia.teltatra.customermodule.interfaces;

/**
 * Callback listener notified when an item is checked.
 */
public interface CheckChangeListener {
    /**
     * Carries no arguments, so listeners must find the checked item themselves.
     */
    void onItemChecked();
}
