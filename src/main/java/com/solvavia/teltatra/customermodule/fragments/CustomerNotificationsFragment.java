/*
 * Lists the signed-in user's notifications in pages of ten, fetched through CustomerServices and
 * appended as each page arrives. onCreateView reads the session id and user type, binds the views,
 * resets the offset and the list, then requests the first page. The scroll listener asks for the
 * next page once the last row is on screen, using loadingMore as the pending-request flag.
 * iCallBackNotificationList grows the shared list, rebuilds the adapter, advances the offset and
 * clears that flag. iCallBack shows the empty-state views when nothing is loaded, and
 * iCallBackNotificationModel opens the detail screen for one notification.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.CustomerNotificationListAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackNotificationListListener;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * shows the notifications of the user
 */
public class CustomerNotificationsFragment extends Fragment implements ICallBackNotificationListListener {
    RecyclerView recyclerView;
    /**
     * Scroll snapshot rewritten by onScrolled on each scroll event: the rows on screen, the
     * adapter's total and the first visible position.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    ImageView mNoContentsFoundImageView;
    RecyclerView.Adapter recyclerViewAdapter;
    LinearLayoutManager recylerViewLayoutManager;
    int pos = 0;
    FrameLayout relativeLayout;
    RelativeLayout rl;
    private String sessionId, mUserType;
    private ArrayList<NotificationModel> mNotificationsModelsList;
    private RecyclerView mNotificationListView;
    private ImageView mCustomerPersonalInfoTopButton;
    private ImageView mCustomerNotificationTopButton;
    private Context mContext;
    private TextView mNoContentsFoundTextView;
    /**
     * Start index of the next page request; it is zero until the first page arrives and then grows
     * by ten per delivered page, so after two pages it is 20.
     */
    private int offset = 0;
    /**
     * True while a page request is outstanding; it starts true so scrolling cannot ask for more
     * before the first page returns, and only iCallBackNotificationList clears it.
     */
    private boolean loadingMore = true;

    public CustomerNotificationsFragment() {
    }

    /**
     * Stores the context used for services, adapters and the detail screen; with the no-argument
     * constructor it stays null until onCreateView fills it from the host activity.
     */
    public CustomerNotificationsFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.customer_notification_fragment_layout, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // The id is sent with every page request, and the user type later picks the container for
        // the detail screen.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        mUserType = ApplicationController.getSessionManager(mContext).getKeyUserType();
        // Views must be bound before init and registerEvents, because both touch the top buttons
        // and the list view.
        registerIds(view);
        // Resets paging on each view creation, so a recreated view starts again at the first page
        // with an empty list.
        offset = 0;
        mNotificationsModelsList = new ArrayList<>();
        init();
        registerEvents();

