package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;

/**
 * Callback invoked when the punch card allotting dialog finishes.
 */
public interface AllotPunchCardCallBackListener {
    /**
     * Called when the punch card dialog closes, passing its model and a count.
     */
    void onFinishAllottingPunchCardDialog(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel, int count);
}
