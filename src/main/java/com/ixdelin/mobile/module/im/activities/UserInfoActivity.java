package com.ixdelin.mobile.module.im.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The user info screen, started with the "member" extra (a Member), or from the circle module by
 * the "ixdelin.action.goto" intent with the "member_gson" extra. The screen itself lies outside
 * this code; this is the target that those callers start.
 */
public class UserInfoActivity extends AppCompatActivity {
}
