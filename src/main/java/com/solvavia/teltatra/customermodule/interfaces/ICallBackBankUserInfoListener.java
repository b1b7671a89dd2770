package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;

import java.util.ArrayList;

/**
 * Implementers get either one record or a whole list, through separate methods.
 */
public interface ICallBackBankUserInfoListener {
    // This is ICallBack bank user model
    void iCallBackBankInfo(BankUserInfoModel bankUserInfoModel);

    // This is ICallBack bank user model List
    void iCallBackBankInfoModelsList(ArrayList<BankUserInfoModel> bankUserInfoModels);
}
