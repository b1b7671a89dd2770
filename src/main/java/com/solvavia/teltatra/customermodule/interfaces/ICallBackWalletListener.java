package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.WalletModel;

/**
 * Callback delivering a wallet model.
 */
public interface ICallBackWalletListener {
    /**
     * Delivers one WalletModel per call, with no list variant.
     */
    void iCallBackWallet(WalletModel walletModel);

}
