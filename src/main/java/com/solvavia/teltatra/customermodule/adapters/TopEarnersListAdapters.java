/*
 * Draws a ranking of earners as bars, one BackgroundLayout per row from top_earners_templete, each
 * labelled with a name and a formatted amount. Each bar is scaled against the amount of the first
 * list entry. The last entry is highlighted in yellow and its dotted-line image is shown. Amount
 * parsing runs inside a try block, so an unparseable amount leaves the label set but skips the bar
 * styling.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.customermodule.customfiles.BackgroundLayout;
import com.solvavia.teltatra.customermodule.models.MoneyModel;

import java.util.ArrayList;

public class TopEarnersListAdapters extends RecyclerView.Adapter<TopEarnersListAdapters.ViewHolder> {
    private Context mContext;
    private ArrayList<MoneyModel> moneyModelsList;
    View itemView;

    RecyclerView.ViewHolder viewHolder;


    public TopEarnersListAdapters(Context context,
                                  ArrayList<MoneyModel> moneyModelsList) {


        this.mContext = context;
        this.moneyModelsList = moneyModelsList;
    }

    @Override
    public TopEarnersListAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.top_earners_templete, parent, false);

        viewHolder = new TopEarnersListAdapters.ViewHolder(itemView);

        return (TopEarnersListAdapters.ViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(final TopEarnersListAdapters.ViewHolder holder, int position) {
        MoneyModel moneyModel = getItem(position);
        // The label uses the nickname unless it is empty. The amount text is the currency
        // abbreviation, a space and the amount rounded with pattern 0.00, with a missing amount
        // treated as 0.
        holder.view.setText((moneyModel.getNickName().equalsIgnoreCase("") ? moneyModel.getFirstName() :
                        moneyModel.getNickName()),
                moneyModel.getCurrencyAbrrevation() + " " + Utils.numberRoundingOff("0.00", moneyModel.getAmount() != null ?
                        moneyModel.getAmount() : "0"));
        // Hidden first because rows are recycled; only the last position turns it back on.
        holder.dottedView.setVisibility(View.GONE);
        try {
            // The first entry holds the largest amount and scales every bar
            double maxAmount = Double.parseDouble(moneyModelsList.get(0).getAmount());

            // Every row starts blue; the last row's color is overridden below.
            holder.view.setBarColor(mContext.getResources().getColor(android.R.color.holo_blue_dark));
            double amount = Double.parseDouble(moneyModel.getAmount());

            // For example, with a first amount of 200 and this amount 50, it passes 50 and 200;
            // the first row itself always passes two equal values.
            holder.view.setRecScalePercent(amount, maxAmount);

            // The last entry repaints its bar yellow and reapplies the same scale.
            if (position == (moneyModelsList.size() - 1)) {
                holder.dottedView.setVisibility(View.VISIBLE);
                holder.view.setBarColor(mContext.getResources().getColor(R.color.yellow));
                holder.view.setRecScalePercent(amount, maxAmount);
            }

        } catch (Exception e) {

        }
        // Requests a redraw so the bar picks up its new color and scale.
        holder.view.invalidate();
    }


    @Override
    public int getItemCount() {
        return moneyModelsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        BackgroundLayout view;
        ImageView dottedView;

        public ViewHolder(View v) {

            super(v);
            view = (BackgroundLayout) v.findViewById(R.id.view);
            dottedView = (ImageView) v.findViewById(R.id.dotted_line);


        }
    }

    public MoneyModel getItem(int position) {
        return moneyModelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return moneyModelsList.indexOf(getItem(position));
    }
}
