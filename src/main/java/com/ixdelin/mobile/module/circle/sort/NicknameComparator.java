/*
 * Orders Relation objects alphabetically by the first pinyin initial of the follower's nickname,
 * with nicknames that have no letter initial placed first.
 */
package com.ixdelin.mobile.module.circle.sort;

import android.text.TextUtils;

import com.ixdelin.mobile.module.circle.models.Relation;

import java.util.Comparator;

public class NicknameComparator implements Comparator {

    /**
     * Only the first initial is compared, so nicknames that share it compare as 0. For example,
     * "张三" gives "ZS" and the initial "Z", while "abc" passes through unchanged and becomes "A",
     * so "abc" sorts before "张三".
     */
    public int compare(Object o1, Object o2) {
        Relation relation1 = (Relation) o1;
        Relation relation2 = (Relation) o2;

        String initial1 = "#";
        String initial2 = "#";
        // Missing or empty nicknames take "#", as ContactAdapter shows them.
        if (relation1 != null && relation1.getFollowerUser() != null && relation1.getFollowerUser().getNickname() != null && relation1.getFollowerUser().getNickname().length() > 0) {
            String pinyin1 = PinyinUtil.toPinyinInitials(relation1.getFollowerUser().getNickname());
            if (pinyin1.length() > 0)
                initial1 = pinyin1.substring(0, 1).toUpperCase();
        }
        if (relation2 != null && relation2.getFollowerUser() != null && relation2.getFollowerUser().getNickname() != null && relation2.getFollowerUser().getNickname().length() > 0) {
            String pinyin2 = PinyinUtil.toPinyinInitials(relation2.getFollowerUser().getNickname());
            if (pinyin2.length() > 0)
                initial2 = pinyin2.substring(0, 1).toUpperCase();
        }

        if (!TextUtils.isEmpty(initial1) && !TextUtils.isEmpty(initial2)) {
            if ((initial1.charAt(0) >= 'A' && initial1.charAt(0) <= 'Z')) {
                if ((initial2.charAt(0) >= 'A' && initial2.charAt(0) <= 'Z')) {
                    // Both initials are single upper-case letters here, so compareTo returns their
                    // alphabetical distance; "A" against "C" gives -2.
                    return initial1.compareTo(initial2);
                } else {
                    return 1;
                }
            } else {
                // A non-letter initial sorts before a letter one; two non-letters are equal.
                return (initial2.charAt(0) >= 'A' && initial2.charAt(0) <= 'Z') ? -1 : 0;
            }
        } else {
            return 0;
        }
    }
}
