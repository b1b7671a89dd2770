package com.solvavia.teltatra.businessclasses.interfaces;

/***
 This class is about fragment action
 ***/
public interface IFragmentAction {
    /**
     * This mirrors FragmentAction, but code typed to one cannot take a class implementing only the
     * other.
     */
    void onEventStart();

    void onEventDestroy();
}
