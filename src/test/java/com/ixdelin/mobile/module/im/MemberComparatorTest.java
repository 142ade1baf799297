/*
 * Sorts members by nickname with MemberComparator and checks the order. Null and empty names come
 * first, then names starting with a digit or symbol, then the rest by letter or pinyin.
 */
package com.ixdelin.mobile.module.im;

import com.ixdelin.mobile.module.im.chat.MemberComparator;
import com.ixdelin.mobile.module.im.models.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberComparatorTest {

    @Test
    public void membersSortNoKeyThenNonLettersThenPinyin() {
        List<Member> members = new ArrayList<>();
        for (String name : Arrays.asList("张三", "Bob", "1号", null, "李四", "#群", "")) {
            Member member = new Member();
            member.setNickName(name);
            members.add(member);
        }
        Collections.sort(members, new MemberComparator());
        List<String> names = new ArrayList<>();
        for (Member member : members) {
            names.add(member.getNickName());
        }
        // The sort is stable, so keys that compare equal keep their order.
        assertEquals(Arrays.asList(null, "", "1号", "#群", "Bob", "李四", "张三"), names);
    }
}
