/*
 * Shows the details of one coupon from a customer's wallet history and lets the user call the
 * branch, open its reviews, go back to the wallet or share the coupon. onCreateView inflates the
 * layout, then registerIds binds the child views, init fills them from the model given to the
 * constructor, and registerEvents attaches the click handlers. Both sharing routes send a
 * CustomerServices request and get their answer through the single callback iCallBackCouponModel.
 * Two boolean flags record which request was sent, so the callback can tell them apart. Calling
 * the branch first requests the CALL_PHONE permission with request code 1 and dials only when it
 * is granted.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businessclasses.fragments.QuestionMarkFragment;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCouponModelListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;

public class CustomerWalletCouponsHistoryDetailsFragment extends Fragment implements ICallBackCouponModelListener
{
  /**
   * Root view inflated in onCreateView; registerIds and init find every child view through it, so
   * it must be set before either runs.
   */
  private View v;
  /**
   * Rebuilt on each share tap; iCallBackCouponModel dismisses whichever dialog was built last.
   */
  private Dialog sharingOptionsDialog;
  /**
   * Set when the share-link option sends its request and cleared in iCallBackCouponModel after the
   * response is passed to the share helper.
   */
  private boolean mShareIConProcess = false;
  /**
   * Set by sendMail before the email request. The callback checks it first, so if both flags are
   * set the email branch handles the response.
   */
  private boolean mShareIConForTemplateProcess = false;
  private final Context mContext;
  /**
   * Coupon shown on this screen; all texts, images and web-service calls here read from it.
   */
  private final WalletActiveCouponsModel branchListDetailsModel;
  /**
   * Compared case-insensitively with the customer string to allow sharing, and with "bUser" when
   * deciding whether an empty review list may be opened.
   */
  private final String userStatus;
  CustomerWalletFragment customerWalletFragment;
  private ImageView mRedeemedImage , mBackArrow , mDealImage , mBusinessImage , mShareIcon ,
                    mStar1 , mStar2 , mStar3 , mStar4 , mStar5;
  private TextView mDealNameTitle , mFirstName ,
                   mPhoneNumber ,  mBranchAreaName  , mDistance ,
                   mCouponDescription , mTypeOfCoupon , mDaysRemaining , mCouponsToRedeemTextMessage ,
                   mRedemptionCode ;
  private RelativeLayout mCustomerReviewLayout ;


  /**
   * Only stores the arguments; no view work happens until onCreateView.
   */
  public CustomerWalletCouponsHistoryDetailsFragment( Context mContext , WalletActiveCouponsModel itemClickBranchListModel , String userStatus
                                                     , CustomerWalletFragment customerWalletFragment )
  {
    this.mContext               = mContext;
    this.branchListDetailsModel = itemClickBranchListModel;
    this.userStatus             = userStatus;
    this.customerWalletFragment = customerWalletFragment;
  }

  @Override
  public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    v = inflater.inflate( R.layout.business_wallet_coupon_history_details_fragment_layout , container , false );
    // Order matters: init and registerEvents dereference the view fields that registerIds assigns.
    registerIds();
    init();
    registerEvents();
    return v;
  }

  private void registerEvents ()
  {
    mBackArrow.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick ( View view )
        {
          backArrowOnClickEvents();
        }
      });

    mCustomerReviewLayout.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick( View v )
        {
          new ConnectionManager( mContext );
          // Reviews are loaded from the network, so without a connection an alert is shown and the
          // review screen is not opened.
          if ( ConnectionManager.checkInternetConnection( mContext ) )
          {
            customerReviewLayoutOnClickEvent();
          }
          else
          {
            new PopUp( mContext ).showAlertDialog( mContext , mContext.getString( R.string.no_intenet_connection ) , mContext.getString( R.string.you_dont_have_internet_connection ) , false );
          }
        }
      });

    mPhoneNumber.setOnClickListener( new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The call is placed once the CALL_PHONE permission is granted.
        EnableRuntimePermission();
      }
    });

    mShareIcon.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick( View view )
        {
          // Only customer users get the share dialog; for any other status the tap does nothing.
          if( userStatus.equalsIgnoreCase( mContext.getString( R.string.customer ) ) )
            shareButtonOnClickEvent();
        }
      });
  } // end of 'registerEvents' method.

  /**
   * Requests CALL_PHONE on every tap; the answer arrives in onRequestPermissionsResult under
   * request code 1, where a grant places the call.
   */
  public void EnableRuntimePermission()
  {
    requestPermissions( new String[]{Manifest.permission.CALL_PHONE }, 1);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults )
  {
    switch (requestCode)
    {
      case 1:
        // An empty grantResults array means the request was interrupted, so it is treated the same
        // as a denial.
        if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
        {
          Toast.makeText( mContext, "Permission Granted, Now you can CALL.", Toast.LENGTH_LONG ).show();
          // The call is placed right after the grant, so the user does not need to tap the number
          // again.
          phoneNumberOnClickEvent();
        }
        else
        {
          Toast.makeText( mContext, "Permission Canceled, Now you cannot CALL.", Toast.LENGTH_LONG ).show();
        }
        break;
    }
  }

  /**
   * Builds a new dialog with two options: the second shares through a web-service response, and
   * the first toggles an email field with a send button.
   */
  private void shareButtonOnClickEvent ()
  {
    sharingOptionsDialog = new Dialog( mContext );
    // requestFeature must come before setContentView; Android throws if it is called after content
    // is added.
    sharingOptionsDialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
    sharingOptionsDialog.setContentView( R.layout.select_sharing_option_pop_up_layout );
    sharingOptionsDialog.show();

    final RelativeLayout  firstRelativeLayout  = (RelativeLayout)sharingOptionsDialog.findViewById( R.id.sharing_pop_up_first_option_RL       );
    final RelativeLayout  secondRelativeLayout = (RelativeLayout)sharingOptionsDialog.findViewById( R.id.sharing_pop_up_second_option_RL      );
    final RelativeLayout  emailRelativeLayout = (RelativeLayout)sharingOptionsDialog.findViewById( R.id.sharing_pop_up_edit_text_RL       );
    final Button          sendButton          = (Button        )sharingOptionsDialog.findViewById( R.id.sharing_pop_up_first_option_button );
    final EditText        email               = (EditText      )sharingOptionsDialog.findViewById( R.id.sharing_pop_up_edit_text           );

    secondRelativeLayout.setOnClickListener( new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
         mShareIConProcess = true;
         // Passes this fragment as the listener, so the response comes back to
         // iCallBackCouponModel with mShareIConProcess set.
         CustomerServices.callWebServiceForCouponSharing( mContext , CustomerWalletCouponsHistoryDetailsFragment.this , branchListDetailsModel );
      }
    });

    firstRelativeLayout.setOnClickListener( new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Hiding the email field also hides the soft keyboard so it does not stay open over a
        // field that is gone.
        if( emailRelativeLayout.getVisibility() == View.VISIBLE )
        {
          emailRelativeLayout.setVisibility( View.GONE );
          CommonMethods.hideSoftKeyBoard( mContext , email );
        }
        else
          emailRelativeLayout.setVisibility( View.VISIBLE );
      }
    });

    sendButton.setOnClickListener( new View.OnClickListener()
    {
      @Override
      public void onClick( View v )
      {
        new Validations();
        // An invalid address only shows a toast; the dialog stays open and nothing is sent.
        if( Validations.isValidEmail( email.getText().toString() ) )
        {
          CommonMethods.hideSoftKeyBoard( mContext , email );
          sendMail ( email.getText().toString() );
        }
        else Toast.makeText( mContext , R.string.email_validation_msg , Toast.LENGTH_LONG ).show();
      }
    });
  }

  private void sendMail ( String email )
  {
    // The flag is set before the request so the callback, whenever it fires, takes the email
    // branch.
    mShareIConForTemplateProcess = true;
    CustomerServices.callWebServiceForShareCoupon( mContext , email , branchListDetailsModel , this );
  }

  private void backArrowOnClickEvents()
  {
    backArrowClick();
  }

  private void backArrowClick()
  {
    // Replaces the container with a new wallet fragment and adds the transaction to the back
    // stack, so system back returns to this detail screen.
    CustomerWalletFragment customerWalletFragment = new CustomerWalletFragment( mContext );
    getActivity().getSupportFragmentManager().beginTransaction().replace( R.id.customer_replce_fragment , customerWalletFragment , "customerWalletFragmentTag" ).addToBackStack( null ).commit();

  }

  private void phoneNumberOnClickEvent ()
  {
    // ACTION_CALL dials straight away without the dialer's confirmation and needs CALL_PHONE,
    // which is why it runs only after the permission result.
    Intent callIntent = new Intent( Intent.ACTION_CALL );
    String phone      = "tel:"+branchListDetailsModel.getPhoneNumber();
    callIntent.setData( Uri.parse( phone ) );
    startActivity( callIntent );
  }

  private void customerReviewLayoutOnClickEvent ()
  {
    // The toast appears only when the review count is the text "0" and the user is "bUser"; any
    // other user opens the review screen even with zero reviews.
    if( branchListDetailsModel.getTotalReview().equalsIgnoreCase( "0" ) &&  userStatus.equalsIgnoreCase( "bUser" ) )
      Toast.makeText( mContext , R.string.no_reviews_found_for_this_deal , Toast.LENGTH_LONG ).show();
    else
    {
      CustomerReviewFragment customerReviewFragment = new CustomerReviewFragment( mContext , userStatus , branchListDetailsModel.getDealMasterID() );
      customerReviewFragment.setWaleetFlag( true );
      getActivity().getSupportFragmentManager().beginTransaction().replace( R.id.customer_replce_fragment , customerReviewFragment , "CustomerReviewFragment" ).addToBackStack( null ).commit();
    }
  }

  private void init ()
  {
    TextView branchAddress = (TextView)v.findViewById( R.id.couponHistory_branch_address );
    // The text "null", in any letter case, is shown as an empty address.
    branchAddress.setText( branchListDetailsModel.getAddress().equalsIgnoreCase( "null" ) ? "" : branchListDetailsModel.getAddress() );

    // Status "expired" selects the expired icon; every other status shows the redeemed icon.
    if( branchListDetailsModel.getDealStatus().equalsIgnoreCase( "expired" ) )
      mRedeemedImage.setImageResource( R.mipmap.expired_icon_white );
    else
      mRedeemedImage.setImageResource( R.mipmap.redeemed_white );

    // The title falls back to the first name when the branch description is the text "null".
    mDealNameTitle.setText( branchListDetailsModel.getBranchDescription().equalsIgnoreCase( "null" ) ? branchListDetailsModel.getFirstName() : branchListDetailsModel.getBranchDescription() );

    // The image is loaded with Picasso only when the verified flag is exactly 1; any other value
    // shows the placeholder.
    if( branchListDetailsModel.getIsDealImageVerified() == 1 )
      Picasso.with( mContext ).load( branchListDetailsModel.getDealImage1() ).into( mDealImage );
    else
      mDealImage.setImageResource( R.mipmap.empty_picture_deal );

    //  checking business logo image verified or not
    if( branchListDetailsModel.getIsBusinessImageVerified() == 1 )
      Picasso.with( mContext ).load( branchListDetailsModel.getBusinessLogoImagePath() ).into( mBusinessImage );
    else
      mBusinessImage.setImageResource( R.mipmap.empty_picture_logo );

    final TextView couponsDescription = (TextView)v.findViewById( R.id.couponHistory_branch_description );
    final String cd = branchListDetailsModel.getDescription();
    couponsDescription.setText( cd );

    // Text longer than 60 characters is cut to its first 55 plus a read-more link, and a tap opens
    // the full text in QuestionMarkFragment; for example an 80-character text shows 55 characters,
    // while a 58-character text stays whole and its listener is cleared.
    if( cd.length() > 60 )
    {
      String s1 = cd.substring( 0 , 55 );
      // Html.fromHtml is needed so the read-more markup renders, which means the cut text is also
      // parsed as HTML.
      couponsDescription.setText( Html.fromHtml( s1 + " " + CommonMethods.getReadMore( mContext ) ) );

      couponsDescription.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick( View v )
        {
          QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment( mContext , cd , branchListDetailsModel.getFirstName() );
          questionMarkFragment.show( getActivity().getSupportFragmentManager(),"Bonus"  ) ;
        }
      });
    }else couponsDescription.setOnClickListener( null );

    mFirstName.setText( branchListDetailsModel.getFirstName() );
    new CommonMethods( mContext ).starsRating( branchListDetailsModel.getMaxrating() , mStar1 , mStar2 , mStar3 , mStar4 , mStar5 );
    mBranchAreaName.setText( !branchListDetailsModel.getBranchDescription().equalsIgnoreCase( "null" ) ? branchListDetailsModel.getBranchDescription() : "" );
    mPhoneNumber.setText( !branchListDetailsModel.getPhoneNumber().equalsIgnoreCase( "null" ) ? branchListDetailsModel.getPhoneNumber() : "" );
    // The distance is formatted with the pattern "0.00" and followed by the kilometre unit string.
    mDistance.setText( Utils.numberRoundingOff( "0.00" , branchListDetailsModel.getDistance() ) + mContext.getString( R.string.k_m ) );

    final String s1 = branchListDetailsModel.getAboutUs();
    mCouponDescription.setText( s1 );

    // Same 60/55 cut as the description above, but here no space is put before the read-more link.
    if( s1.length() >  60 )
    {
      String s3 = s1.substring( 0 , 55 );

      mCouponDescription.setText( Html.fromHtml( s3 + CommonMethods.getReadMore( mContext ) ) );

      mCouponDescription.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick( View v )
        {
          QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment( mContext , s1 , branchListDetailsModel.getFirstName() );
          questionMarkFragment.show( getActivity().getSupportFragmentManager(),"Bonus"  ) ;
        }
      });
    }else mCouponDescription.setOnClickListener( null );

    // This view shows the deal status text.
    mDaysRemaining.setText( branchListDetailsModel.getDealStatus() );

    String st;
    // Builds the status phrase: expired and redeemed are padded with a space on both sides, while
    // any other status becomes the gifted string followed by one space.
    if( branchListDetailsModel.getDealStatus().equalsIgnoreCase( "expired" ) ) st = " " + mContext.getString( R.string.buy_expired ) + " ";
    else st = branchListDetailsModel.getDealStatus().equalsIgnoreCase( "redeemed" ) ? " "+mContext.getString( R.string.redeemed )+" " : mContext.getString( R.string.gifted )+" " ;

    mTypeOfCoupon.setText( branchListDetailsModel.getTypeOfCoupon() );
    // A quantity above 1 picks the plural word and 0 or 1 the singular; for example quantity 2 and
    // status redeemed gives "2", the plural string, the padded redeemed string, "on " and the
    // formatted transaction date.
    mCouponsToRedeemTextMessage.setText( branchListDetailsModel.getCouponQTY() +""+( branchListDetailsModel.getCouponQTY() > 1 ?
                                         mContext.getString( R.string.coupons_camel ) : mContext.getString( R.string.coupon ) ) + st + "on " +
                                         new CommonMethods( mContext ).builderDateString( branchListDetailsModel.getTransactionDate() ) );
    mRedemptionCode.setText( "Redemption/Gift Code : " + branchListDetailsModel.getTransactionID() );
  } // end of 'init' method.

  /**
   * Each cast must match the view type in the layout; every later method relies on these fields
   * being assigned here first.
   */
  private void registerIds()

