package com.solvavia.teltatra.businessclasses.interfaces;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;

/***
 This class is about call back saving business
 ***/
public interface ICallBackSaveBusinessInfoListener {
    /**
     * Save and login results come through separate methods, each carrying its own LoginMaster.
     */
    void iCallBackSaveBusiness(LoginMaster loginMaster);
    void iCallBackLoginBusiness(LoginMaster loginMaster);
}
