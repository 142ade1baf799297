/*
 * Robolectric test of ReserveStatusUtil.getStatusText, checking the text for statuses 0, 1 and 2
 * and an empty string for status 3.
 */
package com.ixdelin.mobile.module.reverse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.reverse.reservelist.ReserveStatusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReserveStatusUtilTest {

    @Test
    public void statusesGiveTheirTextAndOthersNothing() {
        Activity activity = Host.activity();
        assertEquals("不可取消", ReserveStatusUtil.getStatusText(activity, 0, 30, 0, 0));
        assertEquals("可取消", ReserveStatusUtil.getStatusText(activity, 1, 30, 0, 0));
        // With status 2 the text carries the 30 minutes passed as the third argument.
        assertEquals("提前30分钟可改期", ReserveStatusUtil.getStatusText(activity, 2, 30, 1, 0));
        assertEquals("", ReserveStatusUtil.getStatusText(activity, 3, 30, 0, 0));
    }
}
