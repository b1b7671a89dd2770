/*
 * Shows the business user's own coupons as a paged list and leads to the add and detail screens.
 * onCreateView resets the offset and asks BusinessServices for the first page, with this fragment
 * as the callback. It also wires the add button and a scroll listener that requests further pages.
 * Each page arrives in iCallBackToBusinessCoupon, which appends it, rebuilds the adapter, advances
 * offset by 10 and re-enables paging through loadingMore. iCallBack instead shows the empty-state
 * views when nothing has been loaded, and a tapped coupon comes back through
 * iCallBackToCouponBusinessModel.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.adapters.MyListViewCustomAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

import java.util.ArrayList;

/**
 * Recycler view implemented and adaptor Created
 */

public class BusinessMyCouponsFragment extends Fragment implements ICallBackInterface, ICallBackCouponListener {
    private TextView noContentTextView;
    private ImageView addCouponsButton;
    private ArrayList<MyCouponsListModel> myCouponsListModels;
    /**
     * Set just before each coupon request and cleared in both callbacks.
     */
    private boolean mMyCouponListProcess = false;
    /**
     * Start index of the next page to request; reset to 0 in onCreateView and raised by 10 for
     * each delivered page.
     */
    private int offset = 0;
    RecyclerView mRecyclerView;
    /**
     * Starts true so scrolling cannot request a page before the first one arrives. The scroll
     * listener sets it true when it sends a request, and only iCallBackToBusinessCoupon clears it,
     * so at most one scroll-triggered request is pending at a time.
     */
    private boolean loadingMore = true;
    RecyclerView.Adapter recyclerViewAdapter;
    ImageView noContentImageView;
    LinearLayoutManager recylerViewLayoutManager;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private String sessionId;
    private ArrayList<BranchListModel> branchListModels;
    RelativeLayout rl;
    private String personType;
    int pos = 0;

    private Context mContext;
    /**
     * The system re-creates fragments through this no-argument form, so mContext stays null until
     * onCreateView substitutes the host activity.
     */
    public BusinessMyCouponsFragment() {
    }

    public BusinessMyCouponsFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the coupon list view and requests the first page of coupons.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return myCouponsView
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // The session key is read before the first request because the service call takes it as an
        // argument.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        // Reset because the fragment instance outlives its view: coming back from the add or
        // detail screen through the back stack runs onCreateView again, and the list is rebuilt
        // from offset 0.
        offset = 0;

        View myCouponsView = inflater.inflate(R.layout.business_mycoupons_list_fragment, container, false);

        noContentTextView = (TextView) myCouponsView.findViewById(R.id.noContentTextView);
        noContentImageView = (ImageView) myCouponsView.findViewById(R.id.business_mycoupons_no_content_ImageView);
        rl= (RelativeLayout)myCouponsView.findViewById(R.id.no_RL);

        personType="bUser";

        generateID(myCouponsView);
        myCouponsListModels = new ArrayList<>();

        ConnectionManager connectionManager = new ConnectionManager(mContext);
        // Without a connection only an alert is shown and no request is sent, so neither callback
        // runs and loadingMore stays true, which keeps scroll paging off for this view.
        if (ConnectionManager.checkInternetConnection(mContext)) {
            myCouponsListModels.clear();
            mMyCouponListProcess = true;
            BusinessServices.callServiceForBusinessCouponsList(mContext,offset,sessionId, this);
        } else {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }

        addCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * checking in each fragment not able to work so here i'm Checking.
                 */
               String cat= ApplicationController.getSessionManager(mContext).getKeyBusinessCategoryID();
                // The category ID is compared with both an empty string and the literal text
                // "null", so an unset category stored in either form blocks adding a coupon.
                if (cat.equalsIgnoreCase("null") || cat.equalsIgnoreCase("")){
                    new PopUp(mContext).alertDialog(R.string.please_update_personal_info);
                }else if(!ApplicationController.getSessionManager(mContext).getKeyIsActive()){
                    new PopUp(mContext).alertDialog(R.string.account_deactivate_valiidation_for_operation);
                }
                     else {
                    addCouponsButtonOnClick();
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)

