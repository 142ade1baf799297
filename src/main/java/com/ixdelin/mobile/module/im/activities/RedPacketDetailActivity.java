package com.ixdelin.mobile.module.im.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The red packet detail screen, started with the "redPacketId" extra. The screen itself lies
 * outside this code; this is the target that the chat adapter starts.
 */
public class RedPacketDetailActivity extends AppCompatActivity {
}