{
  mShareIcon                 = (ImageView  ) v.findViewById( R.id.couponHistory_shareIcon               );
  mRedeemedImage             = (ImageView  ) v.findViewById( R.id.redeemed_image                        );
  mBackArrow                 = (ImageView  ) v.findViewById( R.id.couponHistory_Back_ButtonId           );
  mDealNameTitle             = (TextView   ) v.findViewById( R.id.couponHistory_BranchNameTopTitle      );
  mDealImage                 = (ImageView  ) v.findViewById( R.id.couponHistory_dealImage               );
  mBusinessImage             = (ImageView  ) v.findViewById( R.id.couponHistory_bUserIconImage          );
  mFirstName                 = (TextView   ) v.findViewById( R.id.couponHistory__branch_address         );
  mPhoneNumber               = (TextView   ) v.findViewById( R.id.couponHistory_phone_number            );
  mBranchAreaName            = (TextView   ) v.findViewById( R.id.couponHistory_AreaName                );
  mStar1                     = (ImageView  ) v.findViewById( R.id.couponHistory_star1                   );
  mStar2                     = (ImageView  ) v.findViewById( R.id.couponHistory_star2                   );
  mStar3                     = (ImageView  ) v.findViewById( R.id.couponHistory_star3                   );
  mStar4                     = (ImageView  ) v.findViewById( R.id.couponHistory_star4                   );
  mStar5                     = (ImageView  ) v.findViewById( R.id.couponHistory_star5                   );
  mDistance                  = (TextView   ) v.findViewById( R.id.couponHistory_distance                );
  mCouponDescription         = (TextView   ) v.findViewById( R.id.couponHistory_couponDescription       );
  mTypeOfCoupon              = (TextView   ) v.findViewById( R.id.couponHistory_typeOfCoupon            );
  mDaysRemaining             = (TextView   ) v.findViewById( R.id.couponHistory_daysRemaining           );
  mCouponsToRedeemTextMessage= (TextView   ) v.findViewById( R.id.couponHistory_couponsRedeemedOnDateAndTime);




  mCustomerReviewLayout      = (RelativeLayout)v.findViewById(R.id.couponHistory_customerReviewLayout);
  RelativeLayout layout      = (RelativeLayout)v.findViewById( R.id.couponHistory_coupons_to_redeem_RL );
  mRedemptionCode            = (TextView   ) v.findViewById( R.id.couponHistory_redemption_giftCode     );
}

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // After the view is torn down, the map fragment is looked up by id in the child fragment
    // manager and handed to Utils.removeMapFragment.
    Utils.removeMapFragment( getActivity() , (SupportMapFragment)getChildFragmentManager().findFragmentById( R.id.wallet_map ) );
  }

  @Override
  public void iCallBackCouponModel( CouponModel couponModel )
  {
    if ( mShareIConForTemplateProcess )
    {
      Toast.makeText( mContext , couponModel.getMessage() , Toast.LENGTH_LONG ).show();
      // The dialog is dismissed only after a response arrives; until then it stays open.
      sharingOptionsDialog.dismiss();
      mShareIConForTemplateProcess = false;
    }
    else if( mShareIConProcess )
    {
      // The share helper gets the business name, the session user's name, the coupon type and the
      // server message, so sharing cannot start before this response.
      new CommonMethods( mContext ).shareIconOnClickEvent( getActivity() , branchListDetailsModel.getFirstName(), ApplicationController.getSessionManager( mContext ).getKeyName() , branchListDetailsModel.getTypeOfCoupon() , couponModel.getMessage() );
      sharingOptionsDialog.dismiss();
      mShareIConProcess = false;
    }
  }

} // end of 'CustomerWalletCouponsHistoryDetailsFragment' fragment class.
