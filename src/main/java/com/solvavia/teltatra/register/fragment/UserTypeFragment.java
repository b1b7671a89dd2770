/*
 * Offers two registration paths, customer or business. Each button replaces the content of the
 * activity's frame container with the matching form, and passes on the RegisterActivity this
 * fragment was built with. Both transactions are added to the back stack, so pressing back returns
 * to this choice.
 */
package com.solvavia.teltatra.register.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.activities.RegisterActivity;

@SuppressLint("ValidFragment")
public class UserTypeFragment extends Fragment {
    /**
     * Stays null when the no-argument constructor is used, and the forms then receive null.
     */
    private RegisterActivity registerActivity;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one has
     * to exist next to the one that takes the activity.
     */
    public UserTypeFragment() {
        super();
    }

    public UserTypeFragment(RegisterActivity registerActivity) {
        super();
        this.registerActivity = registerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v  = inflater.inflate(R.layout.fragment_user_type, container, false);

        TextView registerBtn1 = (TextView) v.findViewById(R.id.button1);
        registerBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerRegisterFragment customerRegisterFragment = new CustomerRegisterFragment(registerActivity);
                // The tag lets later code find the form with findFragmentByTag, and
                // addToBackStack(null) keeps this screen reachable with back.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, customerRegisterFragment, "customerRegisterFragmentTag").addToBackStack(null).commit();
            }
        });

        TextView registerBtn2 = (TextView) v.findViewById(R.id.button2);
        registerBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the first button, but opens the business form under its own tag.
                BusinessRegisterFragment businessCustomerRegisterFragment = new BusinessRegisterFragment(registerActivity);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, businessCustomerRegisterFragment, "businessRegisterFragmentTag").addToBackStack(null).commit();
            }
        });

        return v;
    }
}
