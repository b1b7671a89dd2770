package com.solvavia.teltatra.businessclasses.interfaces;

/***
 This class is about call back add branch
 ***/
public interface ICallBackAddBranch {
    /**
     * No data is passed, so the implementor fetches any branch details it needs itself.
     */
    void iCallBackAddBranchDetails();
}
