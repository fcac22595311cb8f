/*
 * Turns the first character of a pinyin string into an index label. An ASCII letter comes back
 * upper-cased, "1" yields "热门", and anything else yields "定位", including empty or null input.
 */
package com.norsavel.baichuanhui.business.consigner.home.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *  @describe 汉字拼音帮助类
 * </pre>
 */
public class PinyinUtils {

    /**
     * 获取拼音首字母
     *
     * @param pinyin 拼音
     * @return 大写首字母，"0"为定位，"1"为热门，其余为定位
     */
    public static String getFirstLetter(String pinyin) {
        if(TextUtils.isEmpty(pinyin)){
            return "定位";
        }
        String c = pinyin.substring(0, 1);
        String regex = "^[A-Za-z]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matchered = pattern.matcher(c);
        // The pattern is checked against one character only. So "beijing" gives "B", while a digit
        // other than "1", or "ü", falls through to the branches below.
        if (matchered.matches()) {
            //符合字符
            return c.toUpperCase();
        } else if("0".equals(c)){
            return "定位";
        }else if("1".equals(c)){
            return "热门";
        }else{
            return "定位";
        }
    }
}
