/*
 * Lists the business's notifications page by page and opens the screen for adding one.
 * onCreateView inflates the layout, resolves the context and session ID, and finds the views
 * before init sends the first request, so every field the callback touches is set before a reply
 * can arrive. Each page is delivered to iCallBackNotification, which appends it, rebuilds the
 * adapter, advances offset by 10 and clears loadingMore so the scroll listener can request the
 * next page. iCallBack shows the empty-state views when no notification has been loaded.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.solvavia.teltatra.businessclasses.adapters.RecyclerViewNotificationAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackNotificationListener;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.SessionManager;

import java.util.ArrayList;

public class BusinessNotificationFragment extends Fragment implements ICallBackNotificationListener {
    private RecyclerView mNotificationRecyclerView;
    private ImageView mNoContentFoundImageView;
    private TextView mNoContentFoundTextView;
    private ImageView mAddNotificationImageView;
    private View v;
    /**
     * Created with the fragment rather than the view, so it still holds earlier items when the
     * view is rebuilt after the back stack returns here. That is why init clears it before the
     * first request.
     */
    ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    RecyclerView.Adapter recyclerViewAdapter;
    LinearLayoutManager recylerViewLayoutManager;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    int pos = 0;
    private String sessionId;
    private int offset = 0;
    /**
     * True whenever no page may be requested: at the start, and after each scroll-triggered
     * request until the next page is delivered.
     */
    private boolean loadingMore = true;
    RelativeLayout rl;
    private Context mContext;


    public BusinessNotificationFragment() {
    }

    /**
     * This constructor sets mContext; onCreateView falls back to the host activity when it is unset.
     * Every session lookup, service call and popup here reads it.
     */
    public  BusinessNotificationFragment(Context context){
        this.mContext=context;
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because registerIds looks up every view through v.
        v = inflater.inflate(R.layout.recycler_view_business_notification_layout, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        SessionManager sessionManager = new SessionManager(mContext);
        // Reset so a rebuilt view starts again from the first page, matching the list cleared in
        // init.
        offset = 0;
        sessionId = sessionManager.getKeyID();
        registerIds();
        init();
        mNotificationRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // Same paging rule as the coupon list: the first visible position plus the
                    // child count must reach the item count. Unlike the coupon list, no connection
                    // check is made before this request.
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // Do pagination.. i.e. fetch new data
                        BusinessServices.callServiceForBusinessNotification(mContext,sessionId, offset, BusinessNotificationFragment.this);
                        loadingMore = true;
                    }
                }

            }
        });
        mAddNotificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the active flag gates adding a notification; this fragment makes no
                // category check.
                if (!new SessionManager(mContext).getKeyIsActive()) {
                    new PopUp(mContext).alertDialog(R.string.account_deactivate_valiidation_for_operation);
                } else {
                    addNotificationClickEvent();
                }
            }
        });
        return v;
    }

    private void registerIds() {
        mAddNotificationImageView = (ImageView) v.findViewById(R.id.business_notifications_add_notificaton_icon);
        mNoContentFoundTextView = (TextView) v.findViewById(R.id.business_notifications_no_content_TextView);
        mNoContentFoundImageView = (ImageView) v.findViewById(R.id.business_notifications_no_content_ImageView);
        mNotificationRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_notification);
        rl = (RelativeLayout) v.findViewById(R.id.no_RL);
    }

    private void init() {
        notificationModels.clear();
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        // When offline only an alert is shown and no callback follows, so loadingMore stays true
        // and scrolling never requests a page for this view.
        if (ConnectionManager.checkInternetConnection(mContext)) {
            notificationModels.clear();
            BusinessServices.callServiceForBusinessNotification(mContext,sessionId, offset, this);
        } else {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    private void addNotificationClickEvent() {
        // Replaces the shared container and adds a back stack entry, so Back recreates this
        // fragment's view and reloads from offset 0.
        BusinessAddNewNotificationFragment businessAddNewNotificationFragment = new BusinessAddNewNotificationFragment(mContext);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.business_replace_fragment, businessAddNewNotificationFragment,
                "businessAddNewNotificationFragmentTag").addToBackStack(null).commit();
    }

    @Override
    public void iCallBackNotification(ArrayList<NotificationModel> modelArrayList) {
        notificationModels.addAll(modelArrayList);

        rl.setVisibility(View.GONE);
        mNoContentFoundTextView.setVisibility(View.GONE);
        mNoContentFoundImageView.setVisibility(View.GONE);

        // The recycler view is looked up again from v, then given a new layout manager and an
        // adapter over the whole accumulated list.
        mNotificationRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_notification);
        recylerViewLayoutManager = new LinearLayoutManager(mContext);
        mNotificationRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new RecyclerViewNotificationAdapter(mContext, notificationModels);
        mNotificationRecyclerView.setAdapter(recyclerViewAdapter);
        // With pages of 10, the second delivered page makes offset 20 and scrolls to position 10,
        // the first new item, instead of the top of the rebuilt list.
        offset += 10;
        mNotificationRecyclerView.getLayoutManager().scrollToPosition(offset - 10);
        loadingMore = false;
    }

    @Override
    public void iCallBack() {
        // Shows the empty state only when nothing was loaded. loadingMore is left as it was, so no
        // further page is requested by scrolling.
        if (notificationModels.size() == 0) {
            rl.setVisibility(View.VISIBLE);
            mNoContentFoundTextView.setVisibility(View.VISIBLE);
            mNoContentFoundImageView.setVisibility(View.VISIBLE);
        }
    }

}
