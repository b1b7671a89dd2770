package com.solvavia.teltatra.businessclasses.interfaces;

/***
 This class is about refresh data
 ***/
public interface IRefreshListener {
    /**
     * No arguments are passed, so the implementor decides what to reload.
     */
    void onRefresh();
}
