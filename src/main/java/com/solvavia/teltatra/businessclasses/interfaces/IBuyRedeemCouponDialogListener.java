package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.CouponModel;

/**
 * This class is interface for pass data from Dialog
 *
 * */
    public interface IBuyRedeemCouponDialogListener {
        /**
         * The quantity arrives as an unparsed String, so the implementor must convert and check
         * it.
         */
        void onFinishBuyingCouponsDialog(CouponModel couponModel, String couponsQuantity);
}
