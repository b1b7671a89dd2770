package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.BusinessListModel;

import java.util.ArrayList;

/***
 This class is about call back business
 ***/
public interface ICallBackBusinessListListener{
    /**
     * Receives one model, not a list; the list goes to the next method.
     */
    void iCallBackBusinessList(BusinessListModel model);
    void iCallBackBusinessListModels(ArrayList<BusinessListModel> businessListModels);
}
