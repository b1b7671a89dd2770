/*
 * Feeds a dropdown of country names with prefix search. The constructor keeps two copies of the
 * given list: a master list that is never changed, and the shown list that getCount, getItem and
 * getView read. The name filter scans the master list on the Filter's worker side and hands back a
 * fresh list. publishResults then replaces the contents of the shown list and notifies the view,
 * so no search ever shrinks the master.
 */
package com.solvavia.teltatra.register.adapter;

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
    private final ArrayList<CountryModel> countryList;
    /**
     * Scratch list reused by each filtering pass. Results get a copy of it, so a later pass cannot
     * alter a list already handed out.
     */
    private final ArrayList<CountryModel> suggestions;
    private final LayoutInflater mInflater;
    /**
     * Every search starts from this list, so deleting typed letters brings back countries an
     * earlier search dropped.
     */
    private final ArrayList<CountryModel> originalgCountryList;

    public CustomCountryAdapter(Context mContext, ArrayList<CountryModel> countryList) {
        // No list is given to the superclass; the overrides below serve items from countryList
        // instead.
        super(mContext, R.layout.custom_drop_down_list);
        this.originalgCountryList = new ArrayList<>(countryList);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.countryList = new ArrayList<>(countryList);
        this.suggestions = new ArrayList<>();
        setNotifyOnChange(true);
        notifyDataSetChanged();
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
        // Returns the index of the first element equal to this item, which equals position unless
        // an equal item sits earlier in the list.
        return countryList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.custom_drop_down_list, parent, false);
        }
        TextView countryTextView = (TextView) rowView.findViewById(R.id.custom_drop_down_TextView);
        CountryModel countryModel = countryList.get(position);
        countryTextView.setText(countryModel.getCountryName());
        rowView.setTag(countryModel);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        // Puts the chosen country's name into the text field instead of the object's toString.
        public String convertResultToString(Object resultValue) {
            CountryModel customer = (CountryModel) resultValue;
            return customer.getCountryName();
        }

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            // Matching is a case-insensitive prefix test, so "ge" matches "Germany" but not
            // "Algeria". A null constraint returns the whole master list.
            if (constraint != null) {
                suggestions.clear();
                for (CountryModel customer : originalgCountryList) {
                    if (customer.getCountryName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = new ArrayList<>(suggestions);
                filterResults.count = suggestions.size();
            } else {
                filterResults = new FilterResults();
                filterResults.values = originalgCountryList;
                filterResults.count = originalgCountryList.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CountryModel> filteredList = (ArrayList<CountryModel>) results.values;
            // On zero matches the values list is empty, so the else branch also leaves the shown
            // list empty.
            if (results.count > 0) {
                countryList.clear();
                for (CountryModel c : filteredList) {
                    countryList.add(c);
                }
            } else {
                countryList.clear();
                countryList.addAll((ArrayList<CountryModel>) results.values);
            }
            notifyDataSetChanged();
        }
    };
}
