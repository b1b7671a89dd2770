/*
 * Dialog that shows a title and a message, with an OK button that dismisses it. The two
 * constructors that take arguments set the texts. The title and message survive recreation through
 * onSaveInstanceState and onCreate, since the system rebuilds the dialog with the empty
 * constructor.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

public class QuestionMarkFragment extends DialogFragment {

    private String title;
    private String message;
    private View rootView;

    /**
     * Shows the number as its decimal text, so 12 becomes the message 12. The context is not kept.
     */
    public QuestionMarkFragment(Context mContext, int messageNumber, String title) {
        this.message ="" + messageNumber;
        this.title = title;
    }
    public QuestionMarkFragment(Context mContext, String message, String title) {
        this.message =message;
        this.title = title;
    }

    /** The system rebuilds the dialog with this one; onCreate then takes the saved title and message. */
    public QuestionMarkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has saved state. A fresh one keeps the texts from its
        // constructor.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        if (rootView != null) {
            // A view kept from an earlier call is first detached from its old parent, since a view
            // can have only one parent. A new view is then inflated in its place.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            // The no-title feature is requested before inflation. An InflateException is caught,
            // which leaves rootView with whatever it held before.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            rootView = inflater.inflate(R.layout.question_mark_fragment_layout, container, false);
        } catch (InflateException ex) {
        }

        /**Getting ref of title textView*/
        TextView mTitle = (TextView)rootView.findViewById(R.id.quetion_mark_title);
        mTitle.setText(title);

        /**Getting ref of message textView*/
        TextView messageToShow = (TextView)rootView.findViewById(R.id.quetion_mark_message);
        messageToShow.setText(message);

        /**Getting ref of ok button */
        Button okButton = (Button)rootView.findViewById(R.id.quetion_mark_okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return rootView;
    }

    /**
     * Always returns false. It does not override any framework method.
     */
    public boolean onBackPressed() {
        return false;
    }

}
