/*
 * Shows the branches of the signed-in business in a RecyclerView, opens add or edit screens for
 * them and notifies a FragmentAction listener along the way. onCreateView notifies onEventDestroy,
 * reads the session id, user type and branch employee id, hides the add button for branch
 * employees, then loads the list if online. The service replies through iCallBackBranchList, which
 * sets mainBranchCountFlag when any branch reports main-branch status and binds the adapter. That
 * flag is then handed to the add and edit fragments, and iCallBack reloads by replacing this
 * fragment with a fresh instance.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.businessclasses.adapters.BranchListViewCustomAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.FragmentAction;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBranchListListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

import java.util.ArrayList;

public class BusinessBranchFragment extends Fragment implements ICallBackBranchListListener, ICallBackInterface
{
    ImageView noContentImageView;
    Context mContext;
    /**
     * True once any loaded branch reports main-branch status; cleared before each load and passed
     * to the add and edit branch fragments.
     */
    private boolean mainBranchCountFlag = false;
    private View v;
    private TextView noContentTextView;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    RecyclerView.Adapter recyclerViewAdapter;
    /**
     * sessionId is the account id sent with the list request, personType the session user type,
     * and branchUserID the signed-in branch employee id matched against a row's employee.
     */
    private String sessionId, personType, branchUserID;
    /**
     * Receives onEventDestroy when the view is created and onEventStart when the add or edit
     * screen opens.
     */
    private FragmentAction fragmentListener;
    BusinessInfoActivity businessInfoActivity;
    private BranchListModel branchListModel;

    RelativeLayout relLayout;
    FrameLayout relativeLayout;


    /**
     * With this or the one-argument constructor, businessInfoActivity stays null; mContext falls
     * back to the host activity in onCreateView when not given.
     */
    public BusinessBranchFragment(){
    }
    public BusinessBranchFragment(Context context, BusinessInfoActivity businessInfoActivity){
        this.mContext=context;
        this.businessInfoActivity=businessInfoActivity;
    }
    public BusinessBranchFragment(Context context){
        this.mContext=context;
    }

    public void setFragmentListener(FragmentAction fragmentListener){
        this.fragmentListener = fragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflate,ViewGroup container,Bundle savedInstanceState)
    {
        // Only notified when a listener has been set.
        if (fragmentListener != null){
            fragmentListener.onEventDestroy();
        }
        if (mContext == null){
            mContext = getActivity();
        }
        v = inflate.inflate(R.layout.business_branch_list_fragments_layout,container,false);
        Button mAddBranchIconButton = (Button)v.findViewById(R.id.addBranchIconButtonId);
        ImageView mBranchDeleteQuestionMark = (ImageView)v.findViewById(R.id.branch_delete_quetionMark);
        noContentTextView = (TextView)v.findViewById(R.id.branch_no_Content_TextView);
        noContentImageView = (ImageView)v.findViewById(R.id.branch_no_Content_ImageView);
        relLayout = (RelativeLayout) v.findViewById(R.id.no_RL);

        mBranchDeleteQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext,mContext.getString(R.string.delete_branch_guidance),mContext.getString(R.string.delete_branch));
                questionMarkFragment.show(getActivity().getSupportFragmentManager(),"Bonus");
            }
        });

        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        personType = ApplicationController.getSessionManager(mContext).getKeyUserType();

        // Branch employees cannot add branches; the button becomes invisible but keeps its space
        // in the layout.
        if(personType.equalsIgnoreCase(mContext.getString(R.string.branch_employee))){
            mAddBranchIconButton.setVisibility(View.INVISIBLE);
        }

        branchUserID = ApplicationController.getSessionManager(mContext).getKeyBranchEmployeeId();

        mAddBranchIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addBranchClickEvent();
            }
        });
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (!ConnectionManager.checkInternetConnection(mContext))
        {
            PopUp alert = new PopUp(mContext);
            alert.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        else
        {
            // Cleared before the request, so the flag reflects only the list returned by this
            // load.
            mainBranchCountFlag = false;
            callWebServiceForBranchList();
        }
        return v;
    }

    /**
     * This method handles the add branch button click.
     */
    private void addBranchClickEvent()
    {        String cat = ApplicationController.getSessionManager(mContext).getKeyBusinessCategoryID();
        // A category must be set first: the literal text "null" and the empty string both count as
        // missing and lead to the update-personal-info prompt.
        if (!cat.equalsIgnoreCase("null") && !cat.equalsIgnoreCase(""))
        {
            // An inactive account gets a deactivation alert instead of the add screen.
            if (!ApplicationController.getSessionManager(mContext).getKeyIsActive()) {
                PopUp alert = new PopUp(mContext);
                alert.alertDialog(R.string.account_deactivate_valiidation_for_operation);
            }
            else {
                BusinessAddNewBranchFragment businessAdd_new_branchFragment = new BusinessAddNewBranchFragment(mContext, mainBranchCountFlag, businessInfoActivity);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessAdd_new_branchFragment, "businessAdd_new_branchFragmentTag").addToBackStack(null).commit();
                // Called without a null check, so setFragmentListener must have run before the add
                // button is tapped.
                fragmentListener.onEventStart();
            }
        }
        else
            {
            PopUp pAlert = new PopUp(mContext);
            pAlert.alertDialog(R.string.please_update_personal_info);
        }
    }

    /**
     * This method is used to call list of branch service for business.
     */
    private void callWebServiceForBranchList()
    {
        BusinessServices.callServiceForBranchListOfABusiness(mContext, sessionId, this);
    }

    /**
     * This method is used to perform branch item click events while items is clicked.
     * @param mBranchListModel
     */
    @Override
    public void onListChildItemClick(BranchListModel mBranchListModel)
    {
        // A bUser may edit any branch; a branch employee may edit only the row whose employee user
        // id equals their own. Example: employee id 7 tapping a row with employee user id 7 opens
        // the editor, while a row with 9 shows access denied.
        if ((personType.equalsIgnoreCase(mContext.getString(R.string.branch_employee)) && mBranchListModel.getBranchEmployeeUserID().equals(branchUserID)) || personType.equalsIgnoreCase("bUser"))
        {
            BusinessEditBranchFragment business_Edit_branchFragment = new BusinessEditBranchFragment(mContext,mBranchListModel,mainBranchCountFlag, businessInfoActivity);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, business_Edit_branchFragment, "businessEditBranchFragmentTag").addToBackStack("one").commit();
            fragmentListener.onEventStart();
        }
        else{
            PopUp pAlert = new PopUp(mContext);
            pAlert.dialog(mContext.getString(R.string.access_denied), mContext.getString(R.string.you_do_not_have_access_to_other_branches));
        }
    }



    @Override
    public void iCallBackBranchList(ArrayList<BranchListModel> branchListModelArrayList) {
        // A non-empty list hides all three no-content views; an empty one shows them and leaves
        // the recycler untouched.
        if (branchListModelArrayList.size()>0)
        {
            noContentTextView.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);
            relLayout.setVisibility(View.GONE);
            // Scans every branch, and the flag only turns true here, so one main branch anywhere
            // is enough. Example: three branches where only the second reports main status leave
            // the flag true.
            for(int i=0;i<=branchListModelArrayList.size()-1;i++)
            {
                if(branchListModelArrayList.get(i).isMainBranchCountStatus())
                {
                    mainBranchCountFlag = true;
                }
            }

            RecyclerView recyclerView = (RecyclerView)v.findViewById(R.id.recyclerView_branches);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(recylerViewLayoutManager);
            // This fragment is passed to the adapter; it implements the branch-list listener whose
            // onListChildItemClick handles row taps.
            recyclerViewAdapter = new BranchListViewCustomAdapter(mContext, branchListModelArrayList, BusinessBranchFragment.this);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
        else
        {
            noContentImageView.setVisibility(View.VISIBLE);
            noContentTextView.setVisibility(View.VISIBLE);
            relLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void iCallBack() {
        // Rebuilds the branch screen with the stored context and activity, and sets the activity
        // as the new fragment's listener, so the new onCreateView notifies it and reloads the
        // list.
        BusinessBranchFragment businessBranchFragment  =new BusinessBranchFragment(mContext,businessInfoActivity);
        businessBranchFragment.setFragmentListener(businessInfoActivity);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment,businessBranchFragment,"businessBranchFragmentTag").addToBackStack(null).commit();
    }
}
