package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.businessclasses.models.BranchListModel;

import java.util.ArrayList;

/***
 This class is about call back branch
 ***/
public interface ICallBackBranchListListener{
    /**
     * The whole list arrives in one call; item clicks come through the separate method below.
     */
    void iCallBackBranchList(ArrayList<BranchListModel> modelArrayList);
    void onListChildItemClick(BranchListModel model);

}
