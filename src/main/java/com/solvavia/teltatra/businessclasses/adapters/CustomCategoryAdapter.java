/*
 * Serves category suggestions to an auto-complete field from two copies of the caller's list: a
 * fixed full one to filter from and a shown one the adapter reads. Each filter pass builds its
 * matches from the full copy, and publishing swaps them into the shown copy, which getCount,
 * getItem and getView all use.
 */
package com.solvavia.teltatra.businessclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.models.CategoryModel;

import java.util.ArrayList;

/**
 * Category suggestions for an AutoCompleteTextView, filtered by name prefix. Each row's tag holds
 * its CategoryModel.
 */
public class CustomCategoryAdapter extends ArrayAdapter<CategoryModel> {
    private final ArrayList<CategoryModel> categoryList;
    /**
     * Never changed after the constructor, so every search starts from all categories rather than
     * narrowing the last result.
     */
    private final ArrayList<CategoryModel> originalCategoryList;
    private final LayoutInflater mInflater;

    public CustomCategoryAdapter(Context mContext, ArrayList<CategoryModel> categoryList) {
        // No list is handed to the superclass; the overrides below serve the shown copy instead.
        super(mContext, R.layout.custom_drop_down_list);
        this.originalCategoryList = new ArrayList<>(categoryList);
        this.categoryList = new ArrayList<>(categoryList);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public CategoryModel getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.custom_drop_down_list, parent, false);
        }
        TextView categoryTextView = (TextView) rowView.findViewById(R.id.custom_drop_down_TextView);
        CategoryModel categoryModel = categoryList.get(position);
        categoryTextView.setText(categoryModel.getCategoryName());
        rowView.setTag(categoryModel);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts its name, not the object's toString, into the text field.
            return ((CategoryModel) resultValue).getCategoryName();
        }

        // Case-insensitive prefix match on the category name; no text gives every category.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so it builds a new list and leaves the shown one
            // to publishResults on the main thread.
            ArrayList<CategoryModel> suggestions = new ArrayList<>();
            for (CategoryModel category : originalCategoryList) {
                // Both sides are lowercased, so "fo" matches "Food" and "FOOD TRUCKS" but not
                // "Seafood".
                if (constraint == null || category.getCategoryName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                    suggestions.add(category);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills in place, so the same list object stays the one the adapter
            // reads.
            categoryList.clear();
            categoryList.addAll((ArrayList<CategoryModel>) results.values);
            notifyDataSetChanged();
        }
    };
}
