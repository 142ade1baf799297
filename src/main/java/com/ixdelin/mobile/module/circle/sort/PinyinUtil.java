/*
 * Builds a string of upper-case pinyin initials from text with pinyin4j, which the nickname
 * comparator uses as a sort key.
 */
package com.ixdelin.mobile.module.circle.sort;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * 将字符串中的非 ASCII 字符转化为大写拼音首字母,ASCII 字符不变；
     * 空字符串返回 "#"，遇到无法转换的字符时返回已转换的部分
     */
    public static String toPinyinInitials(String inputString) {
        // Returned as-is when every character converts; on a conversion failure the characters
        // converted so far are returned, or "#" when none were.
        String output = "";

        if (TextUtils.isEmpty(inputString)) {
            return "#";
        }

        char[] input = inputString.toCharArray();
        // Upper case without tone marks yields bare readings such as "ZHANG", whose first
        // character is the initial.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {

            for (char curchar : input) {
                // Characters above U+0080 go through pinyin4j and contribute the first letter of
                // their first reading. Every other character is appended unchanged, so lower-case
                // ASCII stays lower case.
                if (curchar > '\u0080') {

                    // If pinyin4j returns null or no readings for a character, indexing readings
                    // throws, and the catch below ends the loop with the prefix built so far.
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += readings[0].charAt(0);

                } else
                    output += Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {

        } catch (Exception e) {
        }

        return output.isEmpty() ? "#" : output;

    }
}
