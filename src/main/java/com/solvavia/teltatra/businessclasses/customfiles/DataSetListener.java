/*
 * Handles a date picked in a DatePickerDialog by writing it into an EditText as day-monthname-year
 * followed by a space. When built with the expiry flag, it first rewrites the earlier date into a
 * day-monthname-year form and compares the two dates. A picked date earlier than that date is
 * refused with an alert, and the field is left as it was.
 */
package com.solvavia.teltatra.businessclasses.customfiles;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class DataSetListener implements DatePickerDialog.OnDateSetListener
{
	private EditText mDOB;
	private Boolean mCheckStatusIsFromExpiryDate=false;
	private String previoslySetDate;
	private Context mContext;

	public DataSetListener(EditText edittext) {

		this.mDOB = edittext;

	}
	public DataSetListener(EditText edittext,Boolean status,String previoslySetDate,Context context) {

		this.mDOB = edittext;
		this.mCheckStatusIsFromExpiryDate=status;
		this.previoslySetDate=previoslySetDate;
		this.mContext=context;
	}




	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth)
	{
		String date_selected;
		final String[] months = {"Jan", "Feb", "Mar","April","May", "June" ,"July","Aug",
				"Sept","Oct", "Nov","Dec"};

		// DatePicker reports monthOfYear zero based, so 2 selects "Mar" and day 5 gives "5-Mar-"
		// followed by the year and a space.
		date_selected = dayOfMonth+"-"+months[monthOfYear] +"-"+year+" ";

		if(mCheckStatusIsFromExpiryDate)
		{

			// Only the text before the first whitespace is kept, and it is read as day/month/year.
			StringTokenizer tk3 = new StringTokenizer(previoslySetDate);
			String endDate= tk3.nextToken();
			String[] redemptionEndDateArray=endDate.split("/");
			if(redemptionEndDateArray.length==3)
			{
				// The stored month is one based, so "07/03/…" becomes "07-Mar-…"; a text without
				// exactly two slashes is passed on unchanged.
				previoslySetDate=redemptionEndDateArray[0]+"-"+months[Integer.parseInt(redemptionEndDateArray[1])-1]+"-"+redemptionEndDateArray[2];
			}
			// This string has no zero padding, e.g. month index 2 and day 5 give year-3-5, which
			// the yyyy-MM-dd pattern still parses.
			String newlySetdate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
			Utils.dateFormatter(previoslySetDate);
			SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd");
			try {
				if(dfDate.parse(newlySetdate).before(dfDate.parse(Utils.dateFormatter(previoslySetDate))))
				{
					new PopUp(mContext).alertDialog(mContext.getString(R.string.date_cannot_be_updated));
				}
				else
				{
					mDOB.setText(date_selected);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}


		}
		else
		{
			mDOB.setText(date_selected);
		}
	}

}
