/*
 * Local SQLite storage for category records, built on Android's SQLiteOpenHelper and handed out as
 * one lazily created shared instance. onCreate builds two tables with the same four columns.
 * insertBusinessCategoryListData writes to one of them, while addContact, deleteAllContact and
 * getAllContacts write, clear and read the other. Rows are filled from CategoryModel getters on
 * the way in and turned back into CategoryModel objects on the way out.
 */
package com.solvavia.teltatra.businesslogic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvavia.teltatra.businessclasses.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "BonusDB";

    // Table names
    private static final String BUSINESS_CATEGORY_LIST_TABLE = "BusinessCategoryListTable";
    private static final String TABLE_CATEGORIES = "categories";

    // Column names
    private static final String KEY_ID = "ID";
    private static final String KEY_CATEGORY_NAME = "CategoryName";
    private static final String KEY_CATEGORY_ID = "CategoryID";
    private static final String KEY_CATETORY_PICTURE = "CategoryPicture";

    private static final String CREATE_TABLE_IF_NOT_EXISTS = "CREATE TABLE IF NOT EXISTS ";
    /**
     * IF NOT EXISTS lets this statement run again without error when the table is already there.
     */
    private final String CREATE_BUSINESS_CATEGORY_LIST = "CREATE TABLE IF NOT EXISTS " + BUSINESS_CATEGORY_LIST_TABLE
            + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CATEGORY_NAME + " TEXT," + KEY_CATEGORY_ID + " TEXT," + KEY_CATETORY_PICTURE + " TEXT" + ")";
    /**
     * The cached helper is created on the first getInstance call and reused by every later call.
     */
    private static DatabaseHandler databaseHandler;
    private static Context mContext;

    String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CATEGORIES + "("

            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CATEGORY_NAME + " TEXT," + KEY_CATEGORY_ID + " TEXT," + KEY_CATETORY_PICTURE + " TEXT" + ")";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    public static DatabaseHandler getInstance(Context context) {
        // The context argument is not used; the application context is always taken, so the cached
        // helper is tied to the application rather than to whoever calls this.
        mContext = ApplicationController.getInstance().getApplicationContext();

        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(mContext);
        }
        return databaseHandler;
    }

    /**
     * With the version at 1 this is never called. If the version is raised, it runs and does
     * nothing, so existing tables stay exactly as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * SQLiteOpenHelper calls this only when the database file is first created, and it builds both
     * tables there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Creating Table for Business Category
        db.execSQL(CREATE_BUSINESS_CATEGORY_LIST);
        // A plain CREATE TABLE works here only because onCreate runs just for a new database;
        // running it a second time would fail because the table already exists.
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /*******************Insertion of Business List data in Database Table***********************/
    public void insertBusinessCategoryListData(List<CategoryModel> businessCategoryList) {
        // ID is never put, so SQLite assigns each row its INTEGER PRIMARY KEY. An empty list
        // inserts nothing, and the same category passed twice becomes two rows. Unlike addContact,
        // this method leaves the database open.
        ContentValues values = null;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < businessCategoryList.size(); i++) {
            values = new ContentValues();
            values.put(KEY_CATEGORY_NAME, businessCategoryList.get(i).getCategoryName());
            values.put(KEY_CATEGORY_ID, businessCategoryList.get(i).getID());
            values.put(KEY_CATETORY_PICTURE, businessCategoryList.get(i).getCategoryPicture());
            sqLiteDatabase.insert(BUSINESS_CATEGORY_LIST_TABLE, null, values);
        }
    }


    // Adding new category
    public void addContact(CategoryModel contact) {
        // Each call opens the database, inserts one row and closes it again, so a run of calls
        // reopens the connection every time.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY_NAME, contact.getCategoryName());
        values.put(KEY_CATEGORY_ID, contact.getID());
        values.put(KEY_CATETORY_PICTURE, contact.getCategoryPicture());
        // Inserting Row
        db.insert(TABLE_CATEGORIES, null, values);
        db.close(); // Closing database connection
    }


    // delete all categories
    public void deleteAllContact() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every row but keeps the table, so addContact can insert straight afterwards.
        String countQuery = "DELETE FROM " + TABLE_CATEGORIES;
        db.execSQL(countQuery);
        db.close(); // Closing database connection

    }

    // Getting all categories
    public List<CategoryModel> getAllContacts() {
        List<CategoryModel> contactList = new ArrayList<CategoryModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CategoryModel contact = new CategoryModel();
                // Columns are read by position in CREATE order: ID, CategoryName, CategoryID,
                // CategoryPicture. Reordering the schema would mix fields up. A row key read as
                // "3" is parsed to 3.
                contact.setPrimaryKeyID(Integer.parseInt(cursor.getString(0)));
                contact.setCategoryName(cursor.getString(1));
                contact.setID(cursor.getString(2));
                contact.setCategoryPicture(cursor.getString(3));
                // Adding category to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // return category list
        return contactList;
    }
}
