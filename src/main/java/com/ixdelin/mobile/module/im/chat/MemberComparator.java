/*
 * Orders members by the upper-cased sort key that SortKeyUtils derives from each nickname. Members
 * with no key (a null member, or a null or empty nickname) come first, then keys starting with any
 * character outside A to Z, then keys starting with A to Z in String order.
 */
package com.ixdelin.mobile.module.im.chat;

import android.text.TextUtils;

import com.ixdelin.mobile.module.common.sort.SortKeyUtils;
import com.ixdelin.mobile.module.im.models.Member;

import java.util.Comparator;

public class MemberComparator implements Comparator<Member> {

    public int compareMembers(Member contact1, Member contact2) {

        String key1 = "";
        String key2 = "";
        if (contact1 != null && contact1.getNickName() != null && contact1.getNickName().length() >= 1) {
            key1 = SortKeyUtils.getSortKey(contact1.getNickName()).toUpperCase();
        }
        if (contact2 != null && contact2.getNickName() != null && contact2.getNickName().length() >= 1) {
            key2 = SortKeyUtils.getSortKey(contact2.getNickName()).toUpperCase();
        }
        if (TextUtils.isEmpty(key1) && TextUtils.isEmpty(key2)) {
            return 0;
        }
        if (TextUtils.isEmpty(key1)) {
            return -1;
        }
        if(TextUtils.isEmpty(key2)){
            return 1;
        }
        // Two keys that both start outside A to Z compare as equal, whatever follows. Example: an
        // empty key, #X and BOB sort in that order, and ANN precedes BOB.
        char initial1 = key1.charAt(0);
        char initial2 = key2.charAt(0);
        if(initial1 >= 'A' && initial1 <= 'Z'){
            if(initial2 >= 'A' && initial2 <= 'Z'){
                return key1.compareTo(key2);
            }
            else{
                return 1;
            }
        }
        else{
            if(initial2 >= 'A' && initial2 <= 'Z'){
                return -1;
            }
            return 0;
        }
    }

    @Override
    public int compare(Member contact1, Member contact2) {
        return compareMembers(contact1, contact2);
    }
}
