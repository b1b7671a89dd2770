/*
 * Shows LoginMaster entries in rows of the invitee template. It keeps the caller's list itself
 * rather than a copy, so changes the caller makes to that list show up after notifyDataSetChanged.
 * The flag given at construction picks the row form: first name plus email, or the time zone name
 * alone with the second text hidden.
 */
package com.solvavia.teltatra.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;

import java.util.List;

public class InviteeListViewCustomAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<LoginMaster> inviteeList;
    private final boolean purposeFlag;

    public InviteeListViewCustomAdapter(Context mContext, List<LoginMaster> inviteeList, boolean purposeFlag) {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inviteeList = inviteeList;
        this.purposeFlag = purposeFlag;
    }

    @Override
    public int getCount() {
        return inviteeList.size();
    }

    @Override
    public LoginMaster getItem(int position) {
        return inviteeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal entry, which matches position unless an equal entry
        // appears earlier in the list.
        return inviteeList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.invitee_list_templete, parent, false);
        }
        TextView inviteeNameTextView = (TextView) rowView.findViewById(R.id.teplete_branchName_space);
        TextView inviteeEmailTextView = (TextView) rowView.findViewById(R.id.templet_branch_address_space);

        LoginMaster loginMaster = inviteeList.get(position);
        // The flag is fixed for the adapter's life, so every row of one list uses the same form.
        if (purposeFlag) {
            inviteeEmailTextView.setVisibility(View.VISIBLE);
            inviteeNameTextView.setText(loginMaster.getFirstName());
            inviteeEmailTextView.setText(loginMaster.getEmailId());
        } else {
            inviteeNameTextView.setText(loginMaster.getTimeZoneName());
            inviteeEmailTextView.setVisibility(View.GONE);
        }
        // Storing the entry as the tag lets code holding only the row view get the LoginMaster
        // back through getTag.
        rowView.setTag(loginMaster);
        return rowView;
    }
}
