/*
 * Single-method callback whose implementer gets all customer reviews in one call as an ArrayList,
 * not one review at a time.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;

import java.util.ArrayList;

/**
 * Callback delivering customer reviews.
 */
public interface ICallBackCustomerReviewListener {
    void iCallBackCustomerReview(ArrayList<CustomerReviewsModel> customerReviewsModels);
}
