/*
 * Single-method callback whose implementer gets the whole country list at once as an ArrayList of
 * CountryModel.
 */
package com.solvavia.teltatra.customermodule.interfaces;

import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;

/**
 * Callback delivering the country list.
 */
public interface ICallBackCountryListListener {
    void iCallBackCountryList(ArrayList<CountryModel> countryList);
}
