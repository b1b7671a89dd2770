/*
 * Lets a business user edit one existing coupon. The screen is filled from the coupon model given
 * at construction, and the user's edits are checked and then sent back as a new model.
 * onCreateView binds the views (registerIds), fills them (init) and attaches listeners
 * (registerEvents), in that order, because init and the listeners read the bound fields. init also
 * requests the business's branch list; the reply arrives in iCallBackBranchList, which builds the
 * branch multi-select and seeds selectedID and branchSpecific. The update button runs a chain of
 * checks, calls the edit service when they pass, and iCallBack then swaps in the coupon list
 * screen.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.solvavia.teltatra.businesslogic.SessionManager;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Serves as the callback target for both service calls: ICallBackBranchListListener receives the
 * branch list, and ICallBackInterface signals that the coupon edit has finished.
 */
public class BusinessEditMyCouponsFragment extends Fragment implements ICallBackInterface, ICallBackBranchListListener {

    /**
     * Set through setOnImageLoad; the coupon image click calls it directly, so it has to be set
     * before the user taps the image.
     */
    private ImageUpload mImageUpload;
    private EditText mPercentOffEditText;
    private EditText mCouponDescriptionEditText;
    private EditText mTotalNoCouponsEdtText;
    private EditText mCouponsPerCustomerEdtText;
    private EditText mOfferStartDate;
    private EditText mOfferEndDate;
    private EditText mRedemptionExpiryDate;
    private EditText mBuyEditText;
    private EditText mGetEditText;
    private ImageView mCouponImageView;

    private MultiSelectionSpinner spinner;
    private Button mUpdateCouponButton;
    private TextView mBranchNameTitle;
    private Switch activeDeactivateSwitch;
    private ImageView mIsActiveCoupon;
    private ImageView mBUserIconImage;
    private RelativeLayout relativeLayout;
    private TextView textView;

    private ImageView mBackArrow;
    private ImageView mBGFCheckbox;
    private ImageView mPercentOffCheckbox;

    /**
     * After init exactly one of the two type flags is true, and both checkbox handlers flip the
     * pair together. The pair decides which inputs updateCouponOnClickEvent turns into the coupon
     * type text.
     */
    private boolean mBGFCheckedBooleanFlag = true;
    private boolean mPercentOffCheckedBooleanFlag = false;
    /**
     * Follows the switch and is sent as 1 or 0 in the update.
     */
    private boolean mIsActive = true;

    /**
     * selectedID holds comma-separated branch ids, and branchSpecific is "0" when the coupon
     * covers every branch and "1" otherwise. Both are first filled by loadBranchSelectorSpinner
     * and can be replaced from the spinner when the user presses update.
     */
    private String selectedID = "", branchSpecific = "";

    private MyCouponsListModel couponListModel;
    /**
     * mIsImageUpload decides whether the image view's bitmap is encoded into the update. The two
     * process flags are raised before a service call and cleared in the matching callback.
     */
    private boolean mIsImageUpload = false, mBranchListProcess = false, mCouponUpdateProcess = false;
    private View v;
    private Context mContext;

    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mActivateStatus;

    ArrayList<BranchListModel> mBranchListModels = new ArrayList<>();
    /**
     * Filled only by iCallBackBranchList from the service reply. loadBranchSelectorSpinner and
     * updateCouponOnClickEvent compare its size with the coupon's branches and with the spinner's
     * selection.
     */
    private ArrayList<BranchListModel> completeBranchList;
    private String sessionId;

    public BusinessEditMyCouponsFragment() {
    }

