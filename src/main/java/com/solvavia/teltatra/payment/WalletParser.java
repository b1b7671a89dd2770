/*
 * Reads a wallet balance reply into one MoneyModel. On Success it takes Amount and CurrencyCode
 * from the "output" object of each Response element; otherwise it stores only the Message.
 */
package com.solvavia.teltatra.payment;

import com.solvavia.teltatra.customermodule.models.MoneyModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletParser {
    public MoneyModel parseUseLoadCredit(JSONObject mainObject) {
        MoneyModel isoMoneyCurrencyCodeModel = new MoneyModel();
        try {
            String status = mainObject.getString("Status");
            String message = mainObject.getString("Message");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray responseMessageArray = mainObject.getJSONArray("Response");
                // Every pass writes to the same model, so with several elements the last one's
                // amount and currency win. An empty array leaves status and message unset even on
                // success.
                for (int i = 0; i < responseMessageArray.length(); i++) {
                    JSONObject mainJson = responseMessageArray.getJSONObject(i);
                    JSONObject objectJson = mainJson.getJSONObject("output");
                    isoMoneyCurrencyCodeModel.setStatus(status);
                    isoMoneyCurrencyCodeModel.setMessage(message);
                    isoMoneyCurrencyCodeModel.setAmount(objectJson.getString("Amount"));
                    isoMoneyCurrencyCodeModel.setCurrencyAbrrevation(objectJson.getString("CurrencyCode"));
                }
            } else {
                // This branch sets only the message; the method never sets status here.
                isoMoneyCurrencyCodeModel.setMessage(message);
            }
        } catch (JSONException e) {
            // A missing field returns the model with whatever was set before the exception.
            e.printStackTrace();
        }
        return isoMoneyCurrencyCodeModel;
    }
}
