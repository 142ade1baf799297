/*
 * Callback handed the position of a clicked list item.
 */
package com.ixdelin.mobile.module.common.listener;

public interface ItemClickListener {
    void onItemClick(int position);
}