    /**
     * Stores the coupon being edited and the context that every later view, service and dialog
     * call in this class uses.
     */
    public BusinessEditMyCouponsFragment(Context context, MyCouponsListModel itemClickBranchModel, ArrayList<BranchListModel> myCouponsBranchListModelArrayList) {
        couponListModel = itemClickBranchModel;
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Has to be called before the coupon image is tapped, because that click handler calls
     * mImageUpload.onUpload without a check.
     */
    public void setOnImageLoad(ImageUpload imageUpload) {
        mImageUpload = imageUpload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout first, because registerIds looks up every view inside v. registerIds
        // then has to run before init and registerEvents, which both use the bound fields.
        v = inflater.inflate(R.layout.business_edit_mycoupon_fragment_layout, container, false);
        SessionManager sessionManager = new SessionManager(mContext);
        // The session key id is passed to both the branch-list call and the coupon-edit call.
        sessionId = sessionManager.getKeyID();
        registerIds();
        init();
        registerEvents();
        return v;
    }

    /**
     * Returns false in every case.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void init() {
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        // The branch request completes later through iCallBackBranchList. The rest of init runs
        // first, so the spinner is filled only after the reply arrives.
        if (ConnectionManager.checkInternetConnection(mContext)) {
            mBranchListProcess = true;
            BusinessServices.callServiceForBranchListOfABusiness(mContext, sessionId, BusinessEditMyCouponsFragment.this);
        } else {
            PopUp popUP = new PopUp(mContext);
            popUP.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }

        // The switch can be toggled only when the coupon's getTotalActiveCoupan text parses to
        // zero; any other number locks it.
        if (Integer.parseInt(couponListModel.getTotalActiveCoupan()) == 0) {
            activeDeactivateSwitch.setClickable(true);
        } else {
            activeDeactivateSwitch.setClickable(false);
        }

        // A verified value of 1 loads the remote logo; any other value shows the bundled
        // placeholder.
        if (couponListModel.getIsBusinessImageVerified() == 1) {
            // Loading User Business Logo Image From Service
            Picasso.with(mContext).load(couponListModel.getBusinessLogoImagePath()).into(mBUserIconImage);
        } else {
            // Setting Default Logo Business Image
            mBUserIconImage.setImageResource(R.mipmap.empty_picture_logo);
        }
        // Loading Coupon Image
        Picasso.with(mContext).load(couponListModel.getDealImage()).into(mCouponImageView);
        //Setting Verification Status of Coupon Image

        if(couponListModel.getIsDealImageVerified() == 2){
            // A deal-image status of 2 shows the disapproved text, 0 shows the pending text, and
            // any other value clears the label.
            textView.setText(R.string.image_disapproved);
        }else if (couponListModel.getIsDealImageVerified() == 0) {
            textView.setText(R.string.verification_pending);
        } else {
            textView.setText("");
        }

        textView.setSelected(true);
        mBranchNameTitle.setText(couponListModel.getFirstName());
        // Only the text "1", in any letter case, counts as active, and the flag, switch, icon,
        // label and background are all set from it. registerEvents runs after init, so this
        // setChecked call does not fire the switch listener.
        if (couponListModel.getIsActive().equalsIgnoreCase("1")) {
            mIsActive = true;
            activeDeactivateSwitch.setChecked(true);
            mIsActiveCoupon.setImageResource(R.mipmap.coupon_status_active);
            mActivateStatus.setText("Active");
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.muddy_green));
        } else {
            mIsActive = false;
            activeDeactivateSwitch.setChecked(false);
            mIsActiveCoupon.setImageResource(R.mipmap.coupon_status_inactive);
            mActivateStatus.setText("Inactive");
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
        }

        // The type text is parsed by position. For text containing "Buy", it is split on spaces
        // and tokens 1 and 3 become the buy and get counts, so "Buy 2 Get 1 Free" gives 2 and 1.
        // Any other text is treated as a percent, so "20% Off" split on % gives 20.
        if (couponListModel.getTypeOfCoupon().contains("Buy")) {
            String[] SplitedTypeOfCoupon = couponListModel.getTypeOfCoupon().split(" ");
            mBuyEditText.setText(SplitedTypeOfCoupon[1]);
            mGetEditText.setText(SplitedTypeOfCoupon[3]);
            mBGFCheckedBooleanFlag = true;
            mPercentOffCheckedBooleanFlag = false;
        } else {
            String[] SplitedTypeOfCoupon = couponListModel.getTypeOfCoupon().split("%");
            mPercentOffEditText.setText(SplitedTypeOfCoupon[0]);
            mBGFCheckedBooleanFlag = false;
            mPercentOffCheckedBooleanFlag = true;
        }

        // The checkbox images follow the flags just set, with the yellow image marking the chosen
        // type.
        if (!mBGFCheckedBooleanFlag) {
            mBGFCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_empty_checkbox));
            mPercentOffCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_yellow_checkbox));
        } else {
            mBGFCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_yellow_checkbox));
            mPercentOffCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_empty_checkbox));
        }

        // Month names for indexes 0 to 11. getFormattedDateForPopUp maps display text back through
        // an identical table, so the two tables must stay the same.
        String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

        // Only the first whitespace-separated token is used, which drops any time part. A stored
        // value such as "dd/03/yyyy hh:mm" shows as "dd-Mar-yyyy", since 3 - 1 = 2 picks "Mar".
        // Text that does not split into three slash parts leaves the field empty.
        StringTokenizer tk1 = new StringTokenizer(couponListModel.getStartDate());
        String[] StartDateArray = tk1.nextToken().split("/");

        if (StartDateArray.length == 3) {
            mOfferStartDate.setText(StartDateArray[0] + "-" + months[Integer.parseInt(StartDateArray[1]) - 1] + "-" + StartDateArray[2] + "");
        }

        // The end date and the redemption date go through the same first-token, month-name
        // conversion.
        StringTokenizer tk2 = new StringTokenizer(couponListModel.getEndDate());
        String[] EndDateArray = tk2.nextToken().split("/");
        if (EndDateArray.length == 3) {
            mOfferEndDate.setText(EndDateArray[0] + "-" + months[Integer.parseInt(EndDateArray[1]) - 1] + "-" + EndDateArray[2] + "");
        }

        StringTokenizer tk3 = new StringTokenizer(couponListModel.getRedemptionEndDate());
        String[] RedemptionEndDateArray = tk3.nextToken().split("/");
        if (RedemptionEndDateArray.length == 3) {
            mRedemptionExpiryDate.setText(RedemptionEndDateArray[0] + "-" + months[Integer.parseInt(RedemptionEndDateArray[1]) - 1] + "-" + RedemptionEndDateArray[2] + "");
        }

        // These fields start with the stored counts, which updateCouponOnClickEvent later treats
        // as lower bounds for the new counts.
        mTotalNoCouponsEdtText.setText(couponListModel.getTotalNumberOdCoupons());
        mCouponsPerCustomerEdtText.setText(couponListModel.getCouponsPerCustomer());
        mCouponDescriptionEditText.setText(couponListModel.getDescription());

        CommonMethods commonMethods = new CommonMethods(mContext);

        commonMethods.starsRating(couponListModel.getMaxRating(), mStar1, mStar2, mStar3, mStar4, mStar5);

    }

    /**
     * Builds the spinner rows and their checked states from completeBranchList and the coupon's
     * own branch list. Row 0 is a synthetic "All" entry with id "1", so val has one more slot than
     * there are branches and branch i sits at val[i + 1].
     */
    private void loadBranchSelectorSpinner() {
        ArrayList<CustomModel> stateArrayList = new ArrayList<>();
        CustomModel cs = new CustomModel();
        cs.setResource("checkbox_white");
        cs.setBranchId("1");
        cs.setBranchName("All");
        stateArrayList.add(cs);
        boolean[] val = new boolean[completeBranchList.size() + 1];
        val[0] = false;

        // loading Branch Data From Service
        for (int i = 0; i < completeBranchList.size(); i++) {

            CustomModel stateModel = new CustomModel();
            stateModel.setResource("checkbox_white");
            stateModel.setBranchName(completeBranchList.get(i).getBranchName());
            stateModel.setBranchId(completeBranchList.get(i).getBranchID());
            stateArrayList.add(stateModel);
            boolean status = false;

            String branchId = completeBranchList.get(i).getBranchID();

            // Used when the coupon lists fewer branches than exist. status becomes true on an id
            // match when the coupon's branch-specific value is not "0"; a match when that value is
            // "0" fills every slot with true instead. The row's own slot is then written from
            // status.
            if (couponListModel.getMyCouponsBranchListModelArrayList().size() < completeBranchList.size()) {
                for (int l = 0; l < couponListModel.getMyCouponsBranchListModelArrayList().size(); l++) {

                    if (branchId.equalsIgnoreCase(couponListModel.getMyCouponsBranchListModelArrayList().get(l).getBranchID())) {

                        if (!couponListModel.getBranchSpecific().equalsIgnoreCase("0")) {
                            status = true;
                            break;
                        } else {
                            Arrays.fill(val, true);

                        }

                    }

                }
                val[i + 1] = status;
            } else {
                // Used when the coupon lists at least as many branches as exist. A match fills
                // every slot when the coupon is not branch specific; otherwise it sets slots 1 to
                // n, where n is the size of the coupon's branch list.
                for (int l = 0; l < couponListModel.getMyCouponsBranchListModelArrayList().size(); l++) {
                    if (branchId.equalsIgnoreCase(couponListModel.getMyCouponsBranchListModelArrayList().get(l).getBranchID())) {
                        if (couponListModel.getBranchSpecific().equalsIgnoreCase("0")) {
                            Arrays.fill(val, true);
                        } else {
                            for (int j = 0; j < couponListModel.getMyCouponsBranchListModelArrayList().size(); j++) {


                                val[j + 1] = true;


                            }
                        }

                    }
                }
            }
        }


        // "All" is checked only when every branch is checked
        for (int i = 1; i < val.length; i++) {
            // The first unchecked branch leaves "All" false and stops the loop. When every branch
            // slot is true, the last pass leaves "All" true.
            if (!val[i]) {
                val[0] = false;
                break;
            } else {
                val[0] = true;

            }
        }


        // Rows and checked states are passed together, so stateArrayList and val must keep the
        // same length and order.
        spinner.setItems(stateArrayList, val);

        // Any value other than "0" is stored as "1".
        branchSpecific = couponListModel.getBranchSpecific().equalsIgnoreCase("0") ? "0" : "1";


        // Seeds selectedID from the coupon's stored branches; the update keeps this value while
        // the spinner's selected item is "Select". For branch ids 4 and 7, a branch-specific
        // coupon gives "4,7". A coupon that is not branch specific gets the "All" id first, giving
        // "1,4,7", and updateCouponOnClickEvent strips that leading "1," with substring(2).
        if (branchSpecific.equalsIgnoreCase("1")) {

            for (int i = 0; i < couponListModel.getMyCouponsBranchListModelArrayList().size(); i++) {
                selectedID = selectedID + couponListModel.getMyCouponsBranchListModelArrayList().get(i).getBranchID() + ",";
            }
            selectedID = selectedID.substring(0, selectedID.length() - 1);


        } else {

            selectedID = "1,";


            for (int i = 0; i < couponListModel.getMyCouponsBranchListModelArrayList().size(); i++) {
                selectedID = selectedID + couponListModel.getMyCouponsBranchListModelArrayList().get(i).getBranchID() + ",";
            }

            selectedID = selectedID.substring(0, selectedID.length() - 1);

        }

        boolean ab[] = new boolean[val.length];

        ab = val.clone();
    }

    /**
     * Attaches every listener. It runs after init, so the values init writes into the switch and
     * the text fields do not trigger these handlers.
     */
    private void registerEvents() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrowOnClickEvent();
            }
        });
        mUpdateCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                // Connectivity is checked on each press, so the validation and the service call
                // run only while a connection is reported.
                if (ConnectionManager.checkInternetConnection(mContext)) {
                    updateCouponOnClickEvent();
                } else {
                    PopUp popUP = new PopUp(mContext);
                    popUP.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });
        // Toggling only recolours and relabels the header. The new state reaches the server only
        // when the update button is pressed, and the status icon set in init is not changed here.
        activeDeactivateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activeDeactivateSwitch.isClickable();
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
                // mIsImageUpload is set on the tap itself, not when a picture arrives. From then
                // on the update encodes whatever drawable the view currently holds.
                mImageUpload.onUpload(mCouponImageView, true);
                mCouponImageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.coupon_image_height));
                mIsImageUpload = true;
            }
        });

        // The start date always opens the plain picker. The end and redemption dates instead pass
        // true and the stored date to DataSetListener whenever getTotalActiveCoupan is above zero.
        mOfferStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFormattedDateForPopUp(mOfferStartDate, false, couponListModel.getStartDate());
            }
        });

        mOfferEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Integer.parseInt(couponListModel.getTotalActiveCoupan()) <= 0) {
                    getFormattedDateForPopUp(mOfferEndDate,
                            false, couponListModel.getEndDate());
                } else {
                    getFormattedDateForPopUp(mOfferEndDate,
                            true, couponListModel.getEndDate());
                }

            }
        });

        mRedemptionExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Integer.parseInt(couponListModel.getTotalActiveCoupan()) <= 0) {
                    getFormattedDateForPopUp(mRedemptionExpiryDate,
                            false, couponListModel.getRedemptionEndDate());
                } else {
                    getFormattedDateForPopUp(mRedemptionExpiryDate,
                            true, couponListModel.getRedemptionEndDate());
                }

            }
        });


        mBuyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus returns to the Buy field when it is emptied and moves on to the Get field
                // once Buy holds more than one character.
                if (mBuyEditText.getText().toString().length() == 0) {
                    mBuyEditText.requestFocus();
                }
                if (mBuyEditText.getText().toString().length() > 1) {
                    mGetEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void backArrowOnClickEvent() {
        Utils.backArrowOnClickEvent(getActivity(), this);
    }

    /**
     * Reads the switch state after the change and applies the same colours and labels init uses
     * for active and inactive, so the two places must be changed together.
     */
    private void activeDeactivateSwitchOnclickEvent() {
        if (!activeDeactivateSwitch.isChecked()) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
            mIsActive = false;
            mActivateStatus.setText("Inactive");
        } else {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.muddy_green));
            mIsActive = true;
            mActivateStatus.setText("Active");
        }
    }

    /**
     * Does nothing when percent-off is already chosen, so tapping it again cannot clear both
     * types. Otherwise it checks percent-off, focuses its field and unchecks buy-get.
     */
    private void mPercentOffClickEvent() {
        if (!mPercentOffCheckedBooleanFlag) {
            mPercentOffCheckbox.setImageDrawable(null);
            mPercentOffCheckbox.setImageResource(R.drawable.right_yellow_checkbox);
            mPercentOffEditText.requestFocus();
            mPercentOffCheckedBooleanFlag = true;

            mBGFCheckbox.setImageDrawable(null);
            mBGFCheckbox.setImageResource(R.drawable.right_empty_checkbox);
            mBGFCheckedBooleanFlag = false;
        }
    }

    /**
     * Opens a date picker for one field, with past days blocked. updateDate sets the shown date
     * afterwards in both branches, which replaces the date given to the constructor. For a field
     * holding "05-Mar-yyyy", the text splits into day 5, month "Mar" found at index 2 (Calendar
     * months start at zero) and the year. A month name not in the table leaves index at 12.
     */
    private void getFormattedDateForPopUp(EditText dateTextView, Boolean checkStatus, String previouslySetDate) {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Initiate DatePicker dialog
        DatePickerDialog datePickerDialog;
        // When checkStatus is true, DataSetListener also receives the previously stored date and
        // the context.
        if (checkStatus) {
            datePickerDialog = new DatePickerDialog(mContext, new DataSetListener(dateTextView, true, previouslySetDate, mContext),
                    mDay, mMonth, mYear);
        } else {
            datePickerDialog = new DatePickerDialog(mContext, new DataSetListener(dateTextView),
                    mDay, mMonth, mYear);
        }


        datePickerDialog.setCancelable(true);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        if (!dateTextView.getText().toString().equalsIgnoreCase("")) {

            String[] items1 = dateTextView.getText().toString().split("-");

            String date = items1[0].trim();
            String month = items1[1];
            String year = items1[2].trim();
            String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
            int index = 0;
            for (String searchMonth : months) {
                if (month.equalsIgnoreCase(searchMonth)) {
                    break;
                }
                index++;
            }

            datePickerDialog.updateDate(Integer.parseInt(year), index, Integer.parseInt(date));

        } else {
            datePickerDialog.updateDate(mYear, mMonth, mDay);
        }

        datePickerDialog.show();
    }

    /**
     * Does nothing when buy-get is already chosen. Otherwise it checks buy-get, focuses the Buy
     * field and unchecks percent-off.
     */
    private void bgfCheckboxClickEvent() {
        if (!mBGFCheckedBooleanFlag) {
            mBGFCheckbox.setImageDrawable(null);
            mBGFCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_yellow_checkbox));
            mBuyEditText.requestFocus();
            mBGFCheckedBooleanFlag = true;

            mPercentOffCheckbox.setImageDrawable(null);
            mPercentOffCheckbox.setImageDrawable(getResources().getDrawable(R.drawable.right_empty_checkbox));
            mPercentOffCheckedBooleanFlag = false;
        }
    }

    private void updateCouponOnClickEvent() {
        PopUp popUP = new PopUp(mContext);
        String typeOfCoupon = "";
        Validations validationCheck = new Validations();

        new CommonMethods(mContext);
        CommonMethods.hideSoftKeyBoard(mContext, mBuyEditText);
        boolean isValidTypeOfCoupon = false;
        // Builds the type text from the chosen inputs, and the type counts as valid only when
        // every count is above zero. Buy 2 get 1 gives the buy, get and free strings with 2 and 1
        // between them, and 20 percent gives "20" followed by the percent_off string.
        if (mBGFCheckedBooleanFlag && !mPercentOffCheckedBooleanFlag) {
            if (!mBuyEditText.getText().toString().equalsIgnoreCase("") && Integer.parseInt(mBuyEditText.getText().toString().trim()) > 0) {
                if (!mGetEditText.getText().toString().equalsIgnoreCase("") && Integer.parseInt(mGetEditText.getText().toString().trim()) > 0) {
                    typeOfCoupon = mContext.getString(R.string.buy) + mBuyEditText.getText().toString() + mContext.getString(R.string.get) + mGetEditText.getText().toString() + mContext.getString(R.string.free);
                    isValidTypeOfCoupon = true;
                }
            }

        } else {
            if (!mPercentOffEditText.getText().toString().equalsIgnoreCase("") && Integer.parseInt(mPercentOffEditText.getText().toString().trim()) > 0) {
                typeOfCoupon = mPercentOffEditText.getText().toString().trim() + mContext.getString(R.string.percent_off);
                isValidTypeOfCoupon = true;
            }

        }
        int isActive;
        if (mIsActive) {
            isActive = 1;
        } else {
            isActive = 0;
        }

        // A spinner selection other than "Select" replaces the seeded selectedID with the
        // spinner's ids.
        if (!spinner.getSelectedItem().equals("Select")) {
            selectedID = spinner.getBranchId();
        }

        // All branches selected means the coupon is not branch specific
        if (completeBranchList.size() == spinner.getSelectedBranch()) {
            branchSpecific = "0";
        } else {
            branchSpecific = "1";
        }

        String finalSelectedBranchesID = selectedID;

        // A list that is not branch specific starts with the "All" id and its comma, which
        // substring(2) removes, so "1,4,7" becomes "4,7".
        if (branchSpecific.equalsIgnoreCase("0")) {
            finalSelectedBranchesID = finalSelectedBranchesID.substring(2);
        }
        // For spinner ids longer than one character, the final character is dropped, so "4,7,"
        // becomes "4,7".
        if (!spinner.getSelectedItem().equals("Select")) {

            if (finalSelectedBranchesID.length() > 1) {
                finalSelectedBranchesID = finalSelectedBranchesID.substring(0, finalSelectedBranchesID.length() - 1);
            }

        }

        // The display dates are converted by Utils.dateFormatter. The checks below compare them as
        // yyyy-MM-dd, so they must come back in that form.
        String startDate = Utils.dateFormatter(mOfferStartDate.getText().toString().trim());
        String endDate = Utils.dateFormatter(mOfferEndDate.getText().toString().trim());
        String expiryDate = Utils.dateFormatter(mRedemptionExpiryDate.getText().toString().trim());
        int couponsPerCustomer = 0;
        int totalNumberOfCoupons = 0;

        // An empty count field falls back to 0, which fails the lower-bound check below unless the
        // stored count is 0 or less.
        if (!mCouponsPerCustomerEdtText.getText().toString().equalsIgnoreCase("")) {
            couponsPerCustomer = Integer.parseInt(mCouponsPerCustomerEdtText.getText().toString());
        }
        if (!mTotalNoCouponsEdtText.getText().toString().equalsIgnoreCase("")) {
            totalNumberOfCoupons = Integer.parseInt(mTotalNoCouponsEdtText.getText().toString());
        }
        // The checks run in a fixed order and only the first failure is shown. Counts may not fall
        // below the stored ones; then come type, description, number format, per-customer not
        // above total, start date rule, date order, the 180-day window and at least one branch.
        if(getTotalNumberOfCouponsValidation(totalNumberOfCoupons)) {
            if(getCouponsPerCustomerValidation(couponsPerCustomer)) {
                if (!isValidTypeOfCoupon || typeOfCoupon.equalsIgnoreCase("")) {
                    popUP.alertDialog(R.string.type_of_coupon_can_not_leave_empty);
                } else if (mCouponDescriptionEditText.getText().toString().equalsIgnoreCase("")) {
                    popUP.alertDialog(R.string.coupon_description_can_not_leave_empty);
                } else if (!validationCheck.isValidNumber(totalNumberOfCoupons + "")) {
                    popUP.alertDialog(R.string.total_no_of_coupon_validation);
                } else if (!validationCheck.isValidNumber(couponsPerCustomer + "")) {
                    popUP.alertDialog(R.string.coupon_per_customer_validation);
                } else if (!(Integer.parseInt(couponsPerCustomer + "") <= Integer.parseInt(totalNumberOfCoupons + ""))) {
                    popUP.alertDialog(R.string.coupon_per_customer_cant_be_greater_than_total_no_of_coupons_validation);
                } else if (!startDateValidation(startDate, endDate)) {
                    popUP.alertDialog(R.string.start_date_can_not_leave_empty);
                } else if (!validationCheck.checkLargerDate(startDate, endDate, "yyyy-MM-dd")) {
                    popUP.alertDialog(R.string.start_date_can_not_leave_empty);
                } else if (endDate.equalsIgnoreCase("") || !validationCheck.checkLargerDate(endDate, expiryDate, "yyyy-MM-dd")) {
                    popUP.alertDialog(R.string.end_date_can_not_leave_empty);
                } else if (expiryDate.equalsIgnoreCase("") || !validationCheck.checkLargerDate(endDate, expiryDate, "yyyy-MM-dd")) {
                    popUP.alertDialog(R.string.expiry_date_can_not_leave_empty);
                } else if (isDateGreaterThanSixMonths()) {
                    popUP.alertDialog(R.string.expiry_date_can_not_be_grater_than_six_months);
                } else if (selectedID.equalsIgnoreCase("Select") || checkIfAllFalse(spinner.getValue()) || finalSelectedBranchesID.equalsIgnoreCase("")) {
                    popUP.alertDialog(R.string.select_at_least_one_branch_validation);
                } else {
                    try {

                        // A fresh model carries only the edited fields, plus the category and
                        // coupon id copied from the original coupon.
                        MyCouponsListModel myCouponsListModel = new MyCouponsListModel();
                        myCouponsListModel.setBranchSpecific(branchSpecific);
                        myCouponsListModel.setBranchID(finalSelectedBranchesID);
                        myCouponsListModel.setCategoryID(couponListModel.getBusinessCategory());
                        if (mIsImageUpload) {
                            // The picked image is sent as text from Utils.bitMapToString. The cast
                            // requires the view's drawable to be a BitmapDrawable, and any
                            // exception thrown here is caught below and shown as an error dialog.
                            myCouponsListModel.setDealImage(Utils.bitMapToString(((BitmapDrawable) mCouponImageView.getDrawable()).getBitmap()));
                        } else {
                            myCouponsListModel.setDealImage("");
                        }
                        myCouponsListModel.setCouponsPerCustomer("" + couponsPerCustomer);
                        myCouponsListModel.setCouponsDescription(mCouponDescriptionEditText.getText().toString());
                        // The end and redemption dates get the last second of their day appended,
                        // so they run through the whole day.
                        myCouponsListModel.setEndDate(endDate + " 23:59:59");
                        myCouponsListModel.setCouponID(couponListModel.getCouponID());
                        myCouponsListModel.setStartDate(startDate);
                        myCouponsListModel.setIsActive("" + isActive);
                        myCouponsListModel.setRedemptionEndDate(expiryDate + " 23:59:59");
                        // The new total count is sent through setTotalActiveCoupan.
                        myCouponsListModel.setTotalActiveCoupan("" + totalNumberOfCoupons);
                        myCouponsListModel.setTypeOfCoupon(typeOfCoupon);
                        mCouponUpdateProcess = true;
                        // The image flag is reset before the call, so a later update without a new
                        // tap sends an empty image.
                        mIsImageUpload = false;
                        BusinessServices.callServiceForCouponEdit(mContext, myCouponsListModel, sessionId, BusinessEditMyCouponsFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCouponUpdateProcess = false;
                        popUP.showAlertDialog(mContext, "Error", "Coupon could not be updated.", false);
                    }
                }
            }else {
                popUP.alertDialog(R.string.coupon_per_customer_can_not_be_decreased);
            }
        }else{
            popUP.alertDialog(R.string.total_no_of_coupon_can_not_be_decreased);
        }
    }
    /**
     * True when the new total is at least the stored total; with 50 stored, 50 or 60 passes but 40
     * does not.
     */
    private  boolean getTotalNumberOfCouponsValidation(int totalNumberOfCoupons){
        if(totalNumberOfCoupons< Integer.parseInt(couponListModel.getTotalNumberOdCoupons())){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Same lower-bound rule for the per-customer count.
     */
    private  boolean getCouponsPerCustomerValidation(int couponsPerCustomer){
        if(couponsPerCustomer< Integer.parseInt(couponListModel.getCouponsPerCustomer())){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Measures the span from the start date to the redemption expiry with Utils.getDateDifference,
     * and more than 180 days counts as over six months. Any exception, such as a result that does
     * not parse, is caught and counts as within the limit.
     */
    private boolean isDateGreaterThanSixMonths() {
        boolean expiryDateCheck = false;
        try {
            String startDate = Utils.dateFormatter(mOfferStartDate.getText().toString().trim());
            String expiryDate = Utils.dateFormatter(mRedemptionExpiryDate.getText().toString().trim());
            String finalResult = Utils.getDateDifference(expiryDate, startDate);
            int daysDiff = Integer.parseInt(finalResult);
            if (daysDiff > 180) {
                expiryDateCheck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expiryDateCheck;
    }

    // Valid when the start date is unchanged, or the stored start date is still in the future
    private boolean startDateValidation(String startDate, String endDate) {
        // The stored start date is dd/MM/yyyy and the edited one is yyyy-MM-dd, so each comparison
        // names both patterns. && binds tighter than ||, giving two halves. Because the helpers
        // return false when parsing fails, an unparsable date makes the first half true.
        String normal = "yyyy-MM-dd";
        String database = "dd/MM/yyyy";
        return !checkGreaterDate(couponListModel.getStartDate(), database, startDate, normal)
                && !checkGreaterDate(startDate, normal, couponListModel.getStartDate(), database)
                || !checkDatesAreSimilarOrNot(couponListModel.getStartDate(), database, Utils.getCurrentDate(true), normal)
                && !checkGreaterDate(couponListModel.getStartDate(), database, Utils.getCurrentDate(true), normal);
    }

    /**
     * Also returns true for an empty array.
     */
    private boolean checkIfAllFalse(boolean[] array) {
        for (boolean val : array) {
            if (val) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when date1 falls strictly before date2, each parsed with its own pattern,
     * and returns false when either parse fails.
     */
    private boolean checkGreaterDate(String date1, String format1, String date2, String format2) {
        SimpleDateFormat sdf = new SimpleDateFormat(format1, Locale.ENGLISH);
        Date date_3 = null;
        Date date_4;
        boolean valid = false;
        try {
            date_3 = sdf.parse(date1);
            sdf = new SimpleDateFormat(format2, Locale.ENGLISH);
            date_4 = sdf.parse(date2);
            valid = date_3.before(date_4);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return valid;
    }

    /**
     * True only when both dates parse to the same instant. SimpleDateFormat.parse reads from the
     * start and ignores trailing text, so a stored value with a time after the date still parses
     * as midnight of that day.
     */
    private boolean checkDatesAreSimilarOrNot(String date1, String format1, String date2, String format2) {
        boolean valid = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format1, Locale.ENGLISH);
            Date date_3 = sdf.parse(date1);
            sdf = new SimpleDateFormat(format2, Locale.ENGLISH);
            Date date_4 = sdf.parse(date2);
            valid = date_3.equals(date_4);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return valid;
    }

    /**
     * Has to run before anything reads the view fields; every lookup is made inside v, so
     * onCreateView must inflate v first.
     */
    private void registerIds() {
        mBackArrow = (ImageView) v.findViewById(R.id.editCouponsBackArrow);
        mIsActiveCoupon = (ImageView) v.findViewById(R.id.editCoupon_yellowflagIcon);
        textView = (TextView) v.findViewById(R.id.textView);
        mBranchNameTitle = (TextView) v.findViewById(R.id.editcouponTitle);
        mBUserIconImage = (ImageView) v.findViewById(R.id.editCoupon_businessicon);
        activeDeactivateSwitch = (Switch) v.findViewById(R.id.switch2);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.relative2);
        mUpdateCouponButton = (Button) v.findViewById(R.id.updateCouponButton);
        mCouponImageView = (ImageView) v.findViewById(R.id.dealImageViewId);
        mBGFCheckbox = (ImageView) v.findViewById(R.id.BGF_Checkbox);
        mPercentOffCheckbox = (ImageView) v.findViewById(R.id.percent_Off_Checkbox);
        mBuyEditText = (EditText) v.findViewById(R.id.buyNumber);
        mGetEditText = (EditText) v.findViewById(R.id.getNumber);
        mPercentOffEditText = (EditText) v.findViewById(R.id.percentOFF);
        mCouponDescriptionEditText = (EditText) v.findViewById(R.id.couponDescription);
        mTotalNoCouponsEdtText = (EditText) v.findViewById(R.id.totalNoCoupons);
        mCouponsPerCustomerEdtText = (EditText) v.findViewById(R.id.noCouponsPerCustomer);
        mOfferStartDate = (EditText) v.findViewById(R.id.offerStartDate);
        mOfferEndDate = (EditText) v.findViewById(R.id.offerEndDate);
        mRedemptionExpiryDate = (EditText) v.findViewById(R.id.redemptionExpiryDateId);
        spinner = (MultiSelectionSpinner) v.findViewById(R.id.editCouponsspinner);
        mStar1 = (ImageView) v.findViewById(R.id.mycoupon_edit_star1);
        mStar2 = (ImageView) v.findViewById(R.id.mycoupon_edit_star2);
        mStar3 = (ImageView) v.findViewById(R.id.mycoupon_edit_star3);
        mStar4 = (ImageView) v.findViewById(R.id.mycoupon_edit_star4);
        mStar5 = (ImageView) v.findViewById(R.id.mycoupon_edit_star5);
        mActivateStatus = (TextView) v.findViewById(R.id.activate_status);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void iCallBack() {
        BusinessMyCouponsFragment businessMyCouponsFragment = new BusinessMyCouponsFragment(mContext);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessMyCouponsFragment).addToBackStack(null).commit();
        mCouponUpdateProcess = false;

    }

    @Override
    public void iCallBackBranchList(ArrayList<BranchListModel> branchListModels) {
        completeBranchList = branchListModels;
        if (completeBranchList.size() > 0) {
            loadBranchSelectorSpinner();
        }
        mBranchListProcess = false;

    }

    @Override
    public void onListChildItemClick(BranchListModel branchListModel) {

    }
}
