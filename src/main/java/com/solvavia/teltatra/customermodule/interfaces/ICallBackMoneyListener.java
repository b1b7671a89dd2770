/*
 * Callback contract for money data in three shapes: a single MoneyModel, a flat ArrayList, or a
 * nested list of lists.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.MoneyModel;

import java.util.ArrayList;

/**
 * Callbacks passing money model data.
 */
public interface ICallBackMoneyListener
{
    void iCallBackMoneyModel(MoneyModel moneyModel);
    void iCallBackMoneyArrayListModels(ArrayList<ArrayList<MoneyModel>> moneyModelArrayList);
    void iCallBackMoneyModelList(ArrayList<MoneyModel> moneyModelArrayList);
}
