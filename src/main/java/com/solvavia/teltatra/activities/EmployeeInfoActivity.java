/*
 * Empty activity; all its behaviour comes from AppCompatActivity.
 */
package com.solvavia.teltatra.activities;

import android.support.v7.app.AppCompatActivity;

public class EmployeeInfoActivity extends AppCompatActivity {





}
