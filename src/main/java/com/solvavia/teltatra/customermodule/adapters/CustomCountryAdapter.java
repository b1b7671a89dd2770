/*
 * Backs an auto-complete country field with a filterable list of CountryModel rows. The
 * constructor keeps two copies of the given list: a full list that filtering always searches, and
 * a shown list that getCount, getItem and getView read. The filter collects prefix matches into a
 * scratch list, then publishResults replaces the shown list's contents and notifies the view. The
 * caller's list is copied, so later changes to it are not seen here.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;

public class CustomCountryAdapter extends ArrayAdapter<CountryModel> {


    private final LayoutInflater mInflater;
    private final ArrayList<CountryModel> countryList;
    private final ArrayList<CountryModel> suggestions;
    private final ArrayList<CountryModel> originalgCountryList;

    public CustomCountryAdapter(Context mContext, ArrayList<CountryModel> countryList) {
        // The layout id goes to ArrayAdapter, but its own item storage stays empty, because
        // getCount and getItem are overridden to read countryList instead.
        super(mContext, R.layout.custom_drop_down_list);
        originalgCountryList = new ArrayList<>(countryList);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.countryList = new ArrayList<>(countryList);
        suggestions =  new ArrayList<>();
        this.setNotifyOnChange(true);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public CountryModel getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return countryList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the model is kept as the row's tag.
        View rowView = mInflater.inflate(R.layout.custom_drop_down_list, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.custom_drop_down_TextView);

        CountryModel countryJsonObject = countryList.get(position);
        textView.setText(countryJsonObject.getCountryName());

        rowView.setTag(countryJsonObject);

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {

            // Gives the text placed in the field when a suggestion is picked: the country's name.
            return ((CountryModel) resultValue).getCountryName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions.clear();
                for (CountryModel customer : originalgCountryList) {
                    // Case-insensitive prefix match: "ger" matches "Germany" but not "Algeria".
                    if (customer.getCountryName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Each pass returns its own copy of the suggestions list, which is cleared at the
                // start of each one.
                filterResults.values = new ArrayList<>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                FilterResults filterResults = new FilterResults();
                // For a null constraint the full list itself is passed on, not a copy;
                // publishResults clears only countryList, so the full list is never emptied by
                // this.
                filterResults.values = originalgCountryList;
                filterResults.count = originalgCountryList.size();

                return filterResults;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CountryModel> filteredList = (ArrayList<CountryModel>) results.values;
            // With matches, the shown list is replaced by them. With zero matches the shown list
            // is emptied.
            if (results.count > 0) {
                    countryList.clear();
                    for (CountryModel c : filteredList) {
                        countryList.add(c);
                    }
                } else {
                    countryList.clear();
                }
            notifyDataSetChanged();
        }
    };
}
