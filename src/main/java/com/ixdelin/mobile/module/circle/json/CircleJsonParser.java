/*
 * Turns server JSON responses for the circle feature into Circle and Comment models. Each method
 * parses the text with org.json to reach keyed sections, hands each section's JSON text to Gson
 * for typed deserialization, and then sorts the attached lists with the shared comparators below.
 * Every method catches all exceptions and returns null, so a missing key or malformed input yields
 * null rather than a partial result.
 */
package com.ixdelin.mobile.module.circle.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.circle.models.Circle;
import com.ixdelin.mobile.module.circle.models.Comment;
import com.ixdelin.mobile.module.circle.models.Zan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class CircleJsonParser {

    /**
     * Expects an object with a "results" array of circles plus "comments" and "zans" objects that
     * map a circle's objectId to its comment and zan arrays. Both maps must be present even when
     * empty, because getJSONObject throws when either is missing and the whole result becomes
     * null.
     */
    public static ArrayList<Circle> parseCircles(String json) {
        Gson gson = new GsonBuilder().create();
        ArrayList<Circle> circles = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            Type circleType = new TypeToken<ArrayList<Circle>>() {
            }.getType();

            // getString on an array value returns its JSON text, which Gson then reads as a typed
            // list.
            circles = gson.fromJson(jsonObject.getString("results"), circleType);

            Type commentType = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            Type zanType = new TypeToken<ArrayList<Zan>>() {
            }.getType();

            // A circle whose objectId has no entry in a map never has that list set. Lists that
            // are found are sorted oldest first, so comments created at 300, 100 and 200 end up as
            // 100, 200, 300.
            for (int i = 0; i < circles.size(); i++) {
                if (jsonObject.getJSONObject("comments")
                        .has(circles.get(i).getObjectId())) {
                    circles.get(i)
                            .setComments(
                                    gson.fromJson(
                                            jsonObject
                                                    .getJSONObject("comments")
                                                    .getString(
                                                            circles.get(i)
                                                                    .getObjectId()),
                                            commentType));
                    Collections.sort(circles.get(i).getComments(),
                            commentAscComparator);
                }
                if (jsonObject.getJSONObject("zans").has(
                        circles.get(i).getObjectId())) {
                    circles.get(i)
                            .setZans(gson.fromJson(
                                            jsonObject.getJSONObject("zans")
                                                    .getString(
                                                            circles.get(i)
                                                                    .getObjectId()),
                                            zanType));
                    Collections.sort(circles.get(i).getZans(), zanAscComparator);
                }
            }
        } catch (Exception e) {
            circles = null;
        }

        return circles;
    }

    /**
     * Expects a "results" array of comments and a "shuoMap" object keyed by each comment's shuoId.
     * The map must exist, and comments whose shuoId is absent keep their circleContent untouched.
     */
    public static ArrayList<Comment> parseComments(String jsonString) {
        Gson gson = new GsonBuilder().create();
        ArrayList<Comment> comments = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Type type = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            comments = gson.fromJson(jsonObject.getString("results"), type);
            // If "results" is JSON null, Gson returns null, size() throws, and the method returns
            // null.
            for (int i = 0; i < comments.size(); i++) {
                if (jsonObject.getJSONObject("shuoMap").has(
                        comments.get(i).getShuoId())) {
                    JSONObject shuo = jsonObject.getJSONObject("shuoMap")
                            .getJSONObject(comments.get(i).getShuoId());
                    // The summary prefers the post's text. A post without text but with a
                    // non-empty "share" gets one fixed label, and any other post gets the second
                    // fixed label.
                    if (!TextUtils.isEmpty(shuo.optString("content"))) {
                        comments.get(i).setCircleContent(
                                shuo.getString("content"));
                    } else if (!TextUtils.isEmpty(shuo.optString("share"))) {
                        comments.get(i)
                                .setCircleContent("\uff3b\u5206\u4eab\u94fe\u63a5\uff3d");
                    } else {
                        comments.get(i)
                                .setCircleContent("\uff3b\u56fe\u7247\uff3d");
                    }
                }
            }
            // Sorting runs only after every summary is set and leaves the list newest first,
            // unlike the oldest-first lists attached to circles.
            Collections.sort(comments, commentDescComparator);
        } catch (Exception e) {
            comments = null;
        }
        return comments;
    }

    /**
     * Newest createdAt first; equal createdAt compares as 0.
     */
    private static Comparator commentDescComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            // The comparators are raw and cast both arguments, so sorting a list of any other type
            // throws ClassCastException; inside the parse methods that ends in a null result.
            Comment comment1 = (Comment) o1;
            Comment comment2 = (Comment) o2;

            if (comment1.getCreatedAt() > comment2.getCreatedAt()) {
                return -1;
            } else if (comment1.getCreatedAt() < comment2.getCreatedAt()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Oldest createdAt first; equal createdAt compares as 0.
     */
    private static Comparator commentAscComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Comment comment1 = (Comment) o1;
            Comment comment2 = (Comment) o2;

            if (comment1.getCreatedAt() > comment2.getCreatedAt()) {
                return 1;
            } else if (comment1.getCreatedAt() < comment2.getCreatedAt()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Oldest createdAt first; equal createdAt compares as 0.
     */
    private static Comparator zanAscComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            Zan zan1 = (Zan) o1;
            Zan zan2 = (Zan) o2;

            if (zan1.getCreatedAt() > zan2.getCreatedAt()) {
                return 1;
            } else if (zan1.getCreatedAt() < zan2.getCreatedAt()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Expects "results" to hold a "shuo" object with "comments" and "zans" arrays beside it. All
     * three are required, and a null comment or zan list makes the sort throw, so the method
     * returns null.
     */
    public static Circle parseCircle(String jsonString) {
        Gson gson = new GsonBuilder().create();
        Circle circle = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Type circleType = new TypeToken<Circle>() {
            }.getType();
            circle = gson.fromJson(jsonObject.getJSONObject("results").getString(
                    "shuo"), circleType);

            Type commentType = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            Type zanType = new TypeToken<ArrayList<Zan>>() {
            }.getType();
            circle.setComments(gson.fromJson(jsonObject.getJSONObject("results")
                            .getString("comments"), commentType)
            );
            // Comments and zans are each sorted oldest first, the same order that parseCircles
            // gives.
            Collections.sort(circle.getComments(), commentAscComparator);
            circle.setZans(gson.fromJson(jsonObject.getJSONObject("results")
                    .getString("zans"), zanType));
            Collections.sort(circle.getZans(), zanAscComparator);
        } catch (Exception e) {
            circle = null;
        }
        return circle;
    }
}
