package com.ixdelin.mobile.module.account.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Voucher detail screen, started by VoucherAdapter with the MemberVoucher under the "voucher"
 * extra. The screen itself lies outside this code.
 */
public class VoucherDetailActivity extends AppCompatActivity {
}