            {
                // Pages when the first visible position plus the visible child count reaches the
                // total. For example, with 10 items, 6 children and first visible position 4, 4 + 6
                // = 10 >= 10, so a fetch starts once the real end is shown.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // Do pagination.. i.e. fetch new data
                        mMyCouponListProcess = true;
                        BusinessServices.callServiceForBusinessCouponsList(mContext,offset, sessionId, BusinessMyCouponsFragment.this);
                        loadingMore = true;
                    }
                }
            }
        });

        return myCouponsView;
    }

    /**
     * Generate ID's
     *
     * @param myCouponsView
     */
    private void generateID(View myCouponsView) {
        addCouponsButton = (ImageView) myCouponsView.findViewById(R.id.addCouponsButton);
        mRecyclerView = (RecyclerView) myCouponsView.findViewById(android.R.id.list);
    }

    /**
     * goto addMyCoupons Page
     */
    private void addCouponsButtonOnClick() {
        BusinessAddMyCouponsFragment businessAddCouponsFragment = new BusinessAddMyCouponsFragment(mContext,branchListModels);
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing inside business_replace_fragment with a back stack entry lets Back return to
        // this list, which is then rebuilt by onCreateView.
        fragmentTransaction.replace(R.id.business_replace_fragment, businessAddCouponsFragment,
                "businessAddMyCouponsFragmentTag").addToBackStack(null).commit();
        // The cast requires the context to implement ImageUpload, or a ClassCastException is
        // thrown. Setting the listener after commit still works because commit only schedules the
        // transaction.
        businessAddCouponsFragment.setOnImageLoad((ImageUpload) mContext);
    }


    /**
     * If coupon not found in the list than no coupon texrtview, image view will be shown.
     */
    @Override
    public void iCallBack() {
        // The empty state appears only when nothing has been loaded, so a later page that fails
        // leaves existing items visible. loadingMore is not touched here, so after this callback
        // scrolling sends no further requests.
        if (myCouponsListModels.size()==0){
            noContentTextView.setVisibility(View.VISIBLE);
            noContentImageView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
        mMyCouponListProcess = false;
    }


    /**
     * Appends the fetched page of coupons and rebuilds the list.
     *
     * @param modelArrayList
     */

    @Override
    public void iCallBackToBusinessCoupon(ArrayList<MyCouponsListModel> modelArrayList) {
        mMyCouponListProcess = false;
        // Pages accumulate in myCouponsListModels, and each time a new layout manager and adapter
        // are built over the whole list.
        myCouponsListModels.addAll(modelArrayList);
        recylerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new MyListViewCustomAdapter(mContext, myCouponsListModels, branchListModels, this);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
        // Advances by a fixed 10 per page. After the first page offset is 10 and the list scrolls
        // to 0; after the second it is 20 and scrolls to 10, the first item of the new page, since
        // the new layout manager would otherwise start at the top.
        offset += 10;
        mRecyclerView.getLayoutManager().scrollToPosition(offset - 10);
        // Re-arms the scroll listener for the next page.
        loadingMore = false;

        noContentTextView.setVisibility(View.GONE);
        noContentImageView.setVisibility(View.GONE);
        rl.setVisibility(View.GONE);

        // Records in the session that coupons exist, and stores the active-coupon count carried by
        // the first item of this page.
        ApplicationController.getSessionManager(mContext).setKeyIsCouponCount(1);
        ApplicationController.getSessionManager(mContext).setKeyIsActiveCouponCount(modelArrayList.get(0).getIsActiveCoupanCount());

    }

    /**
     * Not in use .
     *
     * @param couponModel
     */
    @Override
    public void iCallBackToGiftCoupon(CouponModel couponModel) {
    }

    /**
     * When we click the list's item ,one fragment is called to look details of MyCoupons
     *
     * @param myCouponsListModel
     */
    @Override
    public void iCallBackToCouponBusinessModel(MyCouponsListModel myCouponsListModel) {
        // Opens the detail screen for the coupon the adapter reports and passes the same branch
        // list; the back stack entry lets Back return here.
        BusinessMyCouponsDetailsFragment businessMyCouponsDetailsFragment = new BusinessMyCouponsDetailsFragment(mContext,myCouponsListModel,branchListModels);

        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.business_replace_fragment, businessMyCouponsDetailsFragment, "businessMyCouponDetailsFragmentTag").addToBackStack(null).commit();

    }
}
