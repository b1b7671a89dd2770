/*
 * Binds customer reviews into rows from review_list_templet, each showing a logo, a display name,
 * a possibly shortened review and a five-star rating. The constructor supplies the list and a
 * fragment manager. onBindViewHolder reads each model through getItem, and for long reviews it
 * opens a QuestionMarkFragment dialog on that manager holding the full text. Views are looked up
 * once per holder and refilled on every bind, so each bind resets what a recycled row still
 * carries.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.businessclasses.fragments.QuestionMarkFragment;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomerReviewsListAdapter extends RecyclerView.Adapter<CustomerReviewsListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Fragment manager on which the full-review dialog is shown when a long review is tapped.
     */
    private FragmentManager mActivity;
    private List<CustomerReviewsModel> customerReviewsList;
    /**
     * This and viewHolder only keep the most recently created row; each onCreateViewHolder call
     * overwrites them and nothing else in the adapter reads them.
     */
    View itemView;

    RecyclerView.ViewHolder viewHolder;


    public CustomerReviewsListAdapter() {
        super();
    }

    /**
     * The list is kept by reference, so later changes to it show up through getItemCount and
     * getItem.
     */
    public CustomerReviewsListAdapter(Context context,
                                      ArrayList<CustomerReviewsModel> customerList, FragmentManager activity) {
        this.mContext = context;
        this.mActivity = activity;
        this.customerReviewsList = customerList;
    }

    @Override
    public CustomerReviewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(mContext).inflate(R.layout.review_list_templet, parent, false);

        viewHolder = new CustomerReviewsListAdapter.ViewHolder(itemView);

        // The cast is needed because the field is typed as the base RecyclerView.ViewHolder.
        return (CustomerReviewsListAdapter.ViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(final CustomerReviewsListAdapter.ViewHolder holder, int position) {
        CustomerReviewsModel model = getItem(position);

        // Only a verified image (flag 1) is loaded. Any other value first cancels a pending
        // Picasso load for this ImageView, so an earlier row's image cannot land on the recycled
        // view, and then shows the placeholder.
        if (model.getIsImageVerified() == 1) {
            Picasso.with(mContext)
                    .load(model.getBusinessLogoImagePath())
                    .into(holder.userLogo);
        } else {
            Picasso.with(mContext).cancelRequest(holder.userLogo);
            holder.userLogo.setImageResource(R.mipmap.empty_picture_logo);
        }
        // Uses the nickname unless it is empty or the literal text null, in which case the first
        // name is shown.
        holder.reviewTitleTextView.setText(!model.getNickName().equalsIgnoreCase("null") && !model.getNickName().equalsIgnoreCase("") ? model.getNickName() : model.getFirstName());

        holder.reviewMessage.setText(model.getReview());
        String review = model.getReview();
        holder.reviewMessage.setText(review);

        // Reviews over 60 characters show their first 55 plus the read-more markup, rendered as
        // HTML. For example, a 75-character review shows characters 0 to 54, while a 58-character
        // one is shown whole.
        if (review.length() > 60) {
            String testNew = review.substring(0, 55);
            holder.reviewMessage.setText(Html.fromHtml(testNew + CommonMethods.getReadMore(mContext)));
            holder.reviewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext,review,model.getFirstName());
                    questionMarkFragment.show(mActivity, "Bonus");
                }
            });

        } else {
            // Clearing the listener keeps a recycled row from opening the dialog of a long review
            // it used to show.
            holder.reviewMessage.setOnClickListener(null);
        }

        CommonMethods commonMethods = new CommonMethods(mContext);
        commonMethods.starsRating(model.getRating(), holder.mStar1, holder.mStar2, holder.mStar3, holder.mStar4,
                holder.mStar5);
    }


    @Override
    public int getItemCount() {
        return customerReviewsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView reviewTitleTextView, reviewMessage;

        ImageView userLogo, mStar1, mStar2, mStar3, mStar4, mStar5;

        public ViewHolder(View v) {

            super(v);

            reviewTitleTextView = (TextView) v.findViewById(R.id.reviewList_review_Title);
            reviewMessage = (TextView) v.findViewById(R.id.reviewList_message);
            userLogo = (ImageView) v.findViewById(R.id.reviewList_businessicon);

            mStar1 = (ImageView) v.findViewById(R.id.reviewList_star1);
            mStar2 = (ImageView) v.findViewById(R.id.reviewList_star2);
            mStar3 = (ImageView) v.findViewById(R.id.reviewList_star3);
            mStar4 = (ImageView) v.findViewById(R.id.reviewList_star4);
            mStar5 = (ImageView) v.findViewById(R.id.reviewList_star5);
        }
    }

    public CustomerReviewsModel getItem(int position) {
        return customerReviewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the one at position, which matches position unless
        // an earlier element compares equal.
        return customerReviewsList.indexOf(getItem(position));
    }
}
