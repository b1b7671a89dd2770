/*
 * Callback contract with three methods: one receives a single MyCouponsListModel, one an ArrayList
 * of them, and one a CouponModel, so every implementer must handle all three.
 */
package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;

import java.util.ArrayList;

/***
 This class is about call back coupon
 ***/
public interface ICallBackCouponListener {
    void iCallBackToCouponBusinessModel(MyCouponsListModel myCouponsListModel);
    void iCallBackToBusinessCoupon(ArrayList<MyCouponsListModel> myCouponsListModels);
    void iCallBackToGiftCoupon(CouponModel couponModel);
}
