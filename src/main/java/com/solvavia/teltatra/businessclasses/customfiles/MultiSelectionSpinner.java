/*
 * A Spinner that replaces its dropdown with a dialog of checkable branches and shows the joined
 * names of the checked branches as its single item. setItems must be called first: it stores the
 * caller's boolean array as the selection state and shows "Select". performClick opens the dialog
 * only when items are set and non-empty, and passes that same array to the list adapter. Taps flip
 * entries in the array, with entry 0 acting as an "all" toggle. The dialog's button rebuilds the
 * displayed text and the comma-separated branch ids that getBranchId returns.
 */
package com.solvavia.teltatra.businessclasses.customfiles;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.adapters.CustomMyCouponsBranchListAdapter;
import com.solvavia.teltatra.businessclasses.models.CustomModel;

import java.util.ArrayList;

public class MultiSelectionSpinner extends Spinner {

	private ArrayList<CustomModel> items;
	private CustomMyCouponsBranchListAdapter customMyCouponsBranchListAdapter;
	private String  branchId="Select";
	/**
	 * This is the only adapter the spinner uses; setAdapter is overridden to refuse any other, so
	 * the constructors call super.setAdapter directly.
	 */
	private final ArrayAdapter<String> simple_adapter;
	private boolean[] val;
	private boolean[] valNew;
	private Context mContext;

	
	public MultiSelectionSpinner(Context context) {
		super(context);
		mContext=context;
		simple_adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);

		super.setAdapter(simple_adapter);

		simple_adapter.notifyDataSetChanged();
	}

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		simple_adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);

		super.setAdapter(simple_adapter);

		simple_adapter.notifyDataSetChanged();
	}
	public String getBranchId() {
		return  branchId;
	}

	@Override
	public boolean performClick() {
		boolean success = false;
		if (items != null && items.size() > 0) {
			final Dialog dialog = new Dialog(mContext);
			dialog.setContentView(R.layout.custom_list_layout);
			dialog.setTitle("Select branches for coupons");
			
			ListView listView=(ListView) dialog.findViewById(R.id.listView);
			customMyCouponsBranchListAdapter = new CustomMyCouponsBranchListAdapter(mContext,
					items, val);
			listView.setAdapter(customMyCouponsBranchListAdapter);
			customMyCouponsBranchListAdapter.notifyDataSetChanged();
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,final int position, long id)
				{
					// The value before the tap. A tap on entry 0 sets every entry, entry 0
					// included, to its inverse, so tapping a checked "all" entry clears
					// everything.
					boolean tVal = val[position];
					if(position!=0)
					{
						val[position] = !tVal;
						// The first entry is "all" and stays checked only while every other entry is
						for (int i = 1; i < val.length; i++)
						{
							if (!val[i]) {
								val[0] = false;
								break;
							}
							else {
								val[0] = true;
							}
						}
					}
					else
					{
						for (int i = 0; i < val.length; i++)
							val[i] = !tVal;
					}
					customMyCouponsBranchListAdapter.notifyDataSetChanged();
				}
			});
			Button dialogButton=(Button)dialog.findViewById(R.id.button);
			dialogButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					simple_adapter.clear();
					if(items.size() > 0)
					{
						simple_adapter.add(buildSelectedItemString());
					}
					dialog.dismiss();
				}
			});
			dialog.show();
			success = true;
		} 
		return success;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		throw new RuntimeException(
				"setAdapter is not supported by MultiSelectSpinner.");
	}

	public void setItems(ArrayList<CustomModel> items,  boolean[] val)
	{

		this.val=val;
		// A snapshot of the selection as passed in. getValue returns it until the dialog has built
		// its adapter, because later taps change val in place.
		valNew=val.clone();
		this.items = items;
		simple_adapter.clear();
		simple_adapter.add("Select");
	}
	


	// The spinner shows a comma separated list of selected items
	private String buildSelectedItemString() {
		StringBuilder sb = new StringBuilder();
		StringBuilder sbNew = new StringBuilder();
		for (int i = 0; i < items.size(); i++) 
		{
			if (val[i]) 
			{
				sb.append(items.get(i).getBranchName()+",");
				sbNew.append(items.get(i).getBranchId()+",");
			}
		}
		// With nothing checked, both strings fall back to "Select". Otherwise each keeps a
		// trailing comma, e.g. checked branches A and B with ids 1 and 2 give "A," "B," as "A,B,"
		// and "1,2,".
		if(sb.toString().equals(""))
		{
			sb.append("Select");
			sbNew.append("Select");
		}
		branchId=sbNew.toString();
		return sb.toString();
	}

	public boolean[] getValue()
	{
		// Once the dialog has been opened, the adapter's current value is returned instead of the
		// snapshot.
		if(customMyCouponsBranchListAdapter != null)
		{
			return customMyCouponsBranchListAdapter.getValue();
		}
		else
		{
			return valNew.clone();
		}
	}
	
	public int getSelectedBranch()
	{
		int count = 0;
		for(boolean aVal : val)
			if(aVal)count ++;
		// When every entry is checked, the "all" entry at index 0 is not counted. With four
		// entries all true the result is 3, while one checked branch alone gives 1.
		if(count == val.length)
			count --;
		return count;
	}

}
