/*
 * Lists withdrawal requests in a RecyclerView, one row per BankUserInfoModel, showing amount,
 * status, remark and date. The list is not passed to the constructor; setData must supply it
 * before the RecyclerView first asks for the item count, as getItemCount, getItem and getItemId
 * all read it directly.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;

import java.util.ArrayList;

public class WithdrawalHistoryCustomAdapter extends
        RecyclerView.Adapter<WithdrawalHistoryCustomAdapter.ViewHolder> {
    View view;
    RecyclerView.ViewHolder viewHolder;

    private Context mContext;
    private ArrayList<BankUserInfoModel> mWithdrawalHistoryList;

    public WithdrawalHistoryCustomAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public WithdrawalHistoryCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.withdrawal_history_list_template, parent, false);
        viewHolder = new WithdrawalHistoryCustomAdapter.ViewHolder(view);
        return (WithdrawalHistoryCustomAdapter.ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final WithdrawalHistoryCustomAdapter.ViewHolder viewHolder, int position) {
        final BankUserInfoModel model = this.getItem(position);
        // Amount and currency are joined with no separator, so an amount of 50 and currency "USD"
        // show as "Withdrawal Amount :50USD".
        viewHolder.amount.setText("Withdrawal Amount :" + model.getAmount()+ model.getCurrency());
        // Status code 0 is pending and 1 is approved; every other value, including negatives and
        // unknown codes, falls through to cancelled in red.
        if (model.getWithdrawalStatus() == 0) {
            viewHolder.status.setText("Pending");
            viewHolder.status.setTextColor(Color.CYAN);
        } else if (model.getWithdrawalStatus() == 1) {
            viewHolder.status.setText("Approved");
            viewHolder.status.setTextColor(Color.GREEN);
        } else {
            viewHolder.status.setText("Cancelled");
            viewHolder.status.setTextColor(Color.RED);
        }
        // The literal text "null" becomes an empty remark, so the row shows just "Remark:".
        String adminRemark = model.getAdminRemark().equalsIgnoreCase("null") ? "" : model.getAdminRemark();
        viewHolder.remark.setText("Remark:" + adminRemark);
        viewHolder.date.setText(model.getTransactionDate());
    }

    @Override
    public int getItemCount() {
        return mWithdrawalHistoryList.size();
    }

    public BankUserInfoModel getItem(int location) {
        return mWithdrawalHistoryList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return mWithdrawalHistoryList.indexOf(getItem(position));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView amount, status, remark, date;

        public ViewHolder(View v) {
            super(v);
            amount = v.findViewById(R.id.amount);
            status = v.findViewById(R.id.status);
            remark = v.findViewById(R.id.remark);
            date = v.findViewById(R.id.date);
        }
    }

    /**
     * Replaces the reference without notifying the adapter, so a later notify call is needed for
     * visible rows to change.
     */
    public void setData(ArrayList<BankUserInfoModel> data) {
        mWithdrawalHistoryList = data;
    }
}
