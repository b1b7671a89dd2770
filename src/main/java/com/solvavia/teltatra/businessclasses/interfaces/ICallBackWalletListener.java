package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.customermodule.models.WalletModel;

/***
 This class is about call back wallet
 ***/
public interface ICallBackWalletListener {
    /**
     * One WalletModel arrives per call; this interface has no list variant.
     */
    void iCallBackWalletModel(WalletModel walletModel);
}
