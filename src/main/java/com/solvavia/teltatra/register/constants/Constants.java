/*
 * Shared string constants for user types, time zone IDs and country IDs. Only USER_TYPE_BUSER is
 * used in the registration code shown.
 */
package com.solvavia.teltatra.register.constants;

/**
 * class to hold the constants value
 */

public class Constants {
    public static final  String USER_TYPE_CUSTOMER="customer";
    public static  String USER_TYPE_BUSER="bUser";
    public static final String TIME_ZONE_C="Asia/Calcutta";
    public static final String TIME_ZONE_K="Asia/Kolkata";
    public static final String COUNTRY_ID_INDIA = "105";
    public static final String COUNTRY_ID_DUBAI = "2";
}
