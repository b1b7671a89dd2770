/*
 * Callbacks the registration services use to return results: one overload per result shape (a
 * single LoginMaster, a list of them, a country list), plus one for failures.
 */
package com.solvavia.teltatra.register.interfaces;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;
import java.util.List;

public interface LoginResponseListener {

    public LoginMaster onSuccessfulResponse(LoginMaster loginMaster);

    public void onSuccessfulResponse(List<LoginMaster> inviteeList);

    List<CountryModel> onSuccessfulResponse(ArrayList<CountryModel> response);

    LoginMaster onFailResponse(LoginMaster loginModel);
}
