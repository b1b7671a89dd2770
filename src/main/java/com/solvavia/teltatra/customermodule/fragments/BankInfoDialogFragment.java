/*
 * Shows a dialog that loads the user's saved bank details, lets them be edited, and submits a
 * withdrawal of the amount set by setWithdrawalAmount. Both the load and the save answer through
 * iCallBackBankInfo, and mWithdrawalSubmitProcess tells the two apart. The first answer fills the
 * fields; the answer after a submit shows a message and closes the dialog. Submitting does nothing
 * until the details have loaded. The session's currency code decides whether the swift code field
 * is shown and required: it is for any currency other than INR.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBankUserInfoListener;
import com.solvavia.teltatra.customermodule.interfaces.IWithdrawalResponseCallbackListener;
import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * Implements the bank-info callback so the service layer can hand both the loaded details and the
 * save result back to this dialog.
 */
public class BankInfoDialogFragment extends android.support.v4.app.DialogFragment implements ICallBackBankUserInfoListener {

    private EditText mAccountHolderNameEdt;
    private EditText mBankNameEdt;
    private EditText mBankBranchNameEdt;
    private EditText mAccountNumberEdt;
    private EditText mIfscCodeEdt;
    private EditText mSwiftCodeEdt;
    private String sessionId;
    private CheckBox mCheckBox;
    /**
     * Amount to withdraw. It must be set before onCreateView, which writes it into the amount
     * label once.
     */
    private double mWithdrawalAmount;
    /**
     * Id of the loaded bank record, sent with the save only when an existing record is updated.
     */
    private String mID;
    /**
     * Taken from the loaded details; when true the save is sent as a new record with id and flag
     * "0".
     */
    private boolean mAddNewInfo;
    private boolean mWithdrawalSubmitProcess = false;
    /**
     * Set when the details response arrives; until then submitBtnOnClick returns at once.
     */
    private boolean mBankInfoLoaded = false;
    Context mContext;

    public BankInfoDialogFragment() {
    }