        return view;
    }

    /**
     * Swaps this screen for the personal info screen in the customer container and keeps the swap
     * on the back stack. It then marks that button as active by turning both buttons white and
     * painting it yellow.
     */
    private void customerPersonalInfoTopButtonClickEvent() {
        CustomerPersonalInfoFragment customerPersonalInfoFragment = new CustomerPersonalInfoFragment(mContext);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerPersonalInfoFragment).addToBackStack(null).commit();
        removingOtherYellowImage();
        mCustomerPersonalInfoTopButton.setImageResource(R.mipmap.personalinfo_yellow);
    }

    /**
     * Highlights the notifications button and requests the page at the current offset, which is
     * zero when called from onCreateView; the results come back through the callbacks below.
     */
    private void init() {
        mCustomerNotificationTopButton.setImageResource(R.mipmap.notification_yellow);
        mNotificationsModelsList.clear();
        CustomerServices.callServiceForUserNotificationList(mContext, sessionId, this, offset);
    }

    private void registerEvents() {
        mNotificationListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Loads when first visible position plus on-screen count reaches the total. For
                // example, 10 items with 6 shown and the first at position 0 gives 0 + 6 = 6 <
                // 10, so it does not load.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                // Only one request may be in flight: the flag is set right after sending and
                // cleared when the page arrives, so repeated scroll events at the bottom send a
                // single call.
                if (!loadingMore) {
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        CustomerServices.callServiceForUserNotificationList(mContext, sessionId, CustomerNotificationsFragment.this, offset);
                        loadingMore = true;
                    }
                }
            }
        });
        mCustomerPersonalInfoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPersonalInfoTopButtonClickEvent();
            }
        });

    }

    /**
     * Looks up every view the fragment touches; rl, the image and the text view together form the
     * empty-state block.
     */
    private void registerIds(View view) {
        mNotificationListView = (RecyclerView) view.findViewById(R.id.listV);
        mCustomerPersonalInfoTopButton = (ImageView) view.findViewById(R.id.customerPersonalInfoButton);
        mCustomerNotificationTopButton = (ImageView) view.findViewById(R.id.customerNotificationButton);
        mNoContentsFoundTextView = (TextView) view.findViewById(R.id.customer_notifications_no_Content_TextView);
        mNoContentsFoundImageView = (ImageView) view.findViewById(R.id.notification_no_content_ImageView);
        rl = (RelativeLayout) view.findViewById(R.id.no_RL);
    }

    /**
     * Turns both top buttons white so the caller can paint just the active one yellow.
     */
    private void removingOtherYellowImage() {
        mCustomerPersonalInfoTopButton.setImageResource(R.mipmap.personalinfo_white);
        mCustomerNotificationTopButton.setImageResource(R.mipmap.notification_white);
    }

    /**
     * its the call back of  CustomerServices.callServiceForUserNotificationList method
     * shows the list of notifications of the user.
     *
     * @see {@link CustomerServices#callServiceForUserNotificationList(Context, String, ICallBackNotificationListListener, int)}
     */
    @Override
    public void iCallBackNotificationList(ArrayList<NotificationModel> notificationModelLists) {
        // Appends rather than replaces, so the list holds every page fetched so far, in order.
        mNotificationsModelsList.addAll(notificationModelLists);
        mNoContentsFoundImageView.setVisibility(View.GONE);
        rl.setVisibility(View.GONE);
        mNoContentsFoundTextView.setVisibility(View.GONE);
        // A fresh layout manager and adapter are built over the whole list on each page, which
        // resets the scroll position; the scroll below restores it.
        recylerViewLayoutManager = new LinearLayoutManager(mContext);
        mNotificationListView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new CustomerNotificationListAdapter(mContext, mNotificationsModelsList, this);
        mNotificationListView.setAdapter(recyclerViewAdapter);
        // With offset 0 before this call, offset becomes 10 and the view scrolls to row 0. On the
        // second page it becomes 20 and the view scrolls to row 10, the first new row.
        offset = offset + 10;
        mNotificationListView.getLayoutManager().scrollToPosition(offset - 10);
        // Clearing the flag here re-enables the scroll listener's next-page trigger.
        loadingMore = false;

    }

    /**
     * Opens the detail screen for the given notification. It goes in the customer container when
     * the session user type equals customer, ignoring case, and in the business container for any
     * other type; the transaction is added to the back stack under a tag.
     */
    @Override
    public void iCallBackNotificationModel(NotificationModel notificationModelLists) {
        int Rid;
        NotificationsDetailsFragment notificationsDetailsFragment;
        notificationsDetailsFragment = new NotificationsDetailsFragment(mContext, notificationModelLists);
        if (mUserType.equalsIgnoreCase("customer")) {
            Rid = R.id.customer_replce_fragment;
        } else {
            Rid = R.id.business_replace_fragment;
        }
        getActivity().getSupportFragmentManager().beginTransaction().replace(Rid, notificationsDetailsFragment).addToBackStack("one").commit();
    }

    @Override
    public void iCallBack() {
        // Shows the empty-state image, text and layout only when no notification has been loaded;
        // if rows are already shown, nothing changes.
        if (mNotificationsModelsList.size() == 0) {
            mNoContentsFoundImageView.setVisibility(View.VISIBLE);
            mNoContentsFoundTextView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }
}
