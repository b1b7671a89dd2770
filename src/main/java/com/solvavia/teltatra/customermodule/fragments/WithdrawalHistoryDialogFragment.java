/*
 * Dialog that lists the user's withdrawal requests. onCreateView inflates the layout, resolves the
 * context and session id, and finds the list and empty-state views. It then asks CustomerServices
 * for the history, passing itself as listener. The result arrives through
 * iCallBackBankInfoModelsList, which either shows the rows through a
 * WithdrawalHistoryCustomAdapter or shows the no-content text. The views must be found before the
 * request is made, since the callback writes into them.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.WithdrawalHistoryCustomAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBankUserInfoListener;
import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

public class WithdrawalHistoryDialogFragment extends DialogFragment implements ICallBackBankUserInfoListener{
    Context mContext;
    private RecyclerView mWithdrawalHistoryListview;
    private TextView mNoContentTxt;
    private String mSessionId;

    /**
     * With this constructor mContext stays null until onCreateView fills it from the hosting
     * activity.
     */
    public WithdrawalHistoryDialogFragment() {
    }

    public WithdrawalHistoryDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.withdrawal_history_dialog_fragment_layout,
                container, false);
        // Removes the dialog's title bar; the window feature has to be requested before the
        // dialog's content is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (mContext == null) {
            mContext = getActivity();
        }
        // The session id read here is the key the service call uses to fetch this user's
        // withdrawals.
        mSessionId = ApplicationController.getSessionManager(mContext).getKeyID();

        mWithdrawalHistoryListview = (RecyclerView) rootView.findViewById(R.id.withdrawal_history_listview);
        mNoContentTxt = (TextView) rootView.findViewById(R.id.no_content);

        callServiceForWithdrawalHistory();

        return rootView;
    }

    private void callServiceForWithdrawalHistory() {
        CustomerServices.callServiceForGetUserWithdrawalRequest(mContext, mSessionId, this);
    }

    /**
     * Left empty; this dialog reacts only to the list callback.
     */
    @Override
    public void iCallBackBankInfo(BankUserInfoModel bankUserInfoModel) {

    }

    @Override
    public void iCallBackBankInfoModelsList(ArrayList<BankUserInfoModel> bankUserInfoModels) {

        // A non-empty list hides the empty text and gets a fresh adapter on each call. An empty
        // list shows the text but keeps any adapter set earlier.
        if (bankUserInfoModels.size() > 0) {
            mNoContentTxt.setVisibility(View.GONE);
            WithdrawalHistoryCustomAdapter withdrawalHistoryCustomAdapter = new WithdrawalHistoryCustomAdapter(mContext);
            withdrawalHistoryCustomAdapter.setData(bankUserInfoModels);
            mWithdrawalHistoryListview.setAdapter(withdrawalHistoryCustomAdapter);
        } else {
            mNoContentTxt.setVisibility(View.VISIBLE);
        }


    }
}
