/*
 * Shows a business's punch-card loyalty settings, lets the user edit them and sends the edits back
 * through BusinessServices. onCreateView inflates the layout, finds the views, asks the service
 * for the current details with this fragment as the callback, and then wires the click listeners.
 * A save click checks connectivity and whether the account is active, then shows a confirmation
 * dialog. Its Yes button validates the form and calls the save service. The callbacks fill the
 * form from the first loaded model, reset it to defaults, or clear the save flag and reload. The
 * loaded model list and the active flag are shared between loading and saving.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackLoyaltyListener;
import com.solvavia.teltatra.businessclasses.models.CheckInModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

import java.util.ArrayList;

public class BusinessLoyaltyFragment extends Fragment implements ICallBackInterface, ICallBackLoyaltyListener
{
    /**
     * Comes from the one-argument constructor, or falls back to the hosting activity in
     * onCreateView. It is used for dialogs, the session manager and every service call.
     */
    private Context mContext ;

    private View                        v ;

    private EditText                  mPunchCardForFreebieCountEditText ;

    private EditText                  mPunchCardPolicyEditText  ;
    private ImageView                 mPunchCardActiveInactiveCheckBox ;

    /**
     * Mirrors which checkbox image is shown and is sent as the active flag when saving, so every
     * place that swaps the image also sets this.
     */
    private boolean                   mIsLoyaltyActive  =  false;
    /**
     * Set true just before the details request and passed to the service; iLoyaltyCallBack sets it
     * back to false.
     */
    private boolean                   mLoadLoyaltyDetails ;

    /**
     * Set true just before the save request and cleared in iCallBack.
     */
    private boolean                   mSaveLoyaltyProcess = false;
    private Button                    mSaveButton ;



    private String                    sessionId ;
    /**
     * Holds the last non-empty list from iCallBackLoyalty, of which only element 0 is used. While
     * it is empty, a save is treated as having no existing loyalty and sends the ID "0".
     */
    private ArrayList<CheckInModel> checkInModels = new ArrayList<>();

    public  BusinessLoyaltyFragment()
    {
    }

    public  BusinessLoyaltyFragment(Context c)
    {
        mContext  = c;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


         v                                    = inflater.inflate(R.layout.business_loyalty_fragment_layout, container, false);
        // Covers the no-argument constructor, which leaves mContext null.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Must be read before init, because the details request sends this session ID.
        sessionId    = ApplicationController.getSessionManager(mContext).getKeyID();

        // Runs first because init's callbacks and registerEvents both use the view fields it
        // assigns.
        registerIds();
        init();
        registerEvents();


       return v;
    }

    private void registerEvents()
    {
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectionManager connectionManager = new ConnectionManager(mContext);
                if (connectionManager.checkInternetConnection(mContext)) {

                    // An inactive account gets a popup and never reaches the confirmation dialog.
                    if (!ApplicationController.getSessionManager(mContext).getKeyIsActive())
                    {
                        PopUp showDialog = new PopUp(mContext);
                        showDialog.alertDialog(R.string.account_deactivate_valiidation_for_operation);

                    } else {

                        confirmUpdateLoyaltyAlertDialog(mContext);
                    }

                } else {

                    PopUp showDialog = new PopUp(mContext);
                    showDialog.showAlertDialog(mContext,
                            mContext.getString(R.string.no_intenet_connection),
                            mContext.getString(R.string.you_dont_have_internet_connection), false);
                }

            }
        });


        mPunchCardActiveInactiveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                punchCardActiveInactiveCheckBoxClickEvent();
            }
        });


    }

    /**
     * Swaps the image and the flag together so that what is shown matches what a later save sends.
     */
    private void punchCardActiveInactiveCheckBoxClickEvent()
    {
        if (mIsLoyaltyActive)
        {
            mPunchCardActiveInactiveCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
            mIsLoyaltyActive = false;
        }
        else
        {
            mPunchCardActiveInactiveCheckBox.setImageResource(R.mipmap.right_yellow_checkbox);
            mIsLoyaltyActive = true;


        }
    }

    private void saveLoyaltyOnClickEvent()
    {
        CommonMethods.hideSoftKeyBoard(mContext , mPunchCardPolicyEditText);
        String loyaltyDescription  = mPunchCardPolicyEditText.getText().toString();
        int loyaltyCount ;
        // An empty count becomes 0, which then fails the 2 to 10 range check below unless the
        // reduction check rejects it first.
        if (mPunchCardForFreebieCountEditText.getText().toString().equalsIgnoreCase(""))
        {
            loyaltyCount = 0;
        } else {
            loyaltyCount = Integer.parseInt(mPunchCardForFreebieCountEditText.getText().toString());
        }

        // An existing loyalty's punch count may not be lowered
        if (( checkInModels.size() > 0 && loyaltyCount>= checkInModels.get(0).getPunchRequiredForFreeBee() )|| checkInModels.size() == 0) {

            // The reduction check runs before this one. With a stored count of 5, entering 4 shows
            // the reduction warning even if the description is empty. A description that is empty
            // or the text "null" in any letter case is rejected.
            if (!loyaltyDescription.equalsIgnoreCase("") && !loyaltyDescription.equalsIgnoreCase("null")) {
                // Only counts from 2 to 10 pass. For example, 10 is accepted, while 1 or 11 shows
                // the count popup.
                if (loyaltyCount > 1 && loyaltyCount<11) {
                    String loyaltyID ;
                    // Reuses the ID of the loaded loyalty; if nothing was loaded, "0" is sent.
                    if (checkInModels.size()>0){
                        loyaltyID = checkInModels.get(0).getLoyaltyID();
                    } else {
                        loyaltyID = "0" ;
                    }

                    CheckInModel checkInModel = new CheckInModel();
                    checkInModel.setLoyalityDescription(loyaltyDescription);
                    checkInModel.setActive(mIsLoyaltyActive);
                    checkInModel.setPunchRequiredForFreeBee(loyaltyCount);
                    checkInModel.setLoyaltyID(loyaltyID);
                    mSaveLoyaltyProcess = true;

                    // Passes this fragment, so the service can answer through the callback methods
                    // below.
                    BusinessServices.callServiceForLoyalty(mContext, sessionId, checkInModel, this);

                } else {
                    PopUp showDialog = new PopUp(mContext);
                    showDialog.alertDialog(R.string.punch_card_count_cant_be_empty);
                }

            } else {
                PopUp showDialog = new PopUp(mContext);
                showDialog.alertDialog(R.string.loyalty_description);
            }

        } else {
            PopUp showDialog = new PopUp(mContext);
            showDialog.alertDialog(R.string.loyalty_punch_count_reduction_warning);

        }

    }
    /**
     * Builds a dialog that can't be dismissed by tapping outside. Yes runs the validation and save
     * path and then dismisses; No only dismisses. The parameter shadows the field of the same
     * name.
     */
    private AlertDialog confirmUpdateLoyaltyAlertDialog(Context mContext)
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.confirm_loyalty_update)
                .setMessage(R.string.do_you_want_to_update_loyalty)
                .setCancelable(false)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        saveLoyaltyOnClickEvent();

                        dialog.dismiss();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                })
                ;

        return alertDialog.show();
    }

    private void init()
    {
        loadLoyaltyDetails();
    }
    /**
     * The load flag is raised before the request and passed along with it.
     */
    private void loadLoyaltyDetails() {

        mLoadLoyaltyDetails = true ;
        BusinessServices.callServiceForLoadLoyaltyDetails(sessionId , mContext
                , mLoadLoyaltyDetails , this);


    }

    private void registerIds()
    {
        mPunchCardActiveInactiveCheckBox = (ImageView)v.findViewById(R.id.active_punch_card_checkbox);


        mPunchCardPolicyEditText                       = (EditText)v.findViewById(R.id.punch_card_policy_edit_text);

        mPunchCardForFreebieCountEditText                    = (EditText)v.findViewById(R.id.checkins_per_freebie_count_edit_text);
        mSaveButton                       = (Button) v.findViewById(R.id.businessLoyaltySaveButton);

    }

    /**
     * An empty list is ignored, leaving the form and the stored models untouched. Otherwise the
     * list replaces checkInModels and element 0 fills the form.
     */
    @Override
    public void iCallBackLoyalty(ArrayList<CheckInModel> checkInModels)
    {

        if (checkInModels.size()>0)
        {

            this.checkInModels = checkInModels ;
            CheckInModel checkInModel  = checkInModels.get(0);
            try
            {
                // A null or empty description clears the field, and any exception thrown while
                // reading it also clears the field.
                if ((checkInModel.getLoyalityDescription() != null) && !checkInModel.getLoyalityDescription().equals(""))
                {
                    mPunchCardPolicyEditText.setText(checkInModel.getLoyalityDescription());
                } else
                {
                    mPunchCardPolicyEditText.setText("");
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                e.getMessage();

                mPunchCardPolicyEditText.setText("");
            }


                // A stored count of 2 is not written back. For example, a stored 5 shows "5",
                // while a stored 2 leaves whatever text the field already holds.
                if(checkInModel.getPunchRequiredForFreeBee() != 2){
                  mPunchCardForFreebieCountEditText.setText(""+checkInModel.getPunchRequiredForFreeBee());
                }




            // Keeps the checkbox image and mIsLoyaltyActive in step with the loaded state.
            if (checkInModel.isActive())
            {
                mPunchCardActiveInactiveCheckBox.setImageResource(R.mipmap.right_yellow_checkbox);
                mIsLoyaltyActive = true;
            } else
            {
                mPunchCardActiveInactiveCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
                mIsLoyaltyActive = false ;
            }

        }




    }

    /**
     * Puts the form back to its defaults: empty policy text, count "2" and inactive, and clears
     * the load flag. It leaves checkInModels as it was.
     */
    @Override
    public void iLoyaltyCallBack()

    {

        mPunchCardPolicyEditText.setText("");
        mPunchCardForFreebieCountEditText.setText("2");

        mPunchCardActiveInactiveCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
        mIsLoyaltyActive = false ;
        mLoadLoyaltyDetails = false ;

    }

    /**
     * Clears the save flag and requests the details again, so that the form and checkInModels show
     * the service's current values.
     */
    @Override
    public void iCallBack()
    {
        mSaveLoyaltyProcess = false ;
        loadLoyaltyDetails();
    }
}
