/*
 * Single-method callback that receives a clicked item's position.
 */
package com.ixdelin.mobile.module.common.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
