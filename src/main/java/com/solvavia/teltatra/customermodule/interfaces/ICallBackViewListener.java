/*
 * Callback for list item actions; both methods identify the item by its position.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import android.view.View;

public interface ICallBackViewListener {
    void iCallBackResendAdapter(View view, int position);
    void iCallCheckIn(int position);

}
