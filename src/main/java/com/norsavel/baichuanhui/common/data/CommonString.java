/*
 * Shared string constants: keys for stored app settings, notification names, user-role codes, two
 * user-facing error texts, and a nested group of numeric codes for delivery lists, pricing and
 * reviews. The key constants are read and written through AppSetting, and CommonData reads the
 * login-related ones. The nested codes are short numeric strings that repeat between groups.
 */
package com.norsavel.baichuanhui.common.data;

/**
 * 此处声明的通用数据要从 Sp中获取 免得每次都重新赋值
 *
 */
public class CommonString {

    /**
     * CommonData reads USER_INFO, USER_IS_LOGIN and USER_TOKEN through AppSetting, so renaming one
     * of these values loses access to entries already stored under the old key.
     */
    public static final String USER_INFO = "USER_INFO";
    public static final String USER_IS_LOGIN = "USER_IS_LOGIN";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String USER_CURRENT_CITY = "USER_CURRENT_CITY";
    public static final String USER_CURRENT_PROVINCE = "USER_CURRENT_PROVINCE";
    public static final String USER_CURRENT_AREA = "USER_CURRENT_AREA";

    public static final String REGISTERTATION_ID = "REGISTERTATION_ID";//极光ID
    public static final String TYPE_USER = "TYPE_USER";//寄件方 还是 承运方
    public static final String TYPE_DELICERY = "";//物流方
    public static final String TYPE_CONSIGNER = "1";//寄件方
    public static final String TYPE_CITY = "2";//市内物流
    public static final String TYPE_SPECIAL = "3";//企业物流
    public static final String VIP_STATE = "VIP_STATE";//vip状态
    public static final String IS_SPECIAL_OFFER = "IS_SPECIAL_OFFER";//是否开通专线物流报价
    /**
     * The stored key is "STATUS_COUPON", the reverse of the constant's name, so code must go
     * through this constant and not spell the key from the name.
     */
    public static final String COUPON_STATUS = "STATUS_COUPON"; //当前是否有可用优惠券
    public static final String REASON = "REASON";//错误原因 自动登出或其他

    public static final String NOTIFY_COMMON = "NOTIFY_COMMON";//通用
    public static final String NOTIFY_ORDER = "NOTIFY_ORDER";//自己的 订单
    public static final String NOTIFY_JIEDAN_ORDER = "NOTIFY_JIEDAN_ORDER";//物流方砍价
    public static final String NOTIFY_MY_PIC = "NOTIFY_MY_PIC";//渠道 是否有变化
    public static final String EVALUATE_NOTIFY = "EVALUATE_NOTIFY";//评价是否
    public static final String COUPON_NOTIFY = "COUPON_NOTIFY";//优惠券改变

    /**
     * The text ends on the words for "error number" and holds no number itself, so the code is
     * added after it.
     */
    public static final String ERROR_TIP = "服务器出了些问题，我们正在努力修复，错误编号";

    public static final String ERROR_TIP_DETIAL = "服务器返回的json格式不是约定好的格式";

    public static final String IS_NOT_FIRST_INTO_APP = "IS_NOT_FIRST_INTO_APP";

    public static final String SHOW_XIADAN = "SHOW_XIADAN";//显示下单


    /**
     * Values repeat across these groups (for example "2" is TEJIA, GET_LIST_SONGHUO and
     * DELETE_LIST_TIHUO), so a code only has meaning next to the constants of its own group.
     */
    public static final class DELICERYSTRING {
        public static final String GET_LIST_TIHUO = "1";//提货
        public static final String GET_LIST_SONGHUO = "2";//送货
        public static final String GET_LIST_GANXIAN = "3";//干线

        public static final String SEND_LIST_TIHUO = "1";//提货
        public static final String SEND_LIST_SONGHUO = "2";//送货
        public static final String SEND_LIST_GANXIAN = "3";//干线

        /**
         * The delete codes are numbered differently from the get, send and sendnew codes: pick-up
         * is "2", delivery "3" and trunk line "1". They cannot be swapped for the GET_ or SEND_
         * constants.
         */
        public static final String DELETE_LIST_TIHUO = "2";//提货
        public static final String DELETE_LIST_SONGHUO = "3";//送货
        public static final String DELETE_LIST_GANXIAN = "1";//干线

        public static final String SENDNEW_LIST_TIHUO = "1";//提货
        public static final String SENDNEW_LIST_SONGHUO = "2";//送货
        public static final String SENDNEW_LIST_GANXIAN = "3";//干线

        public static final String TEJIA = "2";//特价 竞价和  特价 否则抢单 竞价和 抢单
        public static final String PUJIA = "1";//普通线路 提货 送货  普价和 特价
        public static final String KEFU = "KEFU";

        /**
         * The two review codes reuse "1" and "2", the same values as PUJIA and TEJIA, so check the
         * group before comparing.
         */
        public static final String COMMENT_ZHUANXIAN = "1";//专线评价
        public static final String COMMENT_CHENGPEI = "2";//承配评价
    }

}
