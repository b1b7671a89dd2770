/*
 * Shows one checkbox per branch, naming it from the model and ticking it from the matching slot in
 * a flag array indexed by position.
 */
package com.solvavia.teltatra.businessclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.models.CustomModel;

import java.util.ArrayList;

/**
 * Checkbox rows of the branch selection dialog. The checked states are the caller's array,
 * which the dialog toggles on row clicks.
 */
public class CustomMyCouponsBranchListAdapter extends BaseAdapter {

    private final ArrayList<CustomModel> items;
    /**
     * Must hold at least as many entries as items, or getView throws for the later rows.
     */
    private final boolean[] val;
    private final LayoutInflater mInflater;

    public CustomMyCouponsBranchListAdapter(Context mContext, ArrayList<CustomModel> items, boolean[] val) {
        this.items = items;
        this.val = val;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the same array the caller passed in, so it reflects every toggle made on it.
     */
    public boolean[] getValue() {
        return val;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CustomModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.custom_list_item_templet, parent, false);
        }
        CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.custom_list_item_checkBox);
        checkBox.setText(getItem(position).getBranchName());
        // Set on every call, because a recycled row keeps the state of the branch it showed
        // before.
        checkBox.setChecked(val[position]);
        return rowView;
    }
}
