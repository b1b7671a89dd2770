/*
 * Shows referral earnings in a RecyclerView, one row per MoneyModel, with the first name and the
 * amount in the user's currency. The list passed to the constructor is kept as is and read by
 * position for binding, counting and ids.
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

public class WalletReferralDetailsAdapter extends RecyclerView.Adapter<WalletReferralDetailsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MoneyModel> moneyModels;
    View view;
    RecyclerView.ViewHolder viewHolder;


    public WalletReferralDetailsAdapter(Context c, ArrayList<MoneyModel> arrayList) {
        this.mContext = c;
        this.moneyModels = arrayList;
    }

    @Override
    public WalletReferralDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(mContext).inflate(R.layout.referral_details_header_tab_white_templete, parent, false);
        viewHolder = new WalletReferralDetailsAdapter.ViewHolder(view);
        return (WalletReferralDetailsAdapter.ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final WalletReferralDetailsAdapter.ViewHolder viewHolder, int position) {
        final MoneyModel model = getItem(position);
        viewHolder.businessName.setText(model.getFirstName());

        String strperUserCurrency = model.getCurrencyAbrrevation();
        // The amount is formatted with the "0.00" pattern and put after the currency abbreviation
        // with one space between them.
        String perUserCurrencyValue = Utils.numberRoundingOff("0.00", model.getAmountUserCurrency());
        String perUserCurrency = strperUserCurrency + " " + perUserCurrencyValue;
        viewHolder.amount.setText(perUserCurrency);
    }

    @Override
    public int getItemCount() {
        return moneyModels.size();
    }

    public MoneyModel getItem(int location) {
        return moneyModels.get(location);
    }

    @Override
    public long getItemId(int position) {
        // indexOf gives the first equal entry, so duplicate models share the earlier row's id.
        return moneyModels.indexOf(getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView businessName,amount;


        public ViewHolder(View v) {
            super(v);
            businessName = v.findViewById(R.id.referral_templete_white_tab_business_name);
            amount = v.findViewById(R.id.referral_templete_white_tab_earned_value);
        }
    }
}
