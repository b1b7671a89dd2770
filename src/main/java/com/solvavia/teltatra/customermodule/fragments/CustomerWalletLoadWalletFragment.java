/*
 * Shows the customer's wallet balance and lets them top up through a payment web page, ask for a
 * withdrawal, and view transaction and withdrawal history. onCreateView reads the session values,
 * binds the views, and calls init, which shows the balance and requests the transaction history.
 * CustomerServices sends its replies back through the ICallBackMoneyListener and
 * IWithdrawalResponseCallbackListener methods. Three boolean flags record which request is
 * pending, so each callback knows how to handle the reply. The balance string and currency code
 * come from the constructor and are carried across recreation in the saved instance state.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.activities.WebViewActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.TransactionHistoryAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackMoneyListener;
import com.solvavia.teltatra.customermodule.interfaces.IWithdrawalResponseCallbackListener;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Suppresses the lint check that rejects fragments with non-default constructors. The system still
 * recreates this fragment through the no-argument constructor, so onCreate has to restore what the
 * other constructor would have set.
 */
@SuppressLint("ValidFragment")
public class CustomerWalletLoadWalletFragment extends Fragment implements View.OnClickListener,ICallBackMoneyListener,IWithdrawalResponseCallbackListener {

    private static final int REQUEST_CODE_PAYMENT = 1;
    public static final int RESULT_OK = -1;
    private Spinner mSpinner;
    private EditText mWithdrawalAmount;
    private ImageView mBackArrowButton;
    private Button mLoadWalletButton;
    private RecyclerView mTransactionDetailsListView;
    private TextView mTotalCredit;
    TextView mCurrencyText1,mCurrencyText2;
    private Button mWithdrawalHistoryBtn,mGo;
    /**
     * Each flag is set just before the matching service call and tells the callbacks which request
     * a reply belongs to.
     */
    private boolean mUserLoadCredit = false,mTransactionHistory=false,mWithdrawalProcess=false;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    CustomerWalletFragment customerWalletFragment;
   private Context mContext;
    /**
     * The balance is kept as a string and parsed each time it is used. An exact "0" is treated as
     * an empty wallet in goClickEvent.
     */
    private String mTotalCreditValue,mCurrencyCode;
    private View v;
    private String sessionId,sessionEmail,sessionName,sessionCreatedDate,sessionCurrencyCode;


    public CustomerWalletLoadWalletFragment(){

    }

