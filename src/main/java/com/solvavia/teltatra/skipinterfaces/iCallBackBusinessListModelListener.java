/*
 * Callback that hands a single BusinessListModel to whoever implements it.
 */
package com.solvavia.teltatra.skipinterfaces;

import com.solvavia.teltatra.businessclasses.models.BusinessListModel;

public interface iCallBackBusinessListModelListener {
    public void iCallBackBusinessModel(BusinessListModel businessListModel);
}
