/*
 * Declares two no-argument void hooks; nothing here fixes their call order.
 */
package com.solvavia.teltatra.businessclasses.interfaces;

public interface FragmentAction {
    void onEventStart();

    void onEventDestroy();
}
