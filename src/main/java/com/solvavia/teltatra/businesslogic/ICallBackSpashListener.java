/*
 * A single-method callback that hands a list of categories to its implementer.
 */
package com.solvavia.teltatra.businesslogic;

import com.solvavia.teltatra.businessclasses.models.CategoryModel;

import java.util.ArrayList;

public interface ICallBackSpashListener {
     void iCallBackSplash(ArrayList<CategoryModel> catList);
}
