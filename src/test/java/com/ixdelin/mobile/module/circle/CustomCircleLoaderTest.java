/*
 * Checks that CustomCircleLoader reads the custom circles bundled with the app through an
 * activity's context.
 */
package com.ixdelin.mobile.module.circle;

import android.support.v7.app.AppCompatActivity;

import com.ixdelin.mobile.module.circle.json.CustomCircleLoader;
import com.ixdelin.mobile.module.circle.models.CustomCircleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomCircleLoaderTest {

    @Test
    public void loadsTheBundledCustomCircles() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        ArrayList<CustomCircleItem> circles = CustomCircleLoader.loadCustomCircles(activity);

        // Three bundled entries: the first has id "1" and name 美食, and the third is named 摄影.
        assertEquals(3, circles.size());
        assertEquals("1", circles.get(0).getId());
        assertEquals("美食", circles.get(0).getName());
        assertEquals("摄影", circles.get(2).getName());
    }
}
