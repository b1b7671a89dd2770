/*
 * Shows a title and a message in a dialog without a window title bar, and the OK button closes it;
 * the message comes in either as text or as an int turned into its decimal string.
 */
package com.solvavia.teltatra.register.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class QuestionMarkFragment extends DialogFragment{

    private final String message;
    private View rootView;
    private final String title;

    /**
     * The int becomes its decimal text, so 42 is shown as "42"; the context argument is not
     * stored.
     */
    public QuestionMarkFragment(Context mContext, int s,String title) {
        this.message = "" + s;
        this.title=title;
    }

    public QuestionMarkFragment(Context mContext, String s,String title) {
        this.message = s ;
        this.title=title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		/* detach the previously created view from its parent, if any */
        if (rootView != null) {
            // rootView outlives a single call, so a view still attached to an earlier parent is
            // detached first, because adding a view that already has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // The feature has to be requested before the dialog's content is set, which is why
            // this runs ahead of inflation; the layout's own title view takes the place of the
            // window title.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // attachToRoot is false because the dialog fragment attaches the returned view itself.
            rootView = inflater.inflate(R.layout.quetion_mark_fragment_layout, container, false);

        } catch (InflateException e) {
        }

        TextView mTitle=(TextView)rootView.findViewById(R.id.quetion_mark_title);
        mTitle.setText(title);

        TextView messageToShow = (TextView) rootView.findViewById(R.id.quetion_mark_message);


        messageToShow.setText(message);
        Button okButton = (Button) rootView.findViewById(R.id.quetion_mark_okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
