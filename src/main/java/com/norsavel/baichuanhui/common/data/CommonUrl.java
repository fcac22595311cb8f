/*
 * Builds the app's server addresses by joining fixed base prefixes with path strings. The static
 * constants are fixed when the class loads. The nested Consigner group holds full addresses for
 * web pages and API calls. DeliceryUrl holds bare relative paths with no base. The instance fields
 * are built each time a CommonUrl is constructed, and each one reads the current token through
 * CommonData.getToken() at that moment. Because of this, an instance keeps the token that was
 * stored when it was made, and a new instance is needed to pick up a changed token.
 */
package com.norsavel.baichuanhui.common.data;

/**
 * common模块url
 */

public class CommonUrl {
    public static final String none = "";
    /**
     * BASE_URL and WEB_URL end in "/", so every path below is added without a leading slash. For
     * example, "Auth/login" gives BASE_URL + "Auth/login".
     */
    public static final String BASE_URL = "http://www.freight-app.example/api/";
    public static final String WEB_URL = "http://www.freight-app.example/web/";
    public static final String USER_WEB_URL = WEB_URL + "user/";
    public static final String TRUNKLINE_WEB_URL = WEB_URL + "trunkline/";
    public static final String CITYMATCH_WEB_URL = WEB_URL + "citymatch/";

    /**
     * The three share-page addresses end in "?param=", so the caller adds the parameter value.
     * They differ only in their directory: trunkline/, user/ or citymatch/.
     */
    public static final String ORDER_DETAIL_SPECIAL = TRUNKLINE_WEB_URL + "sharek_page.html?param=";
    public static final String ORDER_DETAIL = USER_WEB_URL + "sharek_page.html?param=";
    public static final String ORDER_DETAIL_CITY = CITYMATCH_WEB_URL + "sharek_page.html?param=";

    public static final String IMAGE_URL = "http://www.freight-app.example/";

    /**
     * Path case varies between entries ("Auth/" and "auth/", "User/" and "user/"). Each string is
     * sent exactly as written, so keep the case unchanged when editing.
     */
    public static final String AUTH_LOGIN = BASE_URL + "Auth/login";

    /**
     * This constant resolves to the "user/alias" path.
     */
    public static final String UNlOGIN = BASE_URL + "user/alias";

    public static final String AUTH_REG = BASE_URL + "auth/reg";

    public static final String AUTH_GETBACKPWD = BASE_URL + "Auth/getBackPwd";

    public static final String COMMON_SENDMSG = BASE_URL + "common/sendMsg";

    public static final String COMMON_GETIMGCODE = BASE_URL + "common/getImgCode";

    public static final String USER_PHONE = BASE_URL + "User/phone";

    public static final String USER_PASSWORD = BASE_URL + "User/password";

    public static final String USER_INDEX = BASE_URL + "User/index";

    public static final String COMMON_UPLOADIMG = BASE_URL + "common/uploadImg";

    public static final String COMMON_UPLOADVIDEO = BASE_URL + "common/uploadVideo";

    public static final String USER_GETINFO = BASE_URL + "User/getInfo";

    public static final String Home_vip = BASE_URL + "Home/vip";

    public static final String USER_UPDATE = BASE_URL + "User/update";

    /**
     * This path uses lowercase "user/", unlike most of the "User/" entries around it.
     */
    public static final String AVATER_UPDATE = BASE_URL + "user/updateAvatar";

    public static final String User_address = BASE_URL + "User/address";

    public static final String User_editAddress = BASE_URL + "User/editAddress";

    public static final String User_setDefaultAddress = BASE_URL + "User/setDefaultAddress";

    public static final String User_deleteAddresss = BASE_URL + "User/deleteAddress";

    public static final String User_getOneAddress = BASE_URL + "User/getOneAddress";

    public static final String COMMON_GETVERSION = BASE_URL + "common/getVersion";

    public static final String COMMON_AGREEMENT = BASE_URL + "common/agreement";

    public static final String USER_DELETEMSG = BASE_URL + "User/deleteMsg";

    /**
     * The web-page entries end in "?token=" so the caller adds the token. The exceptions are
     * ABOUT_PLAT_SINGLE, which expects a type value, and ABOUT_PLAT, which takes no query.
     */
    public static final class Consigner {

        /**
         * web 页面
         */
        public static final String NEWS_DETAIL = USER_WEB_URL + "news_detail.html?token=";//资讯详情
        public static final String MY_EVALUATION = USER_WEB_URL + "mepingjia.html?token=";//我的评价 分析
        public static final String EVALUATION_DETIAL = USER_WEB_URL + "pingjia.html?token=";//我的评价 详情
        public static final String PINGGU_REPORT = USER_WEB_URL + "pinggu_report.html?token=";//评估报告

