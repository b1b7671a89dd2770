/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvavia.teltatra.businessclasses.dialogs;

public class Dialogs
{
}
