/*
 * Declares an empty class with no fields or methods.
 */
package com.solvavia.teltatra.customermodule.models;

public class NotificationModelList {
}