        public static final String MY_ATTENTION = USER_WEB_URL + "meguanzhu.html?token=";// 我关注的

        public static final String PINGJIA_DETAIL = USER_WEB_URL + "pingjia_detail.html?token=";//评价 详情

        public static final String SYS_MSG = USER_WEB_URL + "xiaoxi.html?token=";//系统消息里的详情

        public static final String TODAY_ORDER = USER_WEB_URL + "today_order.html?token=";//订单中的详情

        public static final String ORDER_DETAIL = USER_WEB_URL + "order_detail.html?token=";//首页中的订单中的详情

        public static final String WULIU_COMPANY = USER_WEB_URL + "wuliucompany.html?token=";//物流公司信息 里的 物流公司 h5页面

        public static final String USER_WULIU_COMPANY = USER_WEB_URL + "user_wuliucompany.html?token=";//物流公司信息 里的 物流公司 h5页面

        public static final String ABOUT_PLAT_SINGLE = USER_WEB_URL + "single.html?type=";

        public static final String DATA_ANALYSIS = USER_WEB_URL + "datafenxi.html?token=";

        /**
         * This address has no query string, so adding a token here would join it straight onto
         * ".html".
         */
        public static final String ABOUT_PLAT = USER_WEB_URL + "aboutplat.html";

        /**
         * API 接口
         */
        public static final String HOME_INDEX = BASE_URL + "home/index";
        public static final String HOME_GETTRUNKQUOTE = BASE_URL + "home/getTrunkQuote";
        public static final String HOME_GETCITYQUOTE = BASE_URL + "home/getCityQuote";
        public static final String SPELL_INDEX = BASE_URL + "Spell/index";
        /**
         * The spell detail, delete, list and edit calls sit under "User/", while only SPELL_INDEX
         * uses "Spell/".
         */
        public static final String SPELL_DETAIL = BASE_URL + "User/spellDetail";
        public static final String SPELL_DELETESPELL = BASE_URL + "User/deleteSpell";
        public static final String USER_SPELL = BASE_URL + "User/spell";
        public static final String USER_EDITSPELL = BASE_URL + "User/editSpell";


        public static final String NEWS_INDEX = BASE_URL + "news/index";

        public static final String ORDER_GETGOODSTYPE = BASE_URL + "order/getGoodsType";
        public static final String ORDER_GETALGORITHM = BASE_URL + "order/getAlgorithm";
        public static final String ORDER_ORDER = BASE_URL + "order/order";
        public static final String USER_SPELLS = BASE_URL + "User/spells";

        public static final String USER_TEMPLATE = BASE_URL + "User/template"; //获取模版
        public static final String ORDER_OTHERCOMPANY = BASE_URL + "order/otherCompany";//其他物流评估
        public static final String ORDER_ORDERCOMPANY = BASE_URL + "order/orderCompany";//下单评估
        public static final String ORDER_GETCARS = BASE_URL + "order/getCars";//车型
        public static final String USER_DELETETEMP = BASE_URL + "User/deleteTemp";//删除模版
        public static final String USER_GETTEMP = BASE_URL + "User/getTemp";//获取模版


    }

    /**
     * These are relative paths with no host, so a caller must put BASE_URL or another base in
     * front of them before sending a request.
     */
    public static final class DeliceryUrl {

        public static final String Logistics_Release = "Logistics/Release";

        public static final String Logistics_Logistics = "Logistics/Logistics";

        public static final String Logistics_Postlogistisc = "Logistics/Postlogistisc";

        public static final String Logistics_myoffer = "Logistics/myoffer";

        public static final String Pay_createOrder = "Pay/createOrder";

        public static final String Pay_alipay = "Pay/alipay";

        /**
         * This one path starts with lowercase "pay/", while the other payment paths use "Pay/".
         */
        public static final String Pay_wechatpay = "pay/wechatPay";

        public static final String Pay_getOrder = "Pay/getOrder";

        public static final String Logistics_editoffer = "Logistics/editoffer";

        public static final String Logistics_deloffer = "Logistics/deloffer";

        public static final String Logistics_posteditoffer = "Logistics/posteditoffer";

        public static final String User_memberPrice = "User/memberPrice";

        public static final String User_update = "User/update";

        public static final String User_index = "User/index";

    }

