/*
 * Checks that ContactAdapter orders contacts by the pinyin initial of their nickname, shows a
 * letter header only on the first row of each group, and marks blocked contacts. It also checks
 * that section letters map to row positions for a side index. Nicknames whose first character
 * gives no pinyin letter, empty ones included, fall under one '#' group placed ahead of the
 * letters.
 */
package com.ixdelin.mobile.module.circle;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.circle.adapter.ContactAdapter;
import com.ixdelin.mobile.module.circle.models.Relation;
import com.ixdelin.mobile.module.circle.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    /**
     * Only the follower's nickname and the blocked flag are set.
     */
    private static Relation relation(String nickname, boolean black) {
        User user = new User();
        user.setNickname(nickname);
        Relation relation = new Relation();
        relation.setFollowerUser(user);
        relation.setBlack(black);
        return relation;
    }

    private static ListView show(Relation... relations) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<Relation> list = new ArrayList<>(Arrays.asList(relations));
        return Host.list(activity, new ContactAdapter(activity, list));
    }

    private static String header(ListView list, int row) {
        TextView catalog = (TextView) list.getChildAt(row).findViewById(R.id.contactitem_catalog);
        // A hidden catalog view means the row continues the group above, which is reported as
        // null.
        return catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : null;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.contactitem_nick)).getText().toString();
    }

    @Test
    public void sortsByPinyinInitialWithHeadersBlockedMarkAndSideIndex() {
        ListView list = show(relation("王五", true), relation("李四", false), relation("lily", false),
                relation("1号", false), relation("张三", false));

        assertEquals(5, list.getChildCount());
        // Latin and Chinese initials share groups, so lily sits under L with 李四; within a letter,
        // these inputs keep their given order.
        String[] names = {"1号", "李四", "lily", "王五", "张三"};
        String[] headers = {"#", "L", null, "W", "Z"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(list, i));
            assertEquals(headers[i], header(list, i));
            // Only 王五, row 3, is blocked, so only its forbid mark is visible.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE,
                    list.getChildAt(i).findViewById(R.id.contactitem_forbid).getVisibility());
        }

        ContactAdapter adapter = (ContactAdapter) list.getAdapter();
        // Each section maps to the position of its first row: L at 1, W at 3.
        assertEquals(1, adapter.getPositionForSection('L'));
        assertEquals(3, adapter.getPositionForSection('W'));
        // A letter nobody starts with jumps to the top.
        assertEquals(0, adapter.getPositionForSection('Q'));
    }

    @Test
    public void contactsOutsideTheAlphabetShareOneHashHeader() {
        // Nothing of "★星星" converts to pinyin: it falls under "#" too.
        ListView list = show(relation("李四", false), relation("1号", false), relation("★星星", false),
                relation("2号", false));

        assertEquals("#", header(list, 0));
        assertNull(header(list, 1));
        assertNull(header(list, 2));
        assertEquals("L", header(list, 3));
    }

    @Test
    public void shortEmptyAndNonLetterNicknamesSortIntoOneHashGroupAheadOfTheLetters() {
        ListView list = show(relation("王五", false), relation("Amy", false), relation("3号", false),
                relation("", false), relation("陈晨", false), relation("雪", false), relation("赵云", false),
                relation("Zed", false));

        // The empty nickname joins 3号 in the '#' group.
        String[] names = {"3号", "", "Amy", "陈晨", "王五", "雪", "赵云", "Zed"};
        // 雪, a single character, still gets its own X header; Zed follows 赵云 under Z without one.
        String[] headers = {"#", null, "A", "C", "W", "X", "Z", null};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(list, i));
            assertEquals(headers[i], header(list, i));
        }
        // The "#" jump finds the first contact under that header, not only empty nicknames.
        assertEquals(0, ((ContactAdapter) list.getAdapter()).getPositionForSection('#'));
    }
}
