/*
 * Shows a list of response strings, each trimmed, in rows from
 * mass_invitation_response_list_templats. The list arrives through setData rather than through the
 * constructor. setData must therefore run before the RecyclerView queries getItemCount, which
 * dereferences the list.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import java.util.ArrayList;

public class MassEmailInvitationResponseAdapter extends RecyclerView.Adapter<MassEmailInvitationResponseAdapter.ViewHolder> {
    private final Context mContext;
    View itemView;
    RecyclerView.ViewHolder viewHolder;
    private ArrayList<String> mResponseList;

    public MassEmailInvitationResponseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the reference and makes no notify call, so rows already on screen change only
     * when the adapter is next refreshed.
     */
    public void setData(ArrayList<String> responseList) {
        this.mResponseList = responseList;
    }



    @Override
    public MassEmailInvitationResponseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.mass_invitation_response_list_templats, parent, false);
        viewHolder = new MassEmailInvitationResponseAdapter.ViewHolder(itemView);

        return (MassEmailInvitationResponseAdapter.ViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(final MassEmailInvitationResponseAdapter.ViewHolder holder, int position) {

        String massEMailModel = mResponseList.get(position);
        // Trimming drops any leading and trailing whitespace around each entry.
        holder.emailID.setText(massEMailModel.trim());


    }

    @Override
    public int getItemCount() {
        return mResponseList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView emailID;


        public ViewHolder(View v) {

            super(v);

            emailID = (TextView) v.findViewById(R.id.emailtxt);

        }
    }

    @Override
    public long getItemId(int position) {
        // Equals position unless an earlier string is equal to this one; for example, two
        // identical responses both map to the first one's index.
        return mResponseList.indexOf(mResponseList.get(position));
    }
}
