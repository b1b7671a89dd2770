package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.customermodule.models.CustomerInviteModel;
import com.solvavia.teltatra.customermodule.models.InvitationResendModel;
import com.solvavia.teltatra.customermodule.models.InviteContact;

import java.util.ArrayList;

/**
 * Callbacks delivering customer invitation data.
 */
public interface ICallBackInviteListener {
    // This is ICallBackDetails for customer Invite
    void iCallBackCustomerInvite(CustomerInviteModel customerInviteModel);

    // This is ICallBackDetails for InvitationResend
    void iCallBackInvitationResend(ArrayList<InvitationResendModel> invitationResendModels);

    /**
     * Passes one contact at a time, separately from the list callbacks.
     */
    void iCallBackAdapter(InviteContact inviteContact);

    /**
     * Receives a list of string lists. How the strings are grouped is up to the caller.
     */
    void iCallBackInviteMassEmailingList(ArrayList<ArrayList<String>> stringArrayListMass);
}
