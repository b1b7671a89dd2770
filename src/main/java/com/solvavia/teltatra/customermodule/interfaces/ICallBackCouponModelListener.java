/*
 * Single-method callback whose implementer receives exactly one CouponModel per call from the
 * triggering code.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.businessclasses.models.CouponModel;

/**
 * Callback delivering coupon details.
 */
public interface ICallBackCouponModelListener {
    void iCallBackCouponModel(CouponModel couponModel);
}
