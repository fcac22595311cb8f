package com.norsavel.baichuanhui.common.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * String checks and conversions used by the forms.
 */
public class XStringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for null, "" or blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True for an 11-digit mainland mobile number. */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Joins the entries with commas: ["a","b"] gives "a,b"; null or empty gives "". */
    public static String switchListToArrayString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Splits a region name into its name and its one-character unit, as the pickers show them:
     * "广东省" gives ("广东", "省"). Empty input gives ("", "").
     */
    public static void subAddress(String address, SubAddressCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (isEmpty(address)) {
            callBack.getSubAddress("", "");
            return;
        }
        String name = address.trim();
        if (name.length() == 1) {
            callBack.getSubAddress(name, "");
            return;
        }
        callBack.getSubAddress(name.substring(0, name.length() - 1), name.substring(name.length() - 1));
    }

    public interface SubAddressCallBack {
        void getSubAddress(String address, String unit);
    }
}
