/*
 * Builds a coupon-creation form for a business. It inflates the layout, fetches the business's
 * branches into a multi-select spinner, and on save validates the fields before sending a
 * MyCouponsListModel through BusinessServices. The session ID, category ID, name and logo come
 * from the session manager when the view is created. Two image checkboxes act as a mutually
 * exclusive pair through two boolean flags that the save step reads. Branches arrive later through
 * iCallBackBranchList into branchListModels, which gates the save button and decides whether the
 * coupon is branch-specific; iCallBack, the save request's callback, navigates back.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businessclasses.customfiles.DataSetListener;
import com.solvavia.teltatra.businessclasses.customfiles.MultiSelectionSpinner;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBranchListListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.CustomModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own callback for both service calls: iCallBack for the save request and
 * iCallBackBranchList for the branch fetch.
 */
public class BusinessAddMyCouponsFragment extends Fragment implements ICallBackInterface,ICallBackBranchListListener{

    private Button mBackButton;
    private TextView mActivateStatus;
    private RelativeLayout relativeLayout;
    private ImageView mBUserIconImage;
    private TextView mBranchNameTitle;
    private Button mAddCouponButton;
    private Switch activeDeactiveSwitch;
    private ImageView mCouponImageView;

    private ImageView mBGFCheckbox;
    private ImageView mPercentOffCheckbox;
    /**
     * Set true just before the save request is sent and cleared again in iCallBack.
     */
    private boolean mAddCouponOperationInProgress = false;
    /**
     * Together with mPercentOffCheckedBooleanFlag, records which discount type is chosen. After
     * any click handler runs, exactly one of the two is true, and buy-get-free is the starting
     * choice.
     */
    private boolean mBGFCheckedBooleanFlag = true;
    private boolean mPercentOffCheckedBooleanFlag = false;

    private EditText mBuyEditText;
    private EditText mGetEditText;
    private EditText mPercentOffEditText;
    private EditText mCouponDescriptionEditText;
    private EditText mTotalNoCouponsEdtText;
    private EditText mCouponsPerCustomerEdtText;
    private EditText mOfferStartDate;
    private EditText mOfferEndDate;
    private EditText mRedemptionExpiryDate;
    private MultiSelectionSpinner spinner;
    /**
     * Follows the active switch and is sent as 1 or 0 in the saved coupon; it stays false until
     * the switch first changes.
     */
    private boolean mIsActive = false;
    /**
     * Replaced by the list delivered to iCallBackBranchList. It is empty until then, so the save
     * button shows the branch alert instead of validating.
     */
    private ArrayList<BranchListModel> branchListModels = new ArrayList<>();
    /**
     * Set when the coupon image is tapped. Only then is the image view's bitmap encoded into the
     * request; otherwise an empty image string is sent.
     */
    private boolean mIsNewImageUpload= false;
    private boolean mBranchListProcess = false;
    private String sessionId;
    private String sessionCategoryId;
    /**
     * Given by the two-argument constructor, or taken from the host activity in onCreateView.
     */
    private Context mContext;
    /**
     * Must be set through setOnImageLoad before the coupon image is tapped, because the tap
     * handler calls it directly.
     */
    private ImageUpload imageUpload;

    public BusinessAddMyCouponsFragment() {
    }