    /**
     * Field initialisers run on each construction and call getToken() then. If no token is stored
     * and getToken() returns null, Java string joining writes the text "null" into the address.
     * For example, a stored token "abc" gives WEB_URL + "trunkline/meguanzhu.html?token=abc".
     */
    public String noneWeb = WEB_URL + "none.html?token=" + CommonData.getToken();
    /**
     * The literal "trunkline/" gives the same prefix as TRUNKLINE_WEB_URL.
     */
    public String meguanzhu = WEB_URL + "trunkline/meguanzhu.html?token=" + CommonData.getToken();
    /**
     * The see and del addresses point to the same page and differ only in the "from" value.
     */
    public String xiaoxi_see = WEB_URL + "trunkline/xiaoxi.html?token=" + CommonData.getToken() + "&from=see";
    public String xiaoxi_del = WEB_URL + "trunkline/xiaoxi.html?token=" + CommonData.getToken() + "&from=del";
    public String datafenxi = WEB_URL + "trunkline/datafenxi.html?token=" + CommonData.getToken();
    public String mepingjia = WEB_URL + "trunkline/mepingjia.html?token=" + CommonData.getToken();
    public String pingjia = WEB_URL + "trunkline/pingjia.html?token=" + CommonData.getToken();
    public String pingjia_detial = WEB_URL + "trunkline/pingjia_detial.html?token=" + CommonData.getToken();
    public String aboutplat = WEB_URL + "trunkline/aboutplat.html?token=" + CommonData.getToken();
    /**
     * This address ends in "&type=", so the caller adds the type value to the finished string.
     * today_order_tab works the same way.
     */
    public String today_order = WEB_URL + "trunkline/today_order.html?token=" + CommonData.getToken() + "&type=";
    public String pay_record = WEB_URL + "trunkline/pay_record.html?token=" + CommonData.getToken();
    /**
     * This address ends in "&oid=", so the order id is added after the token.
     */
    public String fapiao_apply = WEB_URL + "trunkline/fapiao_apply.html?token=" + CommonData.getToken()+"&oid=";
    public String pinggu_report = WEB_URL + "trunkline/pinggu_report.html?token=" + CommonData.getToken();
    /**
     * The address ends in "&cid=", so the company id goes last. The fromxiadan value before it is
     * sent exactly as written.
     */
    public String wuliucompany = WEB_URL + "trunkline/wuliucompany.html?token=" + CommonData.getToken()+"&fromxiadan=fasle&cid=";
    public String user_wuliucompany = WEB_URL + "trunkline/user_wuliucompany.html?token=" + CommonData.getToken()+"&fromxiadan=fasle&cid=";
    public String today_order_tab =WEB_URL + "trunkline/today_order_tab.html?token=" + CommonData.getToken()+ "&type=";
    /**
     * This address has no trailing parameter, so it is used as built.
     */
    public String order_detail = WEB_URL + "trunkline/order_detail.html?token=" + CommonData.getToken();


    /**
     * The fields with a "c" prefix repeat the trunkline set under "citymatch/", with the same
     * query parts and the same token read at construction.
     */
    public String cmeguanzhu = WEB_URL + "citymatch/meguanzhu.html?token=" + CommonData.getToken();
    public String cxiaoxi_see = WEB_URL + "citymatch/xiaoxi.html?token=" + CommonData.getToken() + "&from=see";
    public String cxiaoxi_del = WEB_URL + "citymatch/xiaoxi.html?token=" + CommonData.getToken() + "&from=del";
    public String cdatafenxi = WEB_URL + "citymatch/datafenxi.html?token=" + CommonData.getToken();
    public String cmepingjia = WEB_URL + "citymatch/mepingjia.html?token=" + CommonData.getToken();
    public String cpingjia = WEB_URL + "citymatch/pingjia.html?token=" + CommonData.getToken();
    public String cpingjia_detial = WEB_URL + "citymatch/pingjia_detial.html?token=" + CommonData.getToken();
    public String caboutplat = WEB_URL + "citymatch/aboutplat.html?token=" + CommonData.getToken();
    public String ctoday_order = WEB_URL + "citymatch/today_order.html?token=" + CommonData.getToken() + "&type=";
    public String ctoday_order_tab = WEB_URL + "citymatch/today_order_tab.html?token=" + CommonData.getToken() + "&type=";
    public String cpay_record = WEB_URL + "citymatch/pay_record.html?token=" + CommonData.getToken();
    public String cfapiao_apply = WEB_URL + "citymatch/fapiao_apply.html?token=" + CommonData.getToken()+"&oid=";
    public String cpinggu_report = WEB_URL + "citymatch/pinggu_report.html?token=" + CommonData.getToken();
    public String cwuliucompany = WEB_URL + "citymatch/wuliucompany.html?token=" + CommonData.getToken()+"&fromxiadan=fasle&cid=";
    public String cuser_wuliucompany = WEB_URL + "citymatch/user_wuliucompany.html?token=" + CommonData.getToken()+"&fromxiadan=fasle&cid=";
    /**
     * Like order_detail, this address has no trailing parameter.
     */
    public String corder_detail = WEB_URL + "citymatch/order_detail.html?token=" + CommonData.getToken();

}
