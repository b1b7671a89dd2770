/*
 * Lists contacts with a name, an email and a checkbox in rows from
 * invitee_device_contact_list_templete, and reports row taps and unchecks to callers. A tap on the
 * row sends the contact at the holder's current position to
 * ICallBackInviteListener.iCallBackAdapter. The checkbox writes its state into the InviteContact
 * model, found through the tag set at bind time. It calls CheckChangeListener.onItemChecked only
 * when a box is cleared, so setCheckChangeListener must have been called before then.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.customermodule.fragments.CustomerInviteFragment;
import com.solvavia.teltatra.customermodule.interfaces.CheckChangeListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInviteListener;
import com.solvavia.teltatra.customermodule.models.InviteContact;

import java.util.ArrayList;

public class InviteContactListAdapter extends RecyclerView.Adapter<InviteContactListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Null until setCheckChangeListener runs; the checkbox click dereferences it when a box is
     * cleared.
     */
    private CheckChangeListener checkChangeListener;
    private final ArrayList<InviteContact> mContactList;
    View itemView;
    RecyclerView.ViewHolder viewHolder;
    ICallBackInviteListener iCallBackInterface;

    public InviteContactListAdapter(Context mContext,
                                    ArrayList<InviteContact> mContactList,
                                    ICallBackInviteListener iCallBackInterface) {
        this.mContext = mContext;
        LayoutInflater.from(mContext);
        this.mContactList = mContactList;
        this.iCallBackInterface = iCallBackInterface;

    }

    /**
     * Takes the fragment, which must implement CheckChangeListener for this assignment to compile.
     */
    public void setCheckChangeListener(CustomerInviteFragment customerInviteFragment) {
        checkChangeListener = customerInviteFragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, email;
        CheckBox checkBox;

        public ViewHolder(View v) {

            super(v);

            name = (TextView) v.findViewById(R.id.name);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            email = (TextView) v.findViewById(R.id.email);



            // Installed once per holder; getAdapterPosition is read at click time so the contact
            // matches the row's current item.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps while the item is being removed or its layout is pending, since
                    // NO_POSITION is not a valid index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    InviteContact inviteContact = mContactList.get(getAdapterPosition());
                    iCallBackInterface.iCallBackAdapter(inviteContact);

                }
            });
        }
    }

    @Override
    public InviteContactListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.invitee_device_contact_list_templete, parent, false);
        viewHolder = new InviteContactListAdapter.ViewHolder(itemView);

        return (InviteContactListAdapter.ViewHolder) viewHolder;
    }


    @Override
    public void onBindViewHolder(InviteContactListAdapter.ViewHolder holder, final int position) {
        // A fresh listener on each bind reads the contact from the checkbox tag, so it acts on
        // whichever contact the recycled row shows now.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                InviteContact contact = (InviteContact) cb.getTag();

                // The model keeps the selection, so a recycled checkbox is restored from it at
                // bind time instead of keeping the previous row's tick.
                contact.setCheckBoxSelected(cb.isChecked());
                // Only a cleared box notifies the listener; checking a box just updates the model.
                if (!cb.isChecked()) {
                    checkChangeListener.onItemChecked();
                }
            }
        });

        InviteContact content = mContactList.get(position);


        holder.name.setText(content.getFirstName());
        holder.email.setText(content.getEmailID());
        // setChecked does not fire the OnClickListener, so restoring the state here triggers no
        // callback.
        holder.checkBox.setChecked(content.isCheckBoxSelected());
        holder.checkBox.setTag(content);
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }


    @Override
    public long getItemId(int position) {
        return mContactList.indexOf(mContactList.get(position));
    }
}
