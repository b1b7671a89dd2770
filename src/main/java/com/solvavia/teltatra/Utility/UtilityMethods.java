/*
 * Two view helpers bound to one context. One sums row heights so a list can sit in a scrolling
 * parent without scrolling itself; the other hides the keyboard for a field.
 */
package com.solvavia.teltatra.Utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UtilityMethods {

    private final Context mContext;

    public UtilityMethods(Context context) {
        mContext = context;
    }

    /** Sizes a list placed inside a scrolling parent so that all its rows show. */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // UNSPECIFIED mode lets each row take its natural size. The width is only a hint, and it
        // is 0 before the list has been laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView inflates a fresh row for every position, so the cost grows with
            // the count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give
        // 304, and no rows give 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public void hideSoftKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
