/*
 * Drives CommentAdapter inside Robolectric activities to check how each comment row is worded and
 * where tapping a name leads. The signed-in user comes from the 'userId' entry of the 'account'
 * shared preferences, which show writes before building the list. Follow relations are registered
 * through MLHermes's relation manager before rows are tapped. A tap either starts an activity,
 * read back from the activity's shadow, or shows a toast. The outcome depends on the signed-in
 * user, the relation, the tapped user's id and the circle owner passed to the adapter.
 */
package com.ixdelin.mobile.module.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.circle.activities.UserCircleActivity;
import com.ixdelin.mobile.module.circle.activities.UserDetailActivity;
import com.ixdelin.mobile.module.circle.adapter.CommentAdapter;
import com.ixdelin.mobile.module.circle.models.Comment;
import com.ixdelin.mobile.module.circle.models.User;
import com.maxleap.social.MLHermes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentAdapterTest {

    /**
     * HOST is set as the host user of every comment that comment() builds.
     */
    private static final User ME = user("me", "我");
    private static final User ANN = user("u1", "安");
    private static final User BOB = user("u2", "宝");
    private static final User HOST = user("h", "主");

    /**
     * The true nickname is the nickname plus 本名, so a test can tell which of the two names reaches
     * an intent.
     */
    private static User user(String id, String nickname) {
        User user = new User();
        user.setId(id);
        user.setNickname(nickname);
        user.setTrueNickName(nickname + "本名");
        return user;
    }

    private static Comment comment(User author, User toUser, String content) {
        Comment comment = new Comment();
        comment.setUser(author);
        comment.setToUser(toUser);
        comment.setHostUser(HOST);
        comment.setContent(content);
        return comment;
    }

    /** Signs signedIn in (or out, for null) and shows the comments in the activity. */
    private static TextView[] show(Activity activity, String signedIn, User owner, Comment... comments) {
        // commit writes synchronously, so the adapter sees the signed-in user as soon as it is
        // built; a null userId stands for being signed out.
        activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("userId", signedIn).commit();
        ArrayList<Comment> list = new ArrayList<>(Arrays.asList(comments));
        ListView listView = Host.list(activity, new CommentAdapter(activity, list, owner));
        TextView[] rows = new TextView[comments.length];
        // One row per comment is read from the list's children, so every comment must be laid out
        // as a child.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (TextView) listView.getChildAt(i).findViewById(R.id.circle_comment_item_text);
        }
        return rows;
    }

    /** Taps the start of the row's text, where the author's name is. */
    private static void tap(TextView row) {
        // Touching at the text's padding edge, one pixel down, lands on the first character of the
        // first line.
        float x = row.getTotalPaddingLeft();
        float y = row.getTotalPaddingTop() + 1;
        // A down and then an up at the same point make a click on whatever link lies there.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity, or null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowAuthorAndReplyTargetWhoseNamesOpenProfiles() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TextView[] rows = show(activity, "me", null, comment(ME, null, "你好"),
                comment(ANN, BOB, "好的"), comment(BOB, HOST, "谢谢"));

        // A comment with no reply target shows the author and then the content; a reply shows the
        // author, 回复 and the target.
        assertEquals("我: 你好", rows[0].getText().toString());
        assertEquals("安 回复 宝: 好的", rows[1].getText().toString());
        // A reply to the post's host reads as a plain comment.
        assertEquals("宝: 谢谢", rows[2].getText().toString());

        // Tapping one's own name opens one's own circle, with the User carried under
        // intent_key_user.
        tap(rows[0]);
        Intent own = started(activity);
        assertEquals(UserCircleActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("me", ((User) own.getSerializableExtra("intent_key_user")).getId());

        // The reply target's link covers just its name. With no relation, the IM module's user
        // info screen is asked for.
        Spanned reply = (Spanned) rows[1].getText();
        // In "安 回复 宝: 好的" the target 宝 sits at index 5, so its span runs from 5 to 6.
        ClickableSpan[] target = reply.getSpans(5, 5, ClickableSpan.class);
        assertEquals(5, reply.getSpanStart(target[0]));
        assertEquals(6, reply.getSpanEnd(target[0]));
        target[0].onClick(rows[1]);
        Intent im = started(activity);
        assertEquals("ixdelin.action.goto", im.getAction());
        // The member JSON carries the target's id and true nickname, not the displayed nickname.
        JSONObject member = new JSONObject(im.getStringExtra("member_gson"));
        assertEquals("u2", member.getString("id"));
        assertEquals("宝本名", member.getString("nickName"));
        // Resolving the implicit intent shows which activity is registered for that action.
        ResolveInfo info = activity.getPackageManager().resolveActivity(im, 0);
        assertEquals("com.ixdelin.mobile.module.im.activities.UserInfoActivity", info.activityInfo.name);
    }

    @Test
    public void relationLookupOpensCircleAndFailuresToast() {
        // Only the me → u1 relation is registered here.
        MLHermes.getRelationManager().addRelation("me", "u1");
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TextView[] rows = show(activity, "me", null, comment(ANN, null, "甲"), comment(user("", "无"), null, "乙"));

        tap(rows[0]);
        Intent intent = started(activity);
        assertEquals(UserCircleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u1", ((User) intent.getSerializableExtra("intent_key_user")).getId());

        // A user with an empty id cannot be looked up, so nothing starts and a toast explains why.
        tap(rows[1]);
        assertNull(started(activity));
        assertEquals("无法查看该用户的资料", ShadowToast.getTextOfLatestToast());

        // Signed out, the social service cannot answer.
        AppCompatActivity signedOut = Robolectric.setupActivity(AppCompatActivity.class);
        tap(show(signedOut, null, null, comment(ANN, null, "甲"))[0]);
        assertNull(started(signedOut));
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inAnotherUsersCircleTheOwnerOpensDetailAndOthersTheirCircle() {
        // Relations to both the commenter and the circle's owner.
        MLHermes.getRelationManager().addRelation("me", "u1");
        MLHermes.getRelationManager().addRelation("me", "h");
        UserCircleActivity activity = Robolectric.setupActivity(UserCircleActivity.class);
        // HOST is passed as the owner of the circle being shown.
        TextView[] rows = show(activity, "me", HOST, comment(HOST, null, "甲"), comment(ANN, null, "乙"));

        // The owner's name opens the detail screen, while any other related user's name opens that
        // user's circle.
        tap(rows[0]);
        assertEquals(UserDetailActivity.class.getName(), started(activity).getComponent().getClassName());
        tap(rows[1]);
        assertEquals(UserCircleActivity.class.getName(), started(activity).getComponent().getClassName());

        // In one's own circle, one's own name leads nowhere.
        UserCircleActivity own = Robolectric.setupActivity(UserCircleActivity.class);
        tap(show(own, "me", ME, comment(ME, null, "丙"))[0]);
        assertNull(started(own));
    }
}
