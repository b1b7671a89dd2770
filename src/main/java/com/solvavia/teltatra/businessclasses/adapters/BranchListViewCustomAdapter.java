/*
 * Shows a business's branches in a RecyclerView and lets a row be swiped to reveal a delete
 * button. Swiping right hides the head-office tag and shows the delete icon. Swiping left restores
 * the tag for main branches and hides the icon. A tap reports the branch to the fragment. Deletion
 * is allowed only for bUser sessions and branches whose coupon flag is not 1. It goes through a
 * confirmation dialog and a service call, whose callback stores the branch's index in pos, removes
 * it from the list and notifies the fragment.
 */
package com.solvavia.teltatra.businessclasses.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.customfiles.OnSwipeTouchListener;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBranchListListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

import java.util.List;

/**
 * @category Recyclerview Adapter for BranchList
 */

public class BranchListViewCustomAdapter extends RecyclerView.Adapter<BranchListViewCustomAdapter.ViewHolder> implements ICallBackInterface {
    /**
     * Shared with the caller; rows are removed from it in place after a deletion.
     */
    List<BranchListModel> branchListModels;
    Context mContext;
    /**
     * Hold the most recently created holder and row. view1 must be assigned before a ViewHolder is
     * built, because the holder's constructor attaches the swipe listener to it.
     */
    RecyclerView.ViewHolder viewHolder1;
    View view1;
    /**
     * Both this field and iCallBackInterface refer to the fragment passed to the constructor: one
     * receives row taps, the other the after-delete notice.
     */
    ICallBackBranchListListener callOnClick;
    /**
     * Index of the branch to remove, set by the deletion callback just before iCallBack runs; -1
     * until a deletion succeeds.
     */
    int pos = -1;
    ICallBackInterface iCallBackInterface;

    public BranchListViewCustomAdapter(Context mContext, List<BranchListModel> branchListModels, BusinessBranchFragment callOnClick) {
        this.mContext = mContext;
        this.branchListModels = branchListModels;
        this.callOnClick = callOnClick;
        iCallBackInterface = callOnClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView branchNameTextView;
        TextView branchAddressTextView;
        TextView headOffice_TextView;
        ImageView deleteImage;

        public ViewHolder(final View v) {
            super(v);
            branchNameTextView = (TextView) v.findViewById(R.id.teplete_branchName_space);
            branchAddressTextView = (TextView) v.findViewById(R.id.templet_branch_address_space);
            headOffice_TextView = (TextView) v.findViewById(R.id.head_office_tag_id);
            deleteImage = (ImageView) v.findViewById(R.id.deleteImage);

            // view1 is the row that onCreateViewHolder has just inflated, so each holder's
            // gestures act on its own views.
            view1.setOnTouchListener(new OnSwipeTouchListener(mContext) {

                @Override
                public void onSwipeTop() {
                }

                @Override
                public void onSwipeRight() {

                    headOffice_TextView.setVisibility(View.GONE);
                    deleteImage.setVisibility(View.VISIBLE);
                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores clicks while the row has no adapter position, such as while
                            // it is being removed.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Only bUser sessions may delete; a branch whose coupon flag is 1 is
                            // refused with a message instead of the dialog.
                            if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("bUser")) {
                                if (branchListModels.get(getAdapterPosition()).getmCouponAvailable() != 1) {
                                    confirmDeleteBranchAlertDialog(mContext, branchListModels.get(getAdapterPosition()), getAdapterPosition());
                                } else {
                                    new PopUp(mContext).alertDialog(R.string.sorry_you_can_not_delete_this_branch);
                                }
                            } else {
                                new PopUp(mContext).alertDialog(R.string.access_denied);
                            }


                        }
                    });
                }

                @Override
                public void onViewClick() {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    callOnClick.onListChildItemClick(branchListModels.get(getAdapterPosition()));
                }

                @Override
                public void onSwipeLeft() {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The head-office tag comes back only for main branches, matching what
                    // onBindViewHolder shows.
                    if (branchListModels.get(getAdapterPosition()).isMainBranch()) {
                        headOffice_TextView.setVisibility(View.VISIBLE);
                    }
                    deleteImage.setVisibility(View.GONE);
                }

                @Override
                public void onSwipeBottom() {
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to the gesture detector inherited from
                    // OnSwipeTouchListener, and its result is returned as the consumed flag.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
    }


    @Override
    public BranchListViewCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Stored in view1 before the ViewHolder is created so that its constructor can attach the
        // swipe listener.
        view1 = inflater.inflate(R.layout.branch_list_templet, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return (ViewHolder) viewHolder1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.branchNameTextView.setText(branchListModels.get(position).getBranchName());
        holder.branchAddressTextView.setText(branchListModels.get(position).getAddress());
        if (branchListModels.get(position).isMainBranch()) {
            holder.headOffice_TextView.setVisibility(View.VISIBLE);
        } else {
            holder.headOffice_TextView.setVisibility(View.GONE);
        }
        // A recycled row always starts with the delete icon hidden, so a swipe on one branch does
        // not carry over to another.
        holder.deleteImage.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return branchListModels.size();
    }


    /**
     * @param mcontext Current context of calling activity or fragment
     * @param model    to get model object the can be selected from the list
     * @category Dialog Box for Confirmation of BusinessBranch deletion
     */
    private AlertDialog confirmDeleteBranchAlertDialog(final Context mcontext, final BranchListModel model, final int position) {
        // Not cancelable, so the user must choose: Yes starts the deletion and No only closes the
        // dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext)
                .setTitle(R.string.confirm_delete).
                        setMessage(R.string.do_you_want_delete).
                        setCancelable(false).
                        setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                branchDeleteButtonOnClickEvent(model, position);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialog.show();
    }

    //branch delete Button event

    /**
     * @param model to identify perticular model object
     */
    private void branchDeleteButtonOnClickEvent(final BranchListModel model, int position) {
        // On success the index is looked up again by model, since the list may have changed while
        // the request ran; if the branch is gone, nothing is removed.
        BusinessServices.callServiceForBranchDeletion(model, mContext, new ICallBackInterface() {
            @Override
            public void iCallBack() {
                pos = branchListModels.indexOf(model);
                if (pos >= 0) {
                    BranchListViewCustomAdapter.this.iCallBack();
                }
            }
        });
    }

    /**
     * @category  ICallBack Listener to be trigerred when item is deleted
     */
    @Override
    public void iCallBack() {
        // Removes the entry at pos from the shared list, redraws every row, then tells the
        // fragment.
        branchListModels.remove(pos);
        notifyDataSetChanged();
        iCallBackInterface.iCallBack();
    }
}
