/*
 * Two kinds of input rules are each installed on an EditText as a single anonymous InputFilter.
 * One caps the digits before and after a decimal point; the other drops text containing characters
 * in the emoji ranges and can also cap length. containsEmoji is the test the emoji filter runs on
 * each inserted chunk. In both filters, returning null keeps the proposed text, returning "" drops
 * it, and any other value replaces it. setFilters swaps out whatever filter array the field had
 * before.
 */
package com.norsavel.baichuanhui.common.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextFilter {
    // 检查字符串是否包含emoji字符
    public static boolean containsEmoji(String source) {

        int len = source.length();

        boolean isEmoji = false;

        for (int i = 0; i < len; i++) {

            char hs = source.charAt(i);

            // A high surrogate is combined with the next char into one code point. For example,
            // 0xD83D then 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which falls in the
            // checked range and returns true.
            if (0xd800 <= hs && hs <= 0xdbff) {

                // A high surrogate in the last position has no partner and is skipped.
                if (i + 1 < len) {

                    char ls = source.charAt(i + 1);

                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;

                    if (0x1d000 <= uc && uc <= 0x1f77f) {

                        return true;

                    }

                }

            } else {

                // non surrogate

                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {

                    return true;

                } else if (0x2B05 <= hs && hs <= 0x2b07) {

                    return true;

                } else if (0x2934 <= hs && hs <= 0x2935) {

                    return true;

                } else if (0x3297 <= hs && hs <= 0x3299) {

                    return true;

                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030

                        || hs == 0x2b55 || hs == 0x2b1c

                        || hs == 0x2b1b || hs == 0x2b50 || hs == 0x231a) {

                    return true;

                }

                // Besides the listed chars, any other char followed by 0x20e3 also returns true,
                // so a digit paired with it counts. The bounds check keeps charAt(i + 1) inside
                // the string.
                if (!isEmoji && source.length() > 1 && i < source.length() - 1) {

                    char ls = source.charAt(i + 1);

                    if (ls == 0x20e3) {

                        return true;

                    }

                }

            }

        }

        // Reached only when no char matched, so an empty string gives false.
        return isEmoji;

    }

    /**

     * @param editText    控件

     * @param headMaxSize 整数部分最多输入位数，小数点不算

     * @param footMaxSize 小数部分最多输入位数，小数点不算

     */

    public static void setDecimalFilter(final EditText editText, final int headMaxSize, final int footMaxSize) {

        // Example with headMaxSize 3 and footMaxSize 2: in "123" a fourth digit is dropped but "."
        // is accepted, and in "1.23" a digit typed after the point is dropped.
        InputFilter[] filters =
                {
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // A lone "." typed into an empty field is replaced by "0.".
                                if (source.toString().equals(".") && dest.toString().length() == 0) {
                                    return "0.";
                                }

                                // 如果字符串中已经存在.
                                if (dest.toString().contains(".")) {

                                    // 查找到.的下标
                                    int index = dest.toString().indexOf(".");
                                    // 截取从.到现在位置是子字符串
                                    String mlength = dest.subSequence(index, dest.length()).toString();

                                    // 小数部分的长度
                                    int flength = mlength.length() - 1;

                                    // 删除的内容包含.且小数部分不为空时，保留被删除的内容
                                    if (source.toString().equals("") && index >= dstart && index < dend && mlength.length() > 1) {
                                        // A deletion that removes the point while digits follow it
                                        // is refused by putting the deleted text back. For
                                        // example, deleting "." from "12.5" returns "." and the
                                        // field stays "12.5".
                                        return dest.subSequence(dstart, dend);
                                    }

                                    // 如果长度比最大限制长度大了的话就不能输入，小数部分
                                    if (flength >= footMaxSize) {
                                        // 光标的位置dstat，大于.所在的位置，
                                        if (dstart > index) {
                                            // Only edits after the point are blocked once the
                                            // fraction is full; edits at or before it fall through
                                            // to the integer check.
                                            return "";
                                        }
                                    }

                                    // 如果输入的整数部分的长度超出了最大限制
                                    String headString = dest.subSequence(0, index).toString();
                                    int headLength = headString.length();

                                    if (headLength >= headMaxSize) {
                                        if (dstart <= index) {
                                            // Insertions at or before the point are dropped once
                                            // the integer part is full. Returning "" for a
                                            // deletion still removes the range, so backspace keeps
                                            // working.
                                            return "";
                                        }
                                    }

                                }

                                else {
                                    // 如果长度已经超出限定长度
                                    int mlength = dest.length();
                                    // 整数部分已达到最大位数
                                    if (mlength >= headMaxSize) {
                                        // 如果输入的是.
                                        if (source.toString().equals(".")) {
                                            // With no point yet and the integer part full, only
                                            // "." gets through, so the user can move on to
                                            // decimals.
                                            return ".";
                                        } else {
                                            return "";
                                        }
                                    }
                                }
                                return null;
                            }

                        }};

        editText.setFilters(filters);

    }

    /**
     * 设置EditText过滤表情：有表情不允许输入；无表情有长度限制
     *
     * @param editText
     */
    public static void setEmojiFilter(final EditText editText, final int maxLength) {
        InputFilter[] filters = {new InputFilter() {   //给edittext设置一个过滤器
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    /*如果该字符匹配过滤规则则返回空串给edittext（也就是不让输入），
                    否则返回null给edittext(就是允许输入)
                    source:即将输入的字符串
                    start: 正在输入字符在source字符串的开始位置，一次输入多个字符（如复制，自动联想）
                    end: 正在输入字符在source字符串的结束位置，一次输入多个字符
                    dest:输入框中已有的内容
                    dstart: 目标字符串开始位置,0开始
                    dend:目标字符串结束位置*/
                String res = source.toString();
                // The whole source is tested, so a paste with one emoji anywhere in it is dropped
                // entirely.
                if (containsEmoji(res)) {
                    return "";
                }
                // A negative maxLength, as the one-argument overload passes, turns the cap off.
                // Only the existing length is compared: for example, with maxLength 5 and 4 chars
                // present, a 10-char paste is accepted whole.
                if (maxLength >= 0) {
                    int inputLength = dest.toString().length();
                    if (inputLength >= maxLength) {
                        return "";
                    }
                }
                return null;
            }
        }};
        editText.setFilters(filters);
    }

    /**
     * 设置EditText过滤表情
     *
     * @param editText
     */
    public static void setEmojiFilter(final EditText editText) {
        setEmojiFilter(editText,-1);
    }
}
