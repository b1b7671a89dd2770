package com.solvavia.teltatra.customermodule.interfaces;

import android.view.View;

import com.solvavia.teltatra.customermodule.models.InvitationResendModel;

/**
 * Callback for resending an invitation from an adapter.
 */
public interface ICallBackListener
{
    /**
     * Passes the clicked view together with the invitation it belongs to.
     */
    void iCallBackResendAdapter(View view, InvitationResendModel invitationResendModel);

}
