/*
 * Loads the bundled list of custom circles from a raw JSON resource, reading its "customCircles"
 * array with Gson.
 */
package com.ixdelin.mobile.module.circle.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.circle.R;
import com.ixdelin.mobile.module.circle.models.CustomCircleItem;
import com.ixdelin.mobile.module.common.utils.StreamUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public class CustomCircleLoader {

	public static ArrayList<CustomCircleItem> loadCustomCircles(Context context) {
		String json = StreamUtils.inputStreamToString(context.getResources().openRawResource(
				R.raw.custom));
		ArrayList<CustomCircleItem> customCircles = null;
		try {
			JSONObject object = new JSONObject(json);
			Gson gson = new Gson();
			Type customCirclesType = new TypeToken<Collection<CustomCircleItem>>() {
			}.getType();
			// The assignment relies on Gson building an ArrayList for a Collection type.
			customCircles = gson.fromJson(object.getString("customCircles"),
					customCirclesType);

		} catch (Exception e) {
		}
		// Stays null when the resource text is not valid JSON or lacks "customCircles", since the
		// exception is swallowed, so callers must handle a null list.
		return customCircles;
	}
}
