/*
 * Shows invitation email addresses in rows from invitation_resend_list_templats and reports a
 * tapped row to the invite fragment. The constructor stores the fragment as an ICallBackListener.
 * Each ViewHolder installs one click listener that, at tap time, looks up the model at the
 * holder's current adapter position and passes the clicked view and the model to
 * iCallBackResendAdapter.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.customermodule.fragments.CustomerInviteFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackListener;
import com.solvavia.teltatra.customermodule.models.InvitationResendModel;

import java.util.ArrayList;

public class InvitationResendAdapter extends RecyclerView.Adapter<InvitationResendAdapter.ViewHolder> {
    private Context mContext;
    ICallBackListener iCallBackInterface;

    ArrayList<InvitationResendModel> invitationResendModels;
    View itemView;
    RecyclerView.ViewHolder viewHolder;

    public InvitationResendAdapter(Context context,
                                   ArrayList<InvitationResendModel> invitationResendModels,
                                   CustomerInviteFragment customerInviteFragment) {

        this.mContext = context;
        this.invitationResendModels = invitationResendModels;
        // The fragment is kept under its listener interface and receives the resend callbacks.
        this.iCallBackInterface = customerInviteFragment;
    }


    @Override
    public InvitationResendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.invitation_resend_list_templats, parent, false);
        viewHolder = new InvitationResendAdapter.ViewHolder(itemView);

        return (InvitationResendAdapter.ViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(final InvitationResendAdapter.ViewHolder holder, int position) {

        InvitationResendModel invitationResendModel = invitationResendModels.get(position);
        // Binding only sets the address text; the click handling lives in the holder and needs no
        // rebinding.
        holder.emailID.setText(invitationResendModel.getInvitationMailID());


    }

    @Override
    public int getItemCount() {
        return invitationResendModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView emailID;


        public ViewHolder(View v) {

            super(v);

            emailID = (TextView) v.findViewById(R.id.invitation_mail_id);



            // Set once per holder. Reading getAdapterPosition inside the click keeps the lookup
            // correct after the holder is rebound to another item.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the item is being removed or a layout is
                    // pending, and it is not a valid list index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    InvitationResendModel invitationResendModel = invitationResendModels.get(getAdapterPosition());
                    iCallBackInterface.iCallBackResendAdapter(view, invitationResendModel);

                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Same as position unless an earlier element in the list compares equal to this one.
        return invitationResendModels.indexOf(invitationResendModels.get(position));
    }
}
