/*
 * Callback contract for business list results: a single business, a whole list, or a bare signal
 * without data.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.businessclasses.models.BusinessListModel;

import java.util.ArrayList;

public interface ICallBackBusinessListListener {
    void iCallBackBusinessListModel(BusinessListModel businessListModel);
    void iCallBackBusinessList(ArrayList<BusinessListModel> businessListModelList);

    void iCallBack();
}
