package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.CheckInModel;

import java.util.ArrayList;

/***
 This class is about call back loyalty
 ***/
public interface ICallBackLoyaltyListener {
    /**
     * No data is passed here, unlike iCallBackLoyalty, which carries the check-in list.
     */
    void iLoyaltyCallBack();
    void iCallBackLoyalty(ArrayList<CheckInModel> modelArrayList);
}
