/*
 * Feeds category rows, each with a name and an icon, to a ListView from a list held by reference.
 * getView builds a row for a position by reading that position's CategoryModel through getItem,
 * setting the name text and handing the picture path to Picasso, which fills the row's icon.
 * Because the list is not copied, changes the caller makes to it appear once the view is
 * refreshed.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BusinessCouponsLeftDrawerListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CategoryModel> categoryList;
    private final ImageLoader imageLoader;

    /**
     * The list is kept by reference, not copied, so getCount and getItem always read it live.
     */
    public BusinessCouponsLeftDrawerListViewAdapter(Context context, List<CategoryModel> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
        imageLoader = new ImageLoader(mContext);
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
        // The id is the index of the first element equal to the item, so two equal categories
        // share the lower index; for distinct items it equals position.
        return categoryList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View rowView = convertView;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.business_coupons_left_drawer_listview_templete, null);
        } else {
            rowView = mInflater.inflate(R.layout.business_coupons_left_drawer_listview_templete, null);
        }

        TextView categoryName = (TextView) rowView.findViewById(R.id.categoryName);
        ImageView categoryImageView = (ImageView) rowView.findViewById(R.id.categoryIcon);

        CategoryModel model = getItem(position);

        categoryName.setText(model.getCategoryName());

        // The path goes straight to Picasso, which loads it asynchronously and sets the icon once
        // the image arrives.
        String categoryIconPath = model.getCategoryPicture();

        Picasso.with(mContext).
                load(categoryIconPath).
                into(categoryImageView);

        return rowView;
    }
}
