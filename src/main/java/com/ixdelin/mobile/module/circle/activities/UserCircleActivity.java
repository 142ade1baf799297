package com.ixdelin.mobile.module.circle.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * A user's circle posts. Started by CommentAdapter with the user as
 * "intent_key_user". Its screen lies outside this code.
 */
public class UserCircleActivity extends AppCompatActivity {
}
