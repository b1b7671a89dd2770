/*
 * Shows a dialog where a user rates a deal from one to five stars, writes a review, and submits
 * both through BusinessServices. The five star ImageViews mirror starRateFlag. Tap handlers fill
 * stars upward from the first star or empty them downward from the fifth, so the filled stars
 * always form a run starting at star one, and their count is the rating. A text watcher keeps a
 * remaining-character counter. The save answers through iCallBack; for a customer session it
 * refreshes the screen registered with setRefreshScreenListener and closes the dialog.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.Constants;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.interfaces.IRefreshListener;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;

import java.util.Arrays;

public class AddCustomerReviewsFragment extends DialogFragment implements ICallBackInterface {

    private EditText mReviewMessage;
    private Button mCommentButton, mCancelButton;
    private ImageView mRateStar1, mRateStar2, mRateStar3, mRateStar4, mRateStar5;
    /**
     * One flag per star, with index 0 for the first star; true means the star is shown full. The
     * number of true values becomes the submitted rating.
     */
    private boolean[] starRateFlag;
    private TextView mCharacterCounter;
    private ImageView mCancelRating;
    private String mPersonType;

    private View v;
    private Context mContext;
    private String sessionId;
    private String dealMasterID;
    /**
     * Character limit used by the counter, copied from the constant in onCreateView.
     */
    int count;
    public AddCustomerReviewsFragment() {

    }

    /**
     * Stores the context used for session lookups, connectivity checks, popups and the save
     * request, and the deal the review is saved against.
     */
    public AddCustomerReviewsFragment(Context mContext, String dealMasterID) {
        this.mContext = mContext;
        this.dealMasterID = dealMasterID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content is shown, so it
        // comes first here.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.addcustomer_review_dialog_fragment_layout, container, false);
        // The session id and user type are read once here. The type is sent with the review and
        // decides in iCallBack whether the dialog closes.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        mPersonType = ApplicationController.getSessionManager(mContext).getKeyUserType();
        starRateFlag = new boolean[5];
        Arrays.fill(starRateFlag, false);
        // count must be set before registerId, which writes it into the counter text. registerId
        // must run before registerEvents, which attaches listeners to the views it finds.
        count = Constants.MAX_ALLOWED_REVIEW_AND_NOTIFICATION_CHARACTER_LENGTH;
        registerId();
        registerEvents();
        return v;
    }

    private void registerEvents() {
        mCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the save is not attempted and only an alert is shown.
                if (new ConnectionManager(mContext).checkInternetConnection(mContext)) {
                    commentButtonOnClickEvent();
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Each star k fills stars 1..k when it is empty; when it is full it empties 6-k stars from
        // the top, which are stars k..5. Example: with four stars full, tapping star 2 empties 4
        // stars (5, 4, 3, 2) and leaves a rating of 1.
        mRateStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starRateFlag[0]) {
                    makeStarBlackAsPerSelection(1);
                } else{
                    makeStarWhiteAsPerSelection(5);
                }
            }
        });
        mRateStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starRateFlag[1]) {
                    makeStarBlackAsPerSelection(2);
                } else
                {
                    makeStarWhiteAsPerSelection(4);
                }
            }
        });
        mRateStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starRateFlag[2]) {
                    makeStarBlackAsPerSelection(3);
                } else {
                    makeStarWhiteAsPerSelection(3);
                }
            }
        });
        mRateStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starRateFlag[3]) {
                    makeStarBlackAsPerSelection(4);
                } else {
                    makeStarWhiteAsPerSelection(2);
                }
            }
        });
        mRateStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!starRateFlag[4]) {
                    makeStarBlackAsPerSelection(5);
                } else {
                    makeStarWhiteAsPerSelection(1);
                }
            }
        });

        // Clears every star and flag, giving a rating of 0, and hides this clear control until a
        // star is filled again.
        mCancelRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAllStarWhite();
                Arrays.fill(starRateFlag, false);
            }
        });

        mReviewMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left against the limit; with a limit of 200, typing 30
                // characters shows 170/200. It only updates after an edit, so before the first
                // edit the text set in registerId stays.
                mCharacterCounter.setText("" + (AddCustomerReviewsFragment.this.count - s.toString().length()) + "/" + AddCustomerReviewsFragment.this.count);
            }
        });
    }

    /**
     * Used only by the clear control; it resets the images, while the caller resets starRateFlag.
     */
    private void makeAllStarWhite() {
        mRateStar1.setImageResource(R.mipmap.star_empty);
        mRateStar2.setImageResource(R.mipmap.star_empty);
        mRateStar3.setImageResource(R.mipmap.star_empty);
        mRateStar4.setImageResource(R.mipmap.star_empty);
        mRateStar5.setImageResource(R.mipmap.star_empty);
        mCancelRating.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills stars 1..maxRat and sets their flags; stars above maxRat keep their current state. It
     * also shows the clear-rating control.
     */
    private void makeStarBlackAsPerSelection(int maxRat) {
        for (int i = 1; i <= maxRat; i++) {
            switch (i) {
                case 1:
                    starRateFlag[0] = true;
                    mRateStar1.setImageResource(R.mipmap.star_full);
                    break;
                case 2:
                    starRateFlag[1] = true;
                    mRateStar2.setImageResource(R.mipmap.star_full);
                    break;
                case 3:
                    starRateFlag[2] = true;
                    mRateStar3.setImageResource(R.mipmap.star_full);
                    break;
                case 4:
                    starRateFlag[3] = true;
                    mRateStar4.setImageResource(R.mipmap.star_full);
                    break;
                case 5:
                    starRateFlag[4] = true;
                    mRateStar5.setImageResource(R.mipmap.star_full);
                    break;
            }
        }
        mCancelRating.setVisibility(View.VISIBLE);
    }

    // Empties maxRat stars, counting down from the fifth star.
    private void makeStarWhiteAsPerSelection(int maxRat) {
        for (int i = 1; i <= maxRat; i++) {
            switch (i) {
                case 1:
                    starRateFlag[4] = false;
                    mRateStar5.setImageResource(R.mipmap.star_empty);
                    break;
                case 2:
                    starRateFlag[3] = false;
                    mRateStar4.setImageResource(R.mipmap.star_empty);
                    break;
                case 3:
                    starRateFlag[2] = false;
                    mRateStar3.setImageResource(R.mipmap.star_empty);
                    break;
                case 4:
                    starRateFlag[1] = false;
                    mRateStar2.setImageResource(R.mipmap.star_empty);
                    break;
                case 5:
                    starRateFlag[0] = false;
                    mRateStar1.setImageResource(R.mipmap.star_empty);
                    break;
            }
        }
    }

    private void commentButtonOnClickEvent() {

        CommonMethods.hideSoftKeyBoard(mContext, mReviewMessage);
        // Because filled stars always run from star one, counting the true flags gives the highest
        // filled star.
        int selectedStarCount = 0;
        for (boolean rated : starRateFlag)
            if (rated) selectedStarCount++;

        // Submission is refused only when both the text and the rating are empty. A rating with no
        // text, or text with a rating of 0, is still sent.
        if (mReviewMessage.getText().toString().equalsIgnoreCase("") && selectedStarCount == 0) {
            new PopUp(mContext).alertDialog(R.string.fields_cant_be_left_empty);
        } else {
            CustomerReviewsModel customerReviewsModel = new CustomerReviewsModel();
            customerReviewsModel.setDealMasterID(dealMasterID);
            // The rating is sent as a string; for example, three full stars gives "3".
            customerReviewsModel.setRating("" + selectedStarCount);
            customerReviewsModel.setReview(mReviewMessage.getText().toString());
            customerReviewsModel.setPersonType(mPersonType);

            // The result comes back through iCallBack on this fragment.
            BusinessServices.callServiceForSaveDealReview(mContext, customerReviewsModel, this, sessionId);
        }
    }

    private void registerId() {
        mReviewMessage = (EditText) v.findViewById(R.id.review_message_EditText);
        mRateStar1 = (ImageView) v.findViewById(R.id.review_star1);
        mRateStar2 = (ImageView) v.findViewById(R.id.review_star2);
        mRateStar3 = (ImageView) v.findViewById(R.id.review_star3);
        mRateStar4 = (ImageView) v.findViewById(R.id.review_star4);
        mRateStar5 = (ImageView) v.findViewById(R.id.review_star5);
        mCharacterCounter = (TextView) v.findViewById(R.id.character_counter);

        mCharacterCounter.setText("0/"+count);

        mCancelRating = (ImageView) v.findViewById(R.id.cancelRating);
        mCommentButton = (Button) v.findViewById(R.id.review_comment_button);
        mCancelButton = (Button) v.findViewById(R.id.review_cancel_button);

    }

    /**
     * Screen to refresh after a customer's review is saved. iCallBack calls it without a null
     * check, so it must be set before a customer submits.
     */
    public IRefreshListener refreshListener;

    public void setRefreshScreenListener(CustomerReviewFragment customerReviewFragment) {
        refreshListener = customerReviewFragment;
    }

    @Override
    public void iCallBack() {
        // For any other user type the dialog stays open and no refresh happens.
        if(mPersonType.equalsIgnoreCase("customer")){
            refreshListener.onRefresh();
            dismiss();
        }
    }
}
