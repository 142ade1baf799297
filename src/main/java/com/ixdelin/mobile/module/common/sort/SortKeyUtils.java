/*
 * Builds a sort key from text by replacing each Chinese character with its pinyin via pinyin4j.
 * Other characters are kept, so mixed text still gets one comparable string.
 */
package com.ixdelin.mobile.module.common.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SortKeyUtils {

    /**
     * Each Chinese character becomes its pinyin in upper case without tone; other characters stay
     * as they are. Null gives "".
     */
    public static String getSortKey(String text) {
        if (text == null) {
            return "";
        }
        // The format is rebuilt on every call and asks for upper case without tone marks, so a
        // character read zhōng gives "ZHONG".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder key = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for a character with no pinyin, such as a letter or digit. A
                // swallowed format exception also leaves it null, so the character itself is
                // appended. For a character with several readings, only the first is kept.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyin != null && pinyin.length > 0) {
                key.append(pinyin[0]);
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }
}
