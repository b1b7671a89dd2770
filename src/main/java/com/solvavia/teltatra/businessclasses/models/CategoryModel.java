/*
 * A mutable record for one category: its name, picture reference, String id, an int key, and the
 * message and status strings that come with it. Setters store values without checks.
 */
package com.solvavia.teltatra.businessclasses.models;

public class CategoryModel {

    private String categoryName;
    private String categoryPicture;
    private String id;
    private String message;
    /**
     * An int, unlike the String id that getID reads, so it defaults to 0 until setPrimaryKeyID is
     * called.
     */
    private int primaryKeyID;
    private String status;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPicture() {
        return categoryPicture;
    }

    public void setCategoryPicture(String categoryPicture) {
        this.categoryPicture = categoryPicture;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrimaryKeyID(int primaryKeyID) {
        this.primaryKeyID = primaryKeyID;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