    /**
     * Takes the starting balance and currency from the caller. Only this constructor sets
     * customerWalletFragment, and onSaveInstanceState does not save it.
     */
    public CustomerWalletLoadWalletFragment(Context context,String totalCreditValue,String currencyCode,CustomerWalletFragment customerWalletFragment) {
        mContext = context;
        mTotalCreditValue = totalCreditValue;
        mCurrencyCode = currencyCode;
        this.customerWalletFragment = customerWalletFragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation through the no-argument constructor there is no stored context, so the
        // hosting activity is used instead.
        if (mContext == null) mContext = getActivity();
        // The saved values are applied only when the constructor did not already supply a balance.
        // The keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null && mTotalCreditValue == null) {
            mTotalCreditValue = savedInstanceState.getString("totalCreditValue");
            mCurrencyCode = savedInstanceState.getString("currencyCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("totalCreditValue", mTotalCreditValue);
        outState.putString("currencyCode", mCurrencyCode);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      v = inflater.inflate(R.layout.customer_wallet_money_load_wallet_fragment_layout, container, false);
         // The session values are cached here, before registerIds and init run, because init and
         // the service calls read them.
         sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
         sessionEmail = ApplicationController.getSessionManager(mContext).getKeyEmail();
         sessionName = ApplicationController.getSessionManager(mContext).getKeyName();
        sessionCreatedDate = ApplicationController.getSessionManager(mContext).getKeyCreatedDate();
        sessionCurrencyCode = ApplicationController.getSessionManager(mContext).getKeyCurrencyCode();
        registerIds();

        // Limit the spinner dropdown height through its private popup
        try {
            // Reaches the Spinner's private popup field so its dropdown height can be capped at
            // 600 pixels. If the field is missing, or the popup is not a ListPopupWindow (for
            // example in dialog mode), the exception is swallowed and the spinner keeps its
            // default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(mSpinner);
            window.setHeight(600);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // init must run after registerIds, because it writes into the views bound there.
        init();

       registerEvents();

        return v;
    }

    private void registerEvents() {

       mBackArrowButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Replaces this screen with a new wallet overview. Adding the transaction to the
               // back stack means the system back button returns here.
               CustomerWalletFragment customerWalletFragment = new CustomerWalletFragment(mContext);
               FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment,customerWalletFragment,"customerWalletFragmentTag");
               ft.addToBackStack(null).commit();
           }
       });

        mLoadWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                try {
                    // The saved country name picks the payment set-up. "India", matched without
                    // regard to case, always charges in INR against the first endpoint group. Any
                    // other country charges in the session currency against the second group.
                    if (ApplicationController.getSessionManager(mContext).getKeyCountryName().equalsIgnoreCase("India")) {
                        ConnectionManager connectionManager = new ConnectionManager(mContext);
                        if (connectionManager.checkInternetConnection(mContext)) {
                            // The top-up amount is the text of the selected spinner item. The
                            // order id is "SHOPAPP-" plus 12 random characters, 20 characters in
                            // total.
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("amount", mSpinner.getSelectedItem().toString())
                                    .putExtra("currency", "INR")
                                    .putExtra("merchant_id", "YOUR_INDIA_MERCHANT_ID")
                                    .putExtra("order_id", "SHOPAPP-" + getRandomString("A1B2C3D4E5F6G7", 12))
                                    .putExtra("access_code", "YOUR_INDIA_ACCESS_CODE")
                                    .putExtra("rsa_key_url", "https://www.payments.example/ccavenue/GetRSA.php")
                                    .putExtra("SessionId", sessionId).putExtra("cancel_url", "https://www.payments.example/ccavenue/ccavResponseHandler.php")
                                    .putExtra("redirect_url", "https://www.payments.example/ccavenue/ccavResponseHandler.php"));
                        } else {
                            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                        }
                    } else {
                        ConnectionManager connectionManager = new ConnectionManager(mContext);
                        if (connectionManager.checkInternetConnection(mContext)) {
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("amount", mSpinner.getSelectedItem().toString())
                                    .putExtra("currency", ApplicationController.getSessionManager(mContext).getKeyCurrencyCode())
                                    .putExtra("merchant_id", "YOUR_INTL_MERCHANT_ID")
                                    .putExtra("order_id", "SHOPAPP-" + getRandomString("A1B2C3D4E5F6G7", 12))
                                    .putExtra("access_code", "YOUR_INTL_ACCESS_CODE")
                                    .putExtra("rsa_key_url", "https://www.payments.example/ccavenuedubai/GetRSA.php")
                                    .putExtra("SessionId", sessionId).putExtra("cancel_url", "https://www.payments.example/ccavenuedubai/ccavResponseHandler.php")
                                    .putExtra("redirect_url", "https://www.payments.example/ccavenuedubai/ccavResponseHandler.php"));
                        } else {
                            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                        }
                    }
                }catch(Exception e){
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "Unable to load wallet. Please try again.", false);
                }
            }
        });

        mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goClickEvent();
            }
        });

        mWithdrawalHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The withdrawal history opens as a dialog over this screen, so the wallet view
                // stays in place underneath.
                WithdrawalHistoryDialogFragment withdrawalHistoryDialogFragment = new WithdrawalHistoryDialogFragment(mContext);
                withdrawalHistoryDialogFragment.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
            }
        });
    }

    /**
     * Checks the typed withdrawal amount against the balance and a minimum of 5.00, then opens the
     * bank details dialog. For example, a balance of "20" with an input of 12.5 passes every
     * check, while an input of 3 gets the minimum-amount message.
     */
    private void goClickEvent() {
        double withdrawalAmount = 0;
        try{
            // A non-numeric entry such as "abc" leaves the amount at 0. The text is not empty, so
            // the checks below reach the "valid withdraw amount" message.
            withdrawalAmount = Double.parseDouble(mWithdrawalAmount.getText().toString());
        }catch (Exception e){

        }

        if(!mWithdrawalAmount.getText().toString().equalsIgnoreCase("")) {
            // This is a string comparison, so a balance of "0.00" gets past this check. Any
            // positive amount then exceeds it and gets the "more than" message instead.
            if(!mTotalCreditValue.equalsIgnoreCase("0")) {
                if (withdrawalAmount<=Double.parseDouble(mTotalCreditValue)) {
                    if(withdrawalAmount>0) {
                        if (withdrawalAmount >= 5.00) {
                            BankInfoDialogFragment dFragment = new BankInfoDialogFragment(mContext);
                            // The amount is parsed again from the raw text. This succeeds because
                            // the earlier parse of the same text must have worked to reach this
                            // point.
                            dFragment.setWithdrawalAmount(Double.parseDouble(mWithdrawalAmount.getText().toString()));
                            dFragment.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
                        } else {

                            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "You can not withdraw amount less than " +mCurrencyCode+" " +5.00, false);

                        }
                    }else{

                        new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "Please enter valid withdraw amount.", false);

                    }
                } else {
                    // The maximum is shown rounded to two decimals, in the same format as the
                    // balance label.
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "You can not withdraw amount more than " +mCurrencyCode+" " + Utils.numberRoundingOff("0.00",mTotalCreditValue), false);
                }
            }else{
                new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "You don't have sufficient balance for withdrawal.", false);

            }
        }else{

            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.error), "Please enter valid data to proceed further with withdrawal", false);


        }
    }

    private void proceedForWithdrawal() {

        // The flag is set before the call so that a later iCallBackMoneyModel reply, when no
        // payment verification is pending, is shown as a withdrawal status dialog.
        mWithdrawalProcess = true;
        CustomerServices.callServiceForWithdrawWalletAmount(mContext,sessionId,sessionEmail,sessionName,mWithdrawalAmount.getText().toString(),this);
    }

    private void init() {
        // The balance label uses the currency code passed in. The two amount labels use the
        // session's currency code.
        mTotalCredit.setText(mCurrencyCode+" "+Utils.numberRoundingOff("0.00",mTotalCreditValue));
        mCurrencyText1.setText(sessionCurrencyCode);
        mCurrencyText2.setText(sessionCurrencyCode);
        loadTransactionHistoryDetails();
    }

    private void loadTransactionHistoryDetails() {

        // The history runs up to today, formatted as yyyy-MM-dd in the US locale so the digits
        // stay ASCII whatever the device language.
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateString = sdf.format(date);

        String fromDate;

        try {
            // Takes the date part before the first space of the account creation timestamp. A
            // value with no space is used whole. Only a null value throws, which leads to the
            // fallback below.
            fromDate = sessionCreatedDate.split(" ")[0];
        }catch (Exception ex)
        {
            ex.printStackTrace();

            Calendar calendar = Calendar.getInstance();
            // With no creation date, the history starts one calendar month before today.
            calendar.add(Calendar.MONTH, -1);
            Date date2 = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fromDate = format.format(date2);
        }

        // Set before the request so that iCallBackMoneyModelList fills the list from this reply.
        mTransactionHistory = true;
       CustomerServices.callServiceForGetWalletTransaction(mContext,sessionId,fromDate,dateString,this);

    }

    private void registerIds() {
        mSpinner = (Spinner)v.findViewById(R.id.spinner1);
        mWithdrawalAmount = (EditText)v.findViewById(R.id.loadWallet_withdrawEditText);
        mGo = (Button) v.findViewById(R.id.go);
        mTotalCredit = (TextView) v.findViewById(R.id.money_total_credit);
        mBackArrowButton = (ImageView)v.findViewById(R.id.loadWallet_backArrow);
        mLoadWalletButton =  (Button)v.findViewById(R.id.loadWallet_loadWalletButton);
        mWithdrawalHistoryBtn = (Button)v.findViewById(R.id.withdrawal_history_Btn);
        mTransactionDetailsListView = (RecyclerView)v.findViewById(R.id.transaction_history_listView);
        mCurrencyText1 = (TextView) v.findViewById(R.id.money_to_load_currency_txt);
        mCurrencyText2 = (TextView) v.findViewById(R.id.money_to_load_currency_txt1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        // This click handler only warns when there is no internet connection and starts nothing.
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (!connectionManager.checkInternetConnection(mContext)) {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child map fragment with the id wallet_map when the view is torn down, unless
        // the activity has already been destroyed.
        if (!getActivity().isDestroyed())
            Utils.removeMapFragment(getActivity(), ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map)));
    }

    /**
     * The flag makes the next iCallBackMoneyModel reply update the balance label with the verified
     * amount. payment_client is accepted but not used.
     */
    public void verifyPaymentOnServer(String paymentId,String payment_client){

        mUserLoadCredit = true;
        CustomerServices.callServiceForUrlVerifyPayment(mContext,paymentId,sessionId,this);
    }

    private android.support.v7.app.AlertDialog confirmWithdrawDialog(Context mContext){

        // Non-cancelable, so only Yes or No closes it. Yes runs the same checks as the Go button.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("Confirm Withdrawal").setMessage("Do you want to continue withdrawal process?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        goClickEvent();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        return alertDialog.show();
    }

    @Override
    public void onResponse(String response) {

       // Withdrawal service replies are shown to the user as a long toast.
       Toast.makeText(mContext,response,Toast.LENGTH_LONG).show();

    }

    /**
     * Builds a string of the requested length, picking each character uniformly from the given set
     * with SecureRandom. Characters can repeat, so with 14 characters and length 12 each position
     * has 14 possible values.
     */
    private static String getRandomString( String characterSet, int length )
    {
        char[] CHARSET_AZ_09 = characterSet.toCharArray();
        Random random = new SecureRandom();
        char[] result = new char[length];

        for (int i = 0; i < result.length; i++) {
            // picks a random index out of character set > random character
            int randomCharIndex = random.nextInt(CHARSET_AZ_09.length);
            result[i] = CHARSET_AZ_09[randomCharIndex];
        }

        return new String(result);
    }

    @Override
    public void iCallBackMoneyModel(MoneyModel moneyModel) {

        // A pending payment verification takes priority over a withdrawal. Only this flag is
        // cleared here, so later replies fall through to the withdrawal branch while
        // mWithdrawalProcess stays true.
        if(mUserLoadCredit) {
            mTotalCredit.setText(moneyModel.getCurrencyAbrrevation() + " " + Utils.numberRoundingOff("0.00", moneyModel.getAmount()));
            Toast.makeText(mContext, moneyModel.getMessage(), Toast.LENGTH_LONG).show();
            mUserLoadCredit = false;
        }else if(mWithdrawalProcess){
            new PopUp(mContext).showAlertDialog(mContext,moneyModel.getStatus(),moneyModel.getMessage(),false);

        }

        // Every money reply re-enables the load button, whichever branch ran.
        mLoadWalletButton.setEnabled(true);
    }

    @Override
    public void iCallBackMoneyModelList(ArrayList<MoneyModel> moneyModels) {

        TextView noContentFound = (TextView)v.findViewById(R.id.wallet_transaction_details_no_content_found_textview);

        if(mTransactionHistory) {
            // The list is shown only when it is non-empty and its first entry reports "Success".
            // An empty list or any other status shows the no-content text instead.
            if(moneyModels.size()>0&&moneyModels.get(0).getStatus().equalsIgnoreCase("Success")) {
                recylerViewLayoutManager = new LinearLayoutManager(mContext);
                mTransactionDetailsListView.setLayoutManager(recylerViewLayoutManager);
                TransactionHistoryAdapter transactionHistoryAdapter = new TransactionHistoryAdapter(mContext, moneyModels);
                mTransactionDetailsListView.setAdapter(transactionHistoryAdapter);
            }else{
                noContentFound.setVisibility(View.VISIBLE);
            }
        }
        mLoadWalletButton.setEnabled(true);

    }

    @Override
    public void iCallBackMoneyArrayListModels(ArrayList<ArrayList<MoneyModel>> arrayLists) {

    }
}
