/*
 * Shows transaction history rows from transaction_history_listview_templete, each with a formatted
 * date, a description and a currency amount. The description depends on the debit/credit flag and
 * the transaction type. For most non-credit entries it is taken from the narration text.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.customermodule.models.MoneyModel;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<MoneyModel> moneyModelsList;
    View itemView;
    RecyclerView.ViewHolder viewHolder;


    public TransactionHistoryAdapter(Context context,
                                     ArrayList<MoneyModel> moneyModelsList) {


        this.mContext = context;
        this.moneyModelsList = moneyModelsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.transaction_history_listview_templete, parent, false);

        viewHolder = new TransactionHistoryAdapter.ViewHolder(itemView);

        return (TransactionHistoryAdapter.ViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(final TransactionHistoryAdapter.ViewHolder holder, int position) {
        MoneyModel moneyModel = getItem(position);


        holder.transactionDate.setText(Utils.builderDateStringForHorizontalSeparator(moneyModel.getTransactionDate(),false));
        // Credits show the flag text itself. Among other entries, withdrawals show the transaction
        // type and the rest show part of the narration; all comparisons ignore case.
        if (!(moneyModel.getDrCrFlag().equalsIgnoreCase("Credit"))) {
            if (moneyModel.getTransactionType().equalsIgnoreCase("Withdraw")) {

                holder.transactionDetails.setText(moneyModel.getTransactionType());
            } else {
                // Takes the trimmed text after the first colon and up to any second one, so "A: B:
                // C" shows "B". The narration must contain a colon, since array[1] does not exist
                // otherwise.
                String[] array = moneyModel.getNarration().split(":");
                holder.transactionDetails.setText(array[1].trim());
            }

        } else {
            holder.transactionDetails.setText(moneyModel.getDrCrFlag());
        }
        // The amount is formatted with pattern 0.00 and prefixed by the currency abbreviation and
        // a space.
        holder.transactionAmount.setText(moneyModel.getCurrencyAbrrevation() + " " + Utils.numberRoundingOff("0.00", moneyModel.getAmount()));

    }


    @Override
    public int getItemCount() {
        return moneyModelsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView transactionDate, transactionDetails, transactionAmount;

        public ViewHolder(View v) {

            super(v);

            transactionDate = (TextView) v.findViewById(R.id.transactionDate);
            transactionDetails = (TextView) v.findViewById(R.id.transactionDetails);
            transactionAmount = (TextView) v.findViewById(R.id.transactionAmount);
        }
    }

    public MoneyModel getItem(int position) {
        return moneyModelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Equals position unless an earlier list element compares equal to this one.
        return moneyModelsList.indexOf(getItem(position));
    }
}