    /**
     * Keeps the context so onCreateView does not fall back to the activity; branches are loaded
     * later by init.
     */
    public BusinessAddMyCouponsFragment(Context context, ArrayList<BranchListModel> itemClickBranchList) {
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListChildItemClick(BranchListModel itemClickBranchList) {
    }

    public void setOnImageLoad(ImageUpload imageUpload){
        this.imageUpload = imageUpload;
    }
    /**
     * Root of the inflated layout; registerIds looks up every widget from it.
     */
    private View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.business_add_coupon_fragment_layout, container, false);
        // When the no-argument constructor was used, the host activity supplies the context that
        // all later calls use.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Read before init, which sends sessionId with the branch-list request.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        sessionCategoryId = ApplicationController.getSessionManager(mContext).getKeyBusinessCategoryID();
        // Order matters: registerIds fills the widget fields that init and registerEvents
        // dereference.
        registerIds();
        init();
        registerEvents();
        return v;
    }

    /**
     * Starts the branch-list request only when a connection exists; otherwise it shows the
     * no-connection alert. The reply comes back in iCallBackBranchList. The header title and logo
     * are filled from the session in either case.
     */
    private void init(){
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if(ConnectionManager.checkInternetConnection(mContext)) {
            mBranchListProcess = true;
            if (mBranchListProcess) {
                BusinessServices.callServiceForBranchListOfABusiness(mContext, sessionId, this);
            }
        }else{
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        mBranchNameTitle.setText(ApplicationController.getSessionManager(mContext).getKeyName());
        Picasso.with(mContext).load(ApplicationController.getSessionManager(mContext).getKeyLogoImage()).into(mBUserIconImage);
    }

    /**
     * Builds the spinner rows, starting with an "All" row whose branch ID is "1", then one row per
     * fetched branch with its name and ID. For example, two branches give three rows. With a null
     * or empty list, only the "All" row is set and the status array stays null.
     */
    private void loadBranchSelectorSpinner(ArrayList<BranchListModel> branchListModels){
        ArrayList<CustomModel> branchList = new ArrayList<>();
        CustomModel customModelAllBranch = new CustomModel();
        customModelAllBranch.setResource("checkbox_white");
        customModelAllBranch.setBranchId("1");
        customModelAllBranch.setBranchName("All");
        branchList.add(customModelAllBranch);
        boolean[] status = null;
        for(int i=0; branchListModels != null && i < branchListModels.size();i++){
            status = new boolean[branchListModels.size() + 1];
            CustomModel customModel = new CustomModel();
            customModel.setResource("checkbox_white");
            customModel.setBranchName(branchListModels.get(i).getBranchName());
            customModel.setBranchId(branchListModels.get(i).getBranchID());
            branchList.add(customModel);
            status[i] = false;
        }
        spinner.setItems(branchList,status);
    }

    /**
     * Wires every control to its handler; it is called once from onCreateView, after registerIds.
     */
    private void registerEvents(){
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonOnClickEvent();
            }
        });


        mAddCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                // Saving needs both a connection and at least one fetched branch. Until
                // iCallBackBranchList delivers branches, the branch alert is shown instead of
                // running validation.
                if(ConnectionManager.checkInternetConnection(mContext)) {
                    if(branchListModels.size() >0 ) {
                        addCouponOnClickEvent();
                    }else{
                        new PopUp(mContext).showAlertDialog(mContext,mContext.getString(R.string.access_denied), mContext.getString(R.string.make_sure_you_selected_at_least_one_branch), false);
                    }
                }else{
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });

        // Fires on every state change, so the background colour, the label and mIsActive always
        // follow the switch.
        activeDeactiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activeDeactivateSwitchOnclickEvent();
            }
        });

        mBGFCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgfCheckboxClickEvent();
            }
        });

        mPercentOffCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPercentOffClickEvent();
            }
        });

        mCouponImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageUpload places the picked image into mCouponImageView. The flag is raised on
                // the tap itself, so a later save encodes whatever bitmap the view holds at that
                // time.
                imageUpload.onUpload(mCouponImageView,true);
                mIsNewImageUpload = true;
            }
        });

        mBuyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves focus to the get field once the buy count has two or more characters. A
                // single digit keeps focus here, and so does clearing the field. For example,
                // typing 1 then 2 gives "12", which moves focus forward.
                if(mBuyEditText.getText().toString().length() == 0){
                    mBuyEditText.requestFocus();
                }else if(mBuyEditText.getText().toString().length() > 1){
                    mGetEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mOfferStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateForPopUp(mOfferStartDate,false);
            }
        });
        mOfferEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateForPopUp(mOfferEndDate,false);
            }
        });

        mRedemptionExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateForPopUp(mRedemptionExpiryDate,isDateGreaterThanSixMonths());
            }
        });
    }

    /**
     * Returns true only when the difference that Utils.getDateDifference reports for the
     * reformatted expiry and start dates is above 180. For example, 181 gives true and 180 gives
     * false. Any failure, such as an empty field or a non-numeric result, is caught and gives
     * false.
     */
    private boolean isDateGreaterThanSixMonths(){
        boolean isOverSixMonth = false;
        try {
            String startDate = Utils.dateFormatter(mOfferStartDate.getText().toString().trim());
            String expiryDate = Utils.dateFormatter(mRedemptionExpiryDate.getText().toString().trim());
            int difference = Integer.parseInt(Utils.getDateDifference(expiryDate,startDate));
            if(difference > 180){
                isOverSixMonth = true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isOverSixMonth;
    }
    /**
     * Leaves the form through the shared back-navigation helper without saving.
     */
    private void backButtonOnClickEvent(){
        Utils.backArrowOnClickEvent(getActivity(),this);
    }

    /**
     * Unchecked means inactive with a dark grey background; checked means active with a green
     * background.
     */
    private void activeDeactivateSwitchOnclickEvent(){
        if(!(activeDeactiveSwitch.isChecked())) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.extra_dark_gray));
            mIsActive = false;
            mActivateStatus.setText("Inactive");
        }else{
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.muddy_green));
            mIsActive = true;
            mActivateStatus.setText("Active");
        }
    }
    /**
     * Opens a date picker whose listener writes the chosen date into editText. An empty field
     * starts the picker at today. Otherwise the text is split on hyphens into day, month name and
     * year, and the month name is matched case-insensitively to get its zero-based index. For
     * example, 05-Aug-2021 gives monthPosition 7 and updateDate(2021, 7, 5).
     */
    private void getDateForPopUp(EditText editText, boolean getDateDifference ){
        Calendar mcurrentDate=Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker=new DatePickerDialog(mContext, new DataSetListener(editText) , mDay, mMonth, mYear);
        mDatePicker.setCancelable(true);
        if(!(editText.getText().toString().equalsIgnoreCase(""))){
            String[] items1 = editText.getText().toString().split("-");
            String date = items1[0].trim();
            String month = items1[1];
            int monthPosition = 0;
            String year = items1[2].trim();
            // Names must match the field text apart from case, for example April and Sept rather
            // than Apr and Sep. An unmatched name leaves monthPosition at 12.
            String[] months = {"Jan","Feb","Mar","April","May","June","July","Aug","Sept","Oct","Nov","Dec"};
            for(String searchMonth : months){
                if(month.equalsIgnoreCase(searchMonth)){
                    break;
                }
                monthPosition++;
            }
            mDatePicker.updateDate(Integer.parseInt(year),monthPosition,Integer.parseInt(date));
        }else{
            mDatePicker.updateDate(mYear,mMonth,mDay);
        }
        mDatePicker.show();
    }
    /**
     * Selects percent-off: it shows that box checked, focuses its field and clears buy-get-free.
     * Clicking while it is already selected does nothing, so it cannot be unchecked directly.
     */
    private void mPercentOffClickEvent(){
        if(!(mPercentOffCheckedBooleanFlag)) {
            mPercentOffCheckbox.setImageDrawable(null);
            mPercentOffCheckbox.setImageResource(R.mipmap.right_yellow_checkbox);
            mPercentOffEditText.requestFocus();
            mPercentOffCheckedBooleanFlag = true;
            mBGFCheckbox.setImageDrawable(null);
            mBGFCheckbox.setImageResource(R.mipmap.right_empty_checkbox);
            mBGFCheckedBooleanFlag = false;
        }
    }

    /**
     * Works the same way as mPercentOffClickEvent, but selects buy-get-free and focuses the buy
     * field.
     */
    private void bgfCheckboxClickEvent(){
        if(!(mBGFCheckedBooleanFlag)) {
            mBGFCheckbox.setImageDrawable(null);
            mBGFCheckbox.setImageDrawable(getResources().getDrawable(R.mipmap.right_yellow_checkbox));
            mBuyEditText.requestFocus();
            mBGFCheckedBooleanFlag = true;
            mPercentOffCheckbox.setImageDrawable(null);
            mPercentOffCheckbox.setImageDrawable(getResources().getDrawable(R.mipmap.right_empty_checkbox));
            mPercentOffCheckedBooleanFlag = false;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with its alert. The order is:
     * discount type, description, total coupons, per-customer count, the three dates, the 180-day
     * limit, then branch selection. Only when all checks pass is the coupon model filled and sent,
     * with this fragment as the callback.
     */
    private void addCouponOnClickEvent(){
        PopUp popUP = new PopUp(mContext);
        Validations validationCheck = new Validations();
        CommonMethods.hideSoftKeyBoard(mContext, mBuyEditText);
        boolean isValidTypeOfCoupon = false;
        String typeOfCoupon = "";
        // Buy-get-free needs both counts above zero. Its text is built from string resources as
        // buy, the buy count, get, the get count and free. Otherwise the percent field must be
        // above zero.
        if(mBGFCheckedBooleanFlag && !mPercentOffCheckedBooleanFlag) {
            if(!(mBuyEditText.getText().toString().equalsIgnoreCase("")) && Integer.parseInt(mBuyEditText.getText().toString().trim()) > 0 ){
                if(!(mGetEditText.getText().toString().equalsIgnoreCase("")) && Integer.parseInt(mGetEditText.getText().toString().trim()) > 0) {
                    typeOfCoupon = mContext.getString(R.string.buy) + mBuyEditText.getText().toString().trim() + mContext.getString(R.string.get) + mGetEditText.getText().toString().trim() + mContext.getString(R.string.free);
                    isValidTypeOfCoupon = true;
                }
            }
        }else{
            if(!(mPercentOffEditText.getText().toString().equalsIgnoreCase("")) && Integer.parseInt(mPercentOffEditText.getText().toString().trim()) > 0) {
                typeOfCoupon = mPercentOffEditText.getText().toString().trim() + mContext.getString(R.string.percent_off);
                isValidTypeOfCoupon = true;
            }
        }
        int isActive;
        if(mIsActive){
            isActive = 1;
        }else{
            isActive = 0;
        }

        // Comma-joined branch IDs from the spinner; the value is compared with "Select" below
        // before any request is sent.
        String selectedBranchesID = spinner.getBranchId();
        String branchSpecific = "1";
        // When the selected count equals the number of fetched branches, the coupon covers all of
        // them and branchSpecific becomes "0".
        if(branchListModels.size() == spinner.getSelectedBranch()){
            branchSpecific = "0";
        }
        String finalSelectedBranchesID;
        // For all branches, the first two characters are dropped, and the trailing character is
        // then always cut. For example, "1,4,7," becomes "4,7" on the all-branches path, while
        // "4,7," on the branch-specific path also becomes "4,7".
        if(branchSpecific.equalsIgnoreCase("0")){
            finalSelectedBranchesID = selectedBranchesID.substring(2);
        }else{
            finalSelectedBranchesID = selectedBranchesID;
        }
        finalSelectedBranchesID = finalSelectedBranchesID.substring(0,finalSelectedBranchesID.length()-1);
        String startDate = "";
        String endDate = "";
        String expiryDate = "";
        // A date that fails to reformat leaves its string empty, so the checks below report it
        // with that field's empty-date alert.
        try{
            startDate = Utils.dateFormatter(mOfferStartDate.getText().toString().trim());
            endDate = Utils.dateFormatter(mOfferEndDate.getText().toString().trim());
            expiryDate = Utils.dateFormatter(mRedemptionExpiryDate.getText().toString().trim());
        }catch(Exception e){
            e.printStackTrace();
        }
        String couponsPerCustomer = mCouponsPerCustomerEdtText.getText().toString();
        String totalNumberOfCoupons = mTotalNoCouponsEdtText.getText().toString();
        if(isValidTypeOfCoupon && !(typeOfCoupon.equalsIgnoreCase(""))) {

            if(!(mCouponDescriptionEditText.getText().toString().equalsIgnoreCase(""))) {

                 // The total must be a valid number above zero, and the per-customer count may not
                 // exceed it.
                 if(validationCheck.isValidNumber(totalNumberOfCoupons) && Integer.parseInt(totalNumberOfCoupons) > 0 ){
                    if (validationCheck.isValidNumber(couponsPerCustomer)) {
                        if(Integer.parseInt(couponsPerCustomer) <= Integer.parseInt(totalNumberOfCoupons)) {
                            // The start date must not be before today, and the end date not
                            // before the start date.
                            if(!(startDate.equalsIgnoreCase("")) && validationCheck.checkLargerDate(Utils.getCurrentDate(true),startDate,"yyyy-MM-dd")){
                                // The same empty-date alerts also cover dates out of order, such
                                // as an end date before the start or an expiry before the end.
                                if(!(endDate.equalsIgnoreCase("")) && validationCheck.checkLargerDate(startDate,endDate,"yyyy-MM-dd")) {
                                    if(!(expiryDate.equalsIgnoreCase("")) && validationCheck.checkLargerDate(endDate,expiryDate,"yyyy-MM-dd")) {
                                        // Re-reads the start and expiry fields, so the 180-day
                                        // rule applies to the values just validated.
                                        if(!isDateGreaterThanSixMonths()) {
                                            if (!(selectedBranchesID.equalsIgnoreCase("Select"))) {
                                                try {
                                                    mAddCouponOperationInProgress = true;
                                                    MyCouponsListModel myCouponsListModel = new MyCouponsListModel();
                                                    myCouponsListModel.setBranchSpecific(branchSpecific);
                                                    myCouponsListModel.setBranchID(finalSelectedBranchesID.trim());
                                                    myCouponsListModel.setCategoryID(sessionCategoryId);
                                                    if (mIsNewImageUpload) {
                                                        // Takes the image view's drawable as a bitmap and
                                                        // encodes it to a string through
                                                        // Utils.bitMapToString.
                                                        myCouponsListModel.setDealImage(Utils.bitMapToString(((BitmapDrawable) mCouponImageView.getDrawable()).getBitmap()));
                                                    } else {
                                                        myCouponsListModel.setDealImage("");
                                                    }
                                                    myCouponsListModel.setCouponsPerCustomer(mCouponsPerCustomerEdtText.getText().toString());
                                                    myCouponsListModel.setCouponsDescription(mCouponDescriptionEditText.getText().toString());
                                                    // End and redemption dates get 23:59:59 so that each
                                                    // covers its whole last day; the start date is sent
                                                    // without a time.
                                                    myCouponsListModel.setEndDate(endDate + " " + "23:59:59");
                                                    myCouponsListModel.setStartDate(startDate);
                                                    // The active state is sent as the string "1" or "0".
                                                    myCouponsListModel.setIsActive(isActive + "");
                                                    myCouponsListModel.setRedemptionEndDate(expiryDate + " " + "23:59:59");
                                                    myCouponsListModel.setTotalActiveCoupan(mTotalNoCouponsEdtText.getText().toString());
                                                    myCouponsListModel.setTypeOfCoupon(typeOfCoupon);
                                                    // Any exception while building or sending is caught
                                                    // and only logged, with no alert shown.
                                                    BusinessServices.callServiceForSaveCouponDetailsForABusiness(mContext, myCouponsListModel, sessionId, this);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                popUP.alertDialog(R.string.select_at_least_one_branch_validation);
                                            }
                                        }else{
                                            popUP.alertDialog(R.string.expiry_date_can_not_be_grater_than_six_months);
                                        }
                                    }else{
                                        popUP.alertDialog(R.string.expiry_date_can_not_leave_empty);
                                    }
                                }else{
                                    popUP.alertDialog(R.string.end_date_can_not_leave_empty);
                                }
                            }else{
                                popUP.alertDialog(R.string.start_date_can_not_leave_empty);
                            }
                        }else{
                            popUP.alertDialog(R.string.coupon_per_customer_cant_be_greater_than_total_no_of_coupons_validation);
                        }
                    } else {
                        popUP.alertDialog(R.string.coupon_per_customer_validation);
                    }
                }else{
                    popUP.alertDialog(R.string.total_no_of_coupon_validation);
                }
            }else {
                popUP.alertDialog(R.string.coupon_description_can_not_leave_empty);
            }
        }else {
            popUP.alertDialog(R.string.type_of_coupon_can_not_leave_empty);
        }
    }
    /**
     * Binds each widget field to the inflated layout; it must run before init and registerEvents.
     */
    private void registerIds(){
        mBackButton = (Button) v.findViewById(R.id.addCoupon_backButton);
        mActivateStatus = (TextView) v.findViewById(R.id.activate_status);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.relative1);
        mBUserIconImage = (ImageView) v.findViewById(R.id.addCoupon_businessicon);
        mBranchNameTitle = (TextView) v.findViewById(R.id.addCouponBUserTitle);
        mAddCouponButton = (Button) v.findViewById(R.id.saveCouponButton);
        activeDeactiveSwitch = (Switch) v.findViewById(R.id.switch1);
        mCouponImageView = (ImageView) v.findViewById(R.id.dealImageView);
        mBGFCheckbox = (ImageView) v.findViewById(R.id.BGFCheckbox);
        mPercentOffCheckbox = (ImageView) v.findViewById(R.id.percentOffCheckbox);
        mBuyEditText = (EditText) v.findViewById(R.id.buyNumberEditText);
        mGetEditText = (EditText)v.findViewById(R.id.getNumberEditText);
        mPercentOffEditText = (EditText) v.findViewById(R.id.percentOFFEditText);
        mCouponDescriptionEditText = (EditText) v.findViewById(R.id.couponDescriptionEditText);
        mTotalNoCouponsEdtText = (EditText) v.findViewById(R.id.totalNoCouponsEdtText);
        mCouponsPerCustomerEdtText = (EditText) v.findViewById(R.id.noCouponsPerCustomerEdtText);
        mOfferStartDate = (EditText) v.findViewById(R.id.offerStartDateEdtText);
        mOfferEndDate = (EditText) v.findViewById(R.id.offerEndDateEdtText);
        mRedemptionExpiryDate = (EditText) v.findViewById(R.id.redemptionExpiryDate);
        spinner = (MultiSelectionSpinner) v.findViewById(R.id.mySpinner1);
    }

    /**
     * Builds and shows a dialog that cannot be cancelled; its OK button dismisses it and navigates
     * back.
     */
    public AlertDialog alertDialog(int title, int message){
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Utils.backArrowOnClickEvent(getActivity(),BusinessAddMyCouponsFragment.this);
            }
        });
        return alertDialog.show();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void iCallBack() {
        Utils.backArrowOnClickEvent(getActivity(),this);
            mAddCouponOperationInProgress = false;
    }

    @Override
    public void iCallBackBranchList(ArrayList<BranchListModel> branchList) {
        mBranchListProcess = false;
        branchListModels = branchList;
        loadBranchSelectorSpinner(branchList);
    }


}
