/*
 * Limits text typed into the report reason box to a weighted length, counting each character
 * matched by the pattern as two units and every other char as one. For each edit, filter weighs
 * the text that stays in dest and the incoming source, and returns source unchanged when the sum
 * fits. Otherwise it returns the longest prefix of source that still fits, or an empty string.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于限制举报理由输入的最大字符长度， 汉字占2个字符
 */
public class ReasonLengthFilter implements InputFilter {

    /**
     * Matches one character in U+4E00–U+9FA5, so other characters, including full-width
     * punctuation, weigh one unit.
     */
    private static Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");//匹配汉字
    private int maxLength;

    /**
     * maxLength is the budget in weighted units, not chars; ReportDialog passes 50.
     */
    public ReasonLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text in dest that this edit keeps: everything before dstart plus everything after dend,
        // so the replaced range [dstart, dend) is not counted.
        String keptStr = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int oldStringLength = keptStr.length();
        int oldCharLength = countChinese(keptStr); // 初始文本汉字个数
        oldStringLength += oldCharLength;
        int length = source.toString().length(); // 待插入字符原始长度
        int charLength = countChinese(source.toString()); // 待插入字符中汉字长度
        length += charLength;
        // Example with maxLength 50, kept text weighing 45 and source "ab汉字" (4 chars, 2 matched,
        // weight 6): 45 + 6 = 51 > 50, so the source is trimmed.
        if (length + oldStringLength > maxLength) {
            CharSequence result = "";
            // When the kept text already fills the budget, result stays empty and the whole
            // insertion is rejected.
            if (oldStringLength < maxLength) {
                int allowInputLength = 0;
                int allowCharLength = 0; // 允许输入的字符数
                int charLength2 = 0;
                // Grows the prefix one char at a time. In the example the prefixes "a", "ab" and
                // "ab汉" weigh 1, 2 and 4. "ab汉字" weighs 6, and 45 + 6 > 50, so the count steps
                // back to 3 and the loop ends.
                while (allowCharLength + oldStringLength < maxLength) {
                    allowInputLength++;
                    String tempStr = source.subSequence(0, allowInputLength).toString();
                    charLength2 = tempStr.length();
                    charLength2 += countChinese(tempStr);
                    allowCharLength = charLength2;
                    // Stepping back keeps the last prefix that fit; allowCharLength still holds
                    // the overflowing weight, so the loop condition fails and the loop exits.
                    if (oldStringLength + allowCharLength > maxLength) {
                        allowInputLength--;
                    }
                }
                // In the example this returns "ab汉"; toString drops any spans the source carried.
                result = allowInputLength == 0 ? "" : source.subSequence(0, allowInputLength).toString();
            }

            return result;
        }
        // Returning source as is accepts the whole edit.
        return source;
    }

    /**
     * Counts non-overlapping matches, so each matched char adds one extra unit to the weight.
     */
    public static int countChinese(String str) {
        int num = 0;
        Matcher m = CHINESE_PATTERN.matcher(str);
        while (m.find()) {
            num++;
        }
        return num;
    }
}
