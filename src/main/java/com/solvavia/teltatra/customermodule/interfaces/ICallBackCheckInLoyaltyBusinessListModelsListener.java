/*
 * Callback contract for check-in loyalty business results. It delivers either one model, an
 * ArrayList of models, or a no-argument signal, and the caller decides which fires.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;

import java.util.ArrayList;

public interface ICallBackCheckInLoyaltyBusinessListModelsListener {
    void iCallBackCheckInLoyaltyBusinessList(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel);
    void iCallBackCheckInLoyaltyBusinessListModels(ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModelList);

    void iCallBack();
}
