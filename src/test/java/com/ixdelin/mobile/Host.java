/*
 * Test helper that sets a view as an activity's content and then forces one measure and layout
 * pass at a fixed 1080 by 4000 pixels, so adapters bind rows without a real window. recycler and
 * list wrap an adapter in a RecyclerView with a vertical LinearLayoutManager, or in a ListView,
 * and then call show.
 */
package com.ixdelin.mobile;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Hosts a list the way a screen does: in an AppCompatActivity, set as its content and laid out.
 */
public class Host {

    public static AppCompatActivity activity() {
        // Robolectric drives the activity through create, start and resume before returning it.
        return Robolectric.setupActivity(AppCompatActivity.class);
    }

    public static RecyclerView recycler(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        show(activity, recyclerView);
        return recyclerView;
    }

    public static ListView list(Activity activity, ListAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        show(activity, list);
        return list;
    }

    public static void show(Activity activity, View view) {
        activity.setContentView(view);
        // Measuring and laying out by hand makes the list create and bind its visible rows at
        // once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
