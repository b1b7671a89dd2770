package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;

/**
 * Callback invoked when the freebie redemption dialog finishes.
 */
public interface IRedeemFreebieCallbackListener {
    void onFinishFreebieRedemtionDialog(CheckInLoyaltyBusinessListModel freebieBusinessLoyaltyModel);
}
