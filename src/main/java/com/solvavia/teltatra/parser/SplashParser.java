/*
 * Turns server JSON replies into lists of CategoryModel objects. Both methods compare the
 * top-level Status with "Success" ignoring case, walk the Response array, and copy the top-level
 * Message and Status into every model along with the fields of each category. A JSONException is
 * caught and printed, so callers get a list back: it may be empty or may hold only the items read
 * before the failure.
 */
package com.solvavia.teltatra.parser;

import com.solvavia.teltatra.businessclasses.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashParser {

    /**
     * Reads CategoryName, ID and CategoryPicture straight from each Response element. A
     * non-success Status yields an empty list, and no model carries the server's Message.
     */
    public List<CategoryModel> parseBusinessCategoryList(JSONObject mainJson) {
        List<CategoryModel> businessCategoryModelList = new ArrayList<>();
        String status;
        try {
            status = mainJson.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray responseMessageArray = mainJson.getJSONArray("Response");
                for (int i = 0; i < responseMessageArray.length(); i++) {
                    JSONObject responseMessageJobject = responseMessageArray.getJSONObject(i);

                    CategoryModel businessCategoryModel = new CategoryModel();
                    businessCategoryModel.setMessage(mainJson.getString("Message"));
                    businessCategoryModel.setStatus(mainJson.getString("Status"));
                    businessCategoryModel.setCategoryName(responseMessageJobject.getString("CategoryName"));
                    businessCategoryModel.setID(responseMessageJobject.getString("ID"));
                    businessCategoryModel.setCategoryPicture(responseMessageJobject.getString("CategoryPicture"));
                    businessCategoryModelList.add(businessCategoryModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businessCategoryModelList;
    }

    /**
     * Expects each Response element to wrap its fields in an "output" object and needs a
     * ResourcePath object beside Response. Unlike the method above, a non-success reply gives a
     * single model holding only Message and Status.
     */
    public ArrayList<CategoryModel> parserCategoryList(JSONObject mainJson) {
        ArrayList<CategoryModel> categoryList = new ArrayList<>();
        try {
            String status = mainJson.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray responseMessageArray = mainJson.getJSONArray("Response");
                // Read once before the loop because the same icons path prefixes every picture. If
                // it is absent, the exception skips the loop and the list stays empty.
                JSONObject resourcePathJsonObject  = mainJson.getJSONObject("ResourcePath");

                for (int i = 0; i < responseMessageArray.length(); i++) {
                    JSONObject outPutJsonObject = responseMessageArray.getJSONObject(i).getJSONObject("output");

                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setMessage(mainJson.getString("Message"));
                    categoryModel.setStatus(mainJson.getString("Status"));
                    categoryModel.setCategoryName(outPutJsonObject.getString("CategoryName"));
                    // With CategoryIconsPath "icons", ID "7" and CategoryPicture "a.png", the
                    // picture set below becomes "icons/7/a.png". The ID is read a second time for
                    // that path.
                    categoryModel.setID(outPutJsonObject.getString("ID"));
                    // Picture URL: <icons path>/<category id>/<picture name>
                    categoryModel.setCategoryPicture(resourcePathJsonObject.getString("CategoryIconsPath")+"/"+outPutJsonObject.getString("ID")+"/"+outPutJsonObject.getString("CategoryPicture"));
                    categoryList.add(categoryModel);
                }
            } else {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setMessage(mainJson.getString("Message"));
                categoryModel.setStatus(mainJson.getString("Status"));
                categoryList.add(categoryModel);
            }

        } catch (JSONException e) {
            // On a parse error partway through the array, the models already added stay in the
            // returned list.
            e.printStackTrace();
        }
        return categoryList;
    }
}
