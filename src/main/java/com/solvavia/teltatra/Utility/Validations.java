package com.solvavia.teltatra.Utility;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validations {

    /**
     * check the sequence if it is valid email or not
     */
    public static boolean isValidEmail(String emailid) {
        boolean status = false;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if (!emailid.equalsIgnoreCase("")) {

            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher matcher = pattern.matcher(emailid);
            status = matcher.matches();
        }
        return status;
    }

    /**
     * check that the password is not empty and is longer than six characters
     */
    public static boolean isValidPassword(String inputPassword) {
        return !(inputPassword.equalsIgnoreCase("")) && inputPassword.length() > 6;
    }


    /**
     * vailidate name with null value and blank string
     */
    public boolean isValidName(String name) {
        return !(name.trim().equalsIgnoreCase("null")) && !(name.trim().equalsIgnoreCase(""));
    }

    /**
     * vailidate Mobile number or Phone number to contain digits only
     */
    public boolean isValidNumber(String mobileNumber) {
        boolean status = false;
        if (mobileNumber.trim() == null)
            status = false;
        else {
            String NUMBER_PATTERN = "[0-9]+";
            Pattern pattern = Pattern.compile(NUMBER_PATTERN);
            Matcher matcher = pattern.matcher(mobileNumber);
            status = matcher.matches();
        }
        return status;
    }

    /**
     * vailidate URL; "null" and blank values are accepted
     */
    public boolean isValidURL(String url) {
        return (!(url.equalsIgnoreCase("null")) && !(url.equalsIgnoreCase("")) ? Patterns.WEB_URL.matcher(url).matches() : true);
    }

    /**
     * vailidate CB Pin
     */
    public boolean isValidCBPin(String cbPin) {
        return (cbPin.trim().length() == 4 ? isValidCharacterNumber(cbPin) : false);
    }


    /**
     * check the sequence contains only letters, digits, '_', '.', ',' or spaces
     */
    public boolean isValidCharacterNumber(String sequence) {
        boolean status = true;
        if (sequence.trim().equalsIgnoreCase("") || sequence.trim().equals(null))
            status = false;
        else {
            String CHARACTOR_NUMBER_PATTERN = "^[a-zA-Z0-9_., ]*$";
            Pattern pattern = Pattern.compile(CHARACTOR_NUMBER_PATTERN);
            Matcher matcher = pattern.matcher(sequence);
            status = matcher.matches();
        }
        return status;
    }

    /**
     * vailidate Tel phone Number
     */
    public boolean isValidTelephoneNumber(String sequence) {
        boolean status = true;
        if (sequence.trim().equalsIgnoreCase(""))
            status = false;
        else {
            String TELEPHONE_NUMBER_PATTERN = "^[+]?[0-9]{6,15}$";
            Pattern pattern = Pattern.compile(TELEPHONE_NUMBER_PATTERN);
            Matcher matcher = pattern.matcher(sequence);
            status = matcher.matches();
        }
        return status;
    }


    /**
     * This function is used for the date Comparison
     *
     * @param pattern    e.g. dd-MM-yyyy
     * @return true if firstDate is before or equal to the secondDate otherwise it will return false
     */
    public boolean checkLargerDate(String firstDate, String secondDate, String pattern) {
        SimpleDateFormat dfDate = new SimpleDateFormat(pattern);
        boolean b = false;
        try {
            if (dfDate.parse(firstDate).before(dfDate.parse(secondDate)) || dfDate.parse(firstDate).equals(dfDate.parse(secondDate))) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }
}
