package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks delivering wallet active coupon data, including data for the map.
 */
public interface ILoadWalletMapDataListener {
    // This is ICallBack Wallet Active Coupons
    void iCallBackWalletActiveCoupon(ArrayList<WalletActiveCouponsModel> walletActiveCouponsModelList);
    /**
     * Single-coupon form of the list callback above.
     */
    void iCallBackWalletActiveCouponModel(WalletActiveCouponsModel walletActiveCouponsModel);
    // Callbacks for showing active coupons in the map
    void iCallBack();
    /**
     * Takes a List rather than an ArrayList, so any List implementation can be passed for the map.
     */
    void getMapData(List<WalletActiveCouponsModel> walletActiveCouponsModels);
}
