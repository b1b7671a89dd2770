/*
 * Lists the coupons (deals) of one branch for customers or business-side users, and routes list
 * taps, map requests and the back arrow to other fragments. onCreateView reads the user type,
 * picks the id to send, binds the views, then init either shows a no-internet popup or requests
 * the branch deals with a GPS tracker. The service answers through iCallBackBusinessListModels,
 * which fills the list or shows the no-content text. For list taps and map requests, customers use
 * the customer container and every other type uses the business one.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.adapters.BusinessBranchCouponsListAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.fragments.CustomerCouponsFragment;

import java.util.ArrayList;

/**
 *This class is used for the creation and managing Branch coupon listview
 *
 */
public class BusinessBranchCouponsFragment extends ListFragment implements IDistancePinMapViewListener, ICallBackBusinessListListener
{
    /**
     * Set only in the constructor, with no fallback to the host activity, so a context must be
     * supplied.
     */
    private final Context mContext;
    private View view;
    private ImageView mBackArrow;
    private TextView mNoContentTextView;
    /**
     * userStatus is the session user type; sessionId is the id sent with the deals request, chosen
     * by that type.
     */
    private String userStatus, sessionId;
    private String mCurrentSelectedCategoriesIds,mCurrentSearchBy = "", mCurrentSortBy, mCurrentFavorite;
    /**
     * Branch whose deals are requested, given in the constructor.
     */
    private String branchId;

    SearchView searchView;


    /**
     * Only constructor, so the fragment is always built in code with a context and branch id.
     */
    public BusinessBranchCouponsFragment(Context context, String branchID) {
        this.mContext = context;
        this.branchId = branchID;
    }

    @Override
    public View onCreateView(LayoutInflater inflate,ViewGroup container,Bundle savedInstanceState)
    {
        view = inflate.inflate(R.layout.business_branch_coupons_list_fragment,container,false);
        userStatus = ApplicationController.getSessionManager(mContext).getKeyUserType();
        // Branch employees send their employee id, every other user type sends the account id; the
        // type comparison ignores case.
        sessionId = (userStatus.equalsIgnoreCase("branchEmployee"))?ApplicationController.getSessionManager(mContext).getKeyBranchEmployeeId():ApplicationController.getSessionManager(mContext).getKeyID();
        // Views must be bound before init, because the service callback writes to
        // mNoContentTextView.
        generateID();
        init();
        registerEvents();
        return view;
    }

    private void registerEvents() {
        mBackArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backArrowOnClickEvents();

            }
        });
    }

    /**
     * This method is used for back arrow click events on business branch coupons list view.
     */
    public void backArrowOnClickEvents()
    {
        // Two separate checks on the session user type: a customer returns to the customer coupons
        // list, a bUser or branchEmployee to the business coupon list. Any other type leaves the
        // screen unchanged, and neither replace is added to the back stack.
        if(ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("customer"))
        {
            CustomerCouponsFragment customerCouponsFragment = new CustomerCouponsFragment(mContext, userStatus);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerCouponsFragment, "customerCouponsFragment").commit();
        }

        if(ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("bUser") ||ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("branchEmployee")){
            BusinessCouponFragment businessCouponFragment = new BusinessCouponFragment(mContext, ApplicationController.getSessionManager(mContext).getKeyUserType());
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessCouponFragment, "BusinessCouponsFragment").commit();
        }

    }
    /**
     * This method checks the internet connection and loads the branch coupon list.
     */
    private void init()
    {
        ConnectionManager connecManager = new ConnectionManager(mContext);
        if(ConnectionManager.checkInternetConnection(mContext))
        {
            loadBranchCouponList();
        }
        else
        {
            PopUp alert = new PopUp(mContext);
            alert.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }
    /**
     * This method is used for load the business branch coupons list.
     */
    private void loadBranchCouponList()
    {
        // A new tracker is created on each load and handed to the service with the branch id, user
        // type and session id; results come back to this fragment through the list callback.
        GPSTracker gps = new GPSTracker(mContext);
        //get gps lat and long
        BusinessServices.callServiceForBranchDeals(mContext, branchId, gps, userStatus, sessionId, "",this);
    }

    /**
     * This method is used to generate all components.
     */
    private void generateID()
    {
        mBackArrow = (ImageView) view.findViewById(R.id.coupons_backArrow);
        mNoContentTextView =(TextView)view.findViewById(R.id.no_content_textView);
        searchView = (SearchView)view.findViewById(R.id.searchView);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        // Adapter items are the BusinessListModel entries set in iCallBackBusinessListModels, so
        // the cast holds for rows of this list.
        BusinessListModel itemClickBranchListModel = (BusinessListModel) l.getAdapter().getItem(position);
        BusinessBranchCouponsDetailsFragment businessBranchCouponsDetailsFragment = new BusinessBranchCouponsDetailsFragment(mContext, itemClickBranchListModel);

        int replaceId;

        if(userStatus.equalsIgnoreCase("customer"))
            replaceId = R.id.customer_replce_fragment;
        else
            replaceId = R.id.business_replace_fragment;

        // Added to the back stack under the name "one", so Back returns to this coupon list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(replaceId, businessBranchCouponsDetailsFragment, "businessBranchCouponsDetailsFragmentTag").addToBackStack("one").commit();

    }

    @Override
    public void callFragmentForMapView(Context context, String latiValue, String longiValue, String pinTitle, String pinsubTitle, String addressValue)
    {

        ShowMapViewForBranchFragment showMapViewForBranchFragment =new ShowMapViewForBranchFragment(mContext, latiValue, longiValue, pinTitle,pinsubTitle,addressValue);
        int id;
        // The test is the reverse of the one in onListItemClick, but both send customers to the
        // customer container and everyone else to the business one.
        if(!userStatus.equalsIgnoreCase("customer"))
            id=R.id.business_replace_fragment;
        else
            id=R.id.customer_replce_fragment;
        getActivity().getSupportFragmentManager().beginTransaction().replace(id,showMapViewForBranchFragment,"ShowMapViewForBranchFragmentTag").addToBackStack("one").commit();

    }

    @Override
    public void iCallBackBusinessList(BusinessListModel businessListModel) {

    }

    @Override
    public void iCallBackBusinessListModels(ArrayList<BusinessListModel> businessListModels) {
        // A non-empty result hides the no-content text and installs a new adapter, which gets this
        // fragment and the user status. An empty result only shows the text and leaves any earlier
        // adapter in place.
        if (businessListModels.size()>0) {
            mNoContentTextView.setVisibility(View.GONE);
            BusinessBranchCouponsListAdapter businessBranchCouponsListAdapter = new BusinessBranchCouponsListAdapter(mContext, BusinessBranchCouponsFragment.this);
            businessBranchCouponsListAdapter.setBusinessListModel(businessListModels);
            businessBranchCouponsListAdapter.setmUserStatus(userStatus);
            setListAdapter(businessBranchCouponsListAdapter);
        }
        else {

            mNoContentTextView.setVisibility(View.VISIBLE);
        }
    }
}