    /**
     * onCreateView uses mContext for the session, the currency and the service calls; when it is
     * not supplied here, the activity is used.
     */
    public BankInfoDialogFragment(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bank_info_dialog_fragment_layout, container, false);
        // Requested right after inflating and before the view is returned, while the dialog
        // content is not yet shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(mContext == null) {
            mContext = getActivity();
        }
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        // The details request is sent as soon as the session id is known; its answer fills the
        // fields through iCallBackBankInfo.
        callServiceToRetrieveUserBankInfo();
        TextView mAmountTxt = (TextView) rootView.findViewById(R.id.amountTxt);
        mAccountHolderNameEdt = (EditText) rootView.findViewById(R.id.account_holder_name_Edt);
        mBankNameEdt = (EditText) rootView.findViewById(R.id.bank_name_Edt);
        mBankBranchNameEdt = (EditText) rootView.findViewById(R.id.bank_branch_name_Edt);
        mAccountNumberEdt = (EditText) rootView.findViewById(R.id.account_number_Edt);
        mIfscCodeEdt = (EditText) rootView.findViewById(R.id.ifsc_code_Edt);
        mSwiftCodeEdt = (EditText) rootView.findViewById(R.id.swift_code);
        mCheckBox = (CheckBox) rootView.findViewById(R.id.update_checkBox);
        // The currency comparison ignores case, so "inr" also hides the swift code field.
        if(!ApplicationController.getSessionManager(mContext).getKeyCurrencyCode().equalsIgnoreCase("INR")) {
            mSwiftCodeEdt.setVisibility(View.VISIBLE);
        } else {
            mSwiftCodeEdt.setVisibility(View.GONE);
        }
        // The label is built once here, so a later setWithdrawalAmount does not change it.
        mAmountTxt.setText("Withdrawal Amount = " +
                ApplicationController.getSessionManager(mContext).getKeyCurrencyCode() +" "+
                Utils.numberRoundingOff("0.00", mWithdrawalAmount + ""));
        // The button only calls submitBtnOnClick; all guarding happens there.
        Button submitBtn = (Button)rootView.findViewById(R.id.bank_info_submit_Btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBtnOnClick();
            }
        });
        return rootView;
    }

    /**
     * Passes this fragment as the listener, so the answer arrives in iCallBackBankInfo.
     */
    private void callServiceToRetrieveUserBankInfo() {
        CustomerServices.callServiceForGetUserBankDetails(mContext, sessionId, this);
    }

    private void submitBtnOnClick() {
        // mWithdrawalSubmitProcess is set just before the save request so that the next
        // iCallBackBankInfo is handled as the save result, not as loaded details.
        if(!mBankInfoLoaded) {
            return;
        }
        BankUserInfoModel bankUserInfoModel = new BankUserInfoModel();
        bankUserInfoModel.setAmount(mWithdrawalAmount);
        // Both stay empty unless the branches below set them, and both are sent as strings to the
        // save request.
        String id ="";
        String addupdate ="";
        // Fields are checked in screen order, and the first empty one gets its own alert and stops
        // the submit. Text is not trimmed, so a field holding only spaces passes.
        if(mAccountHolderNameEdt.getText().toString() != null && !mAccountHolderNameEdt.getText().toString().equalsIgnoreCase("")) {
            if(mBankNameEdt .getText().toString() != null && !mBankNameEdt.getText().toString().equalsIgnoreCase("")) {
                if(mBankBranchNameEdt.getText().toString() != null && !mBankBranchNameEdt.getText().toString().equalsIgnoreCase("")) {
                    if(mAccountNumberEdt.getText().toString() != null && !mAccountNumberEdt.getText().toString().equalsIgnoreCase("")) {
                        if(mIfscCodeEdt.getText().toString() != null && !mIfscCodeEdt.getText().toString().equalsIgnoreCase("")) {
                            // Outside INR the swift code is also required; with INR it is skipped
                            // and an empty swift code is sent.
                            if(!ApplicationController.getSessionManager(mContext).getKeyCurrencyCode().equalsIgnoreCase("INR")) {
                                if(mSwiftCodeEdt.getText().toString() != null && !mSwiftCodeEdt.getText().toString().equalsIgnoreCase("")) {
                                    bankUserInfoModel.setAccountHolderName(mAccountHolderNameEdt.getText().toString());
                                    bankUserInfoModel.setBankName(mBankNameEdt.getText().toString());
                                    bankUserInfoModel.setBranchName(mBankBranchNameEdt.getText().toString());
                                    bankUserInfoModel.setBankAccountNumber(mAccountNumberEdt.getText().toString());
                                    bankUserInfoModel.setBankAccountIFSCCode(mIfscCodeEdt.getText().toString());
                                    bankUserInfoModel.setSwiftCode(mSwiftCodeEdt.getText().toString());
                                    // New details send "0" for both id and addupdate. Existing
                                    // details with the update box ticked send the loaded id and
                                    // "1". Existing details with the box unticked send both as
                                    // empty strings.
                                    if(mAddNewInfo) {
                                        id = "0";
                                        addupdate = "0";
                                    } else {
                                        if(mCheckBox.isChecked()) {
                                            id = mID;
                                        }
                                        if(mCheckBox.isChecked()) {
                                            addupdate = "1";
                                        }
                                    }
                                    mWithdrawalSubmitProcess = true;
                                    CustomerServices.callServiceForSaveUserWithdrawl(mContext, sessionId, bankUserInfoModel, id, addupdate, this);
                                } else {
                                    new PopUp(mContext).showAlertDialog(mContext, null, "Please enter swift code", true);
                                }
                            } else {
                                bankUserInfoModel.setAccountHolderName(mAccountHolderNameEdt.getText().toString());
                                bankUserInfoModel.setBankName(mBankNameEdt.getText().toString());
                                bankUserInfoModel.setBranchName(mBankBranchNameEdt.getText().toString());
                                bankUserInfoModel.setBankAccountNumber(mAccountNumberEdt.getText().toString());
                                bankUserInfoModel.setBankAccountIFSCCode(mIfscCodeEdt.getText().toString());
                                bankUserInfoModel.setSwiftCode("");
                                // Same id and addupdate choice as in the non-INR branch above.
                                if(mAddNewInfo) {
                                    id = "0";
                                    addupdate = "0";
                                } else {
                                    if(mCheckBox.isChecked()) {
                                        id = mID;
                                    }
                                    if(mCheckBox.isChecked()) {
                                        addupdate = "1";
                                    }
                                }
                                mWithdrawalSubmitProcess = true;
                                CustomerServices.callServiceForSaveUserWithdrawl(mContext, sessionId, bankUserInfoModel, id, addupdate, this);
                            }
                        } else {
                            new PopUp(mContext).showAlertDialog(mContext, null, "Please enter IFSC/IBAN number", true);
                        }
                    } else {
                        new PopUp(mContext).showAlertDialog(mContext, null, "Please enter account number", true);
                    }
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, null, "Please enter bank branch name", true);
                }
            } else {
                new PopUp(mContext).showAlertDialog(mContext, null, "Please enter bank name", true);
            }
        } else {
            new PopUp(mContext).showAlertDialog(mContext, null, "Please enter account holder name", true);
        }
    }

    /**
     * Must be called before the view is created for the label to show the amount; the value held
     * at submit time is what is sent.
     */
    public void setWithdrawalAmount(double amount) {
        this.mWithdrawalAmount = amount;
    }

    public double getWithdrawalAmount() {
        return this.mWithdrawalAmount;
    }

    public void setWithdrawalCallbackListener(IWithdrawalResponseCallbackListener callbackListener) {
    }

    @Override
    public void iCallBackBankInfo(BankUserInfoModel bankUserInfoModel) {
        // After a submit, any answer is treated as the save result: its message is shown in a
        // toast and the dialog closes.
        if(mWithdrawalSubmitProcess) {
            Toast.makeText(getActivity(), bankUserInfoModel.getMessage(), Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            // Otherwise this is the loaded details: the fields are filled, the record id and
            // new-or-existing state are kept for the save, and submitting is enabled.
            mAddNewInfo = bankUserInfoModel.isAddNewInfo();
            mBankInfoLoaded = true;
            mAccountHolderNameEdt.setText(bankUserInfoModel.getAccountHolderName());
            mBankNameEdt.setText(bankUserInfoModel.getBankName());
            mBankBranchNameEdt.setText(bankUserInfoModel.getBranchName());
            mAccountNumberEdt.setText(bankUserInfoModel.getBankAccountNumber());
            mIfscCodeEdt.setText(bankUserInfoModel.getBankAccountIFSCCode());
            // Kept even when the details are new; it is only sent when the update box is ticked on
            // existing details.
            mID = bankUserInfoModel.getId();
            mSwiftCodeEdt.setText(bankUserInfoModel.getSwiftCode());
        }
    }

    @Override
    public void iCallBackBankInfoModelsList(ArrayList<BankUserInfoModel> bankUserInfoModels) {

    }
}
