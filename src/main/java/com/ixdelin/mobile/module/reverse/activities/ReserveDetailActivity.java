package com.ixdelin.mobile.module.reverse.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Detail of one reservation, started by ReserveAdapter with "id", "mallId" and "reserveItem" (the
 * item as JSON). Its screen lies outside this code.
 */
public class ReserveDetailActivity extends AppCompatActivity {
}
