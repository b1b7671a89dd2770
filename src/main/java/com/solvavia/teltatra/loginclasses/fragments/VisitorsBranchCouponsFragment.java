/*
 * Lists the coupons of one branch for a user who is not logged in, and opens a deal's details when
 * a row is tapped. onCreateView inflates the layout, binds the back arrow and, if a connection
 * exists, sets mBranchCouponsListProcess. It then asks SkipRegistrationServices for that branch's
 * deals, passing a GPSTracker and this fragment as the callback. The result arrives in
 * iCallBackBusinessListModels, which installs the adapter only while the flag is set. Navigation
 * uses R.id.frame or R.id.login_replce_fragment, depending on whether the launching intent
 * mentions RegisterActivity.
 */
package com.solvavia.teltatra.loginclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.adapters.BusinessBranchCouponsListAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.loginclasses.services.SkipRegistrationServices;

import java.util.ArrayList;

public class VisitorsBranchCouponsFragment extends ListFragment implements ICallBackBusinessListListener {
    private View view;
    private ImageView mBackArrow;
    /**
     * True only between sending the deals request and receiving its first reply, so a reply is
     * accepted once per load.
     */
    private boolean mBranchCouponsListProcess = false;
    /**
     * Holds the last list delivered by the service callback.
     */
    ArrayList<BusinessListModel> businessListModels = new ArrayList<BusinessListModel>();
    private Context mContext;
    /**
     * Branch whose coupons are listed; only its branch ID is sent to the service. It is saved and
     * restored under "branchListModel".
     */
    private BusinessListModel branchListModel;
    /**
     * Fixed to "bUser" by both constructors and passed to the list adapter along with the deals.
     */
    private final String userStatus;

    public VisitorsBranchCouponsFragment(Context mContext,BusinessListModel itemClickBranchListModel){
        this.mContext=mContext;
        branchListModel = itemClickBranchListModel;
        userStatus = "bUser";
    }

    /** The system rebuilds the screen with this one; onCreate then takes the context and the saved branch. */
    public VisitorsBranchCouponsFragment() {
        userStatus = "bUser";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) mContext = getActivity();
        // Restores from saved state only when nothing came through the constructor.
        if (savedInstanceState != null && branchListModel == null) {
            branchListModel = (BusinessListModel) savedInstanceState.getSerializable("branchListModel");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("branchListModel", branchListModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the details screen, the layout is inflated on every call. Each call then runs
        // init, which sends the deals request again when online.
        view = inflater.inflate(R.layout.vistors_branch_coupons_list_fragment, container, false);
        genrateID();
        init();
        registerEvents();
        return view;
    }
    /// <summary>
    /// Register events function.
    /// </summary>
    private void registerEvents() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrowOnClickEvents();
            }
        });
    }

    /// <summary>
    /// Arrow Back click events.
    /// </summary>
    private void backArrowOnClickEvents() {
        String comminglePosition = getActivity().getIntent().toString();
        if (comminglePosition.contains("RegisterActivity")) {
            VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
            // Replaces this list with the coupons overview, and records the step on the back stack
            // without a name.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, visitorsCouponsFragment, "VisitorsCustomerTag").addToBackStack(null).commit();
        } else {
            VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_replce_fragment, visitorsCouponsFragment, "VisitorsLoginTag").addToBackStack(null).commit();
        }

    }

    /// <summary>
    /// Loads the branch coupons when an internet connection is available.
    /// </summary>
    private void init() {
        new ConnectionManager(mContext);
        // Without a connection, no request is made and the list stays empty; only the alert dialog
        // is shown.
        boolean isInternetExist = ConnectionManager.checkInternetConnection(mContext);
        if(isInternetExist){
            loadBranchCouponList();
        }
        else
        {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    /// <summary>
    /// Load the branch based coupons listing.
    /// </summary>
    private void loadBranchCouponList() {
        // The flag is raised before the call, so a reply that arrives during the call itself is
        // still accepted.
        mBranchCouponsListProcess = true;
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // The GPSTracker goes with the branch ID, and this fragment is the
        // ICallBackBusinessListListener that receives the list.
        SkipRegistrationServices.callWebServiceForDeals(mContext,gpsTracker,branchListModel.getBranchID(),this);
    }

    /// <summary>
    /// Generated the ids of the UI elements.
    /// </summary>
    private void genrateID() {
        this.mBackArrow=(ImageView)view.findViewById(R.id.coupons_backArrow);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        // The adapter holds the delivered models, so the row at the given position is the deal
        // opened in the details screen.
        BusinessListModel itemClickBranchListModel = (BusinessListModel) l.getAdapter().getItem(position);
        String comminglePosition = getActivity().getIntent().toString();
        if (comminglePosition.contains("RegisterActivity")) {
            VisitorsBranchCouponsDetailsFragment visitorsBranchCouponsDetailsFragment = new VisitorsBranchCouponsDetailsFragment(mContext,itemClickBranchListModel);
            // The details screen replaces this list and goes on the back stack as "one"; the host
            // check picks the container and tag.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, visitorsBranchCouponsDetailsFragment, "VisitorsBranchCouponsDetailsFragmentRegisterActivity").addToBackStack("one").commit();
        } else {
            VisitorsBranchCouponsDetailsFragment visitorsBranchCouponsDetailsFragment = new VisitorsBranchCouponsDetailsFragment(mContext,itemClickBranchListModel);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_replce_fragment, visitorsBranchCouponsDetailsFragment, "VisitorsBranchCouponsDetailsFragmentLoginActivity").addToBackStack("one").commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void iCallBackBusinessListModels(ArrayList<BusinessListModel> businessListModel) {
        // Replies that come while no load is pending are ignored, so a late duplicate cannot
        // replace the list.
        if (mBranchCouponsListProcess) {
            businessListModels = businessListModel;
            BusinessBranchCouponsListAdapter businessBranchCouponsListAdapter = new BusinessBranchCouponsListAdapter(mContext, businessListModel,userStatus);
            setListAdapter(businessBranchCouponsListAdapter);
            // Cleared after the adapter is set, so only the next loadBranchCouponList call re-arms
            // acceptance.
            mBranchCouponsListProcess = false;
        }
    }
    /**
     * Required by ICallBackBusinessListListener; single-model replies are not used here.
     */
    @Override
    public void iCallBackBusinessList(BusinessListModel businessListModel) {

    }
}
