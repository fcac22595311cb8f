/*
 * Exposes native actions to web pages loaded in a WebView, so a page's scripts can open native
 * screens, share an order, dial a number or start AMap driving navigation. Most page-opening
 * methods choose a URL by the user type kept in AppSetting under "TYPE_USER" and start a
 * WebViewActivity with it. Navigation runs in steps: startNavigation stores the address parts in
 * fields through checkNaviData, then two asynchronous geocode searches resolve the start and end
 * points. Each search callback calls startMapNavi, which opens the route page only once both
 * points are set. The address fields, the coordinate fields and type are shared across these
 * steps, so a new navigation call replaces the state of an earlier one.
 */
package com.norsavel.baichuanhui.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.home.PicsShowActivity;
import com.norsavel.baichuanhui.business.consigner.specials.order.SpecialsOrderCityActivity;
import com.norsavel.baichuanhui.business.consigner.specials.order.SpecialsOrderSpecialActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.share.ShareUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * WebView 与 JS 交互的接口，包含跳转高德地图导航
 */
public class JavaInterface {
    private static final String TAG = "JavaInterface";
    /**
     * The host screen. app_back and the two share methods cast it to AppCompatActivity, so those
     * calls need an activity host; the dialog and finish helpers first check for BaseActivity and
     * do nothing for other hosts.
     */
    private Context mContext;
    /**
     * Address parts of the current navigation request. checkNaviData sets them with null replaced
     * by "", the search methods build geocode queries from them and startMapNavi builds the place
     * names shown on the route page.
     */
    private String startProvince = "";
    private String startCity = ""; // 起始点城市；
    private String startArea = ""; // 起始点区名称；
    private String endProvince = "";
    private String endCity = ""; // 目的地城市；
    private String endArea = ""; // 目的地区域名称；
    private String startAddress = "";
    private String endAddress = "";
    /**
     * Set by startNavigation and read again in startMapNavi after the asynchronous searches
     * return.
     */
    private String type;// 为 1 时按省份地理编码，否则按城市
    /**
     * Read once in the constructor, so a later change to "TYPE_USER" does not reach the methods
     * that use this field; shareUrl and app_input read the setting again on each call instead.
     */
    private String userType;

    /**
     * Geocoded coordinates of the two ends. They are null until a search callback fills them, and
     * checkNaviData clears both at the start of each navigation request.
     */
    private LatLonPoint startLatLonPoint;
    private LatLonPoint endLatLonPoint;
    public JavaInterface(Context context) {
        this.mContext = context;
        userType = AppSetting.getString("TYPE_USER");
    }

    /**
     * Opens the login screen; app_toLogin does the same.
     */
    @JavascriptInterface
    public void toLogin() {
        LoginActivity.start(mContext);
    }

    @JavascriptInterface
    public void app_toLogin() {
        LoginActivity.start(mContext);
    }

    @JavascriptInterface
    public void appshare() {

    }

    @JavascriptInterface
    public void app_goback() {
        // the order tab of SpecialHomeActivity hosts this bridge too: only a web screen goes back
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).goBack();
        }
    }

    /**
     * Opens a company page for company id cid: user type "3" uses user_wuliucompany and "2" uses
     * cuser_wuliucompany, each with cid appended directly. Any other user type opens nothing.
     */
    @JavascriptInterface
    public void appgoziliao(String cid) {

        if (userType.equals("3")) {
            WebViewActivity.start(mContext, new CommonUrl().user_wuliucompany + cid);
        } else if (userType.equals("2")) {
            WebViewActivity.start(mContext, new CommonUrl().cuser_wuliucompany + cid);
        }

    }

    /**
     * Appends the order's type and id to the detail URL for the user's side. For example, type "1"
     * and oid "88" add "&type=1&oid=88". User types other than "3" and "2" open nothing.
     */
    @JavascriptInterface
    public void apporderdet(String type, String oid) {

        if (userType.equals("3")) {
            WebViewActivity.start(mContext, new CommonUrl().order_detail + "&type=" + type + "&oid=" + oid);
        } else if (userType.equals("2")) {
            WebViewActivity.start(mContext, new CommonUrl().corder_detail + "&type=" + type + "&oid=" + oid);
        }

    }

    /**
     * Takes its arguments in the order (oid, type), the reverse of apporderdet, but the URL still
     * puts type before oid. Only user types "3" and "2" open a page.
     */
    @JavascriptInterface
    public void app_gopingjia(String oid, String type) {

        if (userType.equals("3")) {
            WebViewActivity.start(mContext, new CommonUrl().pingjia + "&type=" + type + "&oid=" + oid);
        } else if (userType.equals("2")) {
            WebViewActivity.start(mContext, new CommonUrl().cpingjia + "&type=" + type + "&oid=" + oid);

        }
    }

    /**
     * Closes the page only when the host is a WebViewActivity. The "NOTIFY_JIEDAN_ORDER" event is
     * posted on every call, so subscribers are notified even if nothing was closed.
     */
    @JavascriptInterface
    public void app_pingjia_finish() {
        Logger.i("devtag@ app_pingjia_finish");
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).finish();
        }
        EventBus.getDefault().post(new EventBusBundle("NOTIFY_JIEDAN_ORDER"));

    }

    /**
     * Shares the order page from shareUrl to friends; app_ordersharequan sends the same URL to
     * moments.
     */
    @JavascriptInterface
    public void app_ordersharepeople(String oid) {
        ShareUtils.getInstance((AppCompatActivity) mContext).shareFrends(shareUrl(oid), "示例物流", "示例物流");
    }

    /** The order's share page for the user's side: friends and moments get the same page. */
    private String shareUrl(String oid) {
        String shareUrl = "";
        // Reads the setting afresh rather than using the field cached in the constructor. The
        // digit appended after each base URL differs by branch. For example, user type "2" with
        // oid "7" yields ORDER_DETAIL_CITY + "3&oid=7". An unknown type shows a toast and returns
        // "", and the caller still shares that empty URL.
        String userType = AppSetting.getString("TYPE_USER");
        if (userType.equals("1")) {
            shareUrl = CommonUrl.ORDER_DETAIL.concat(userType).concat("&oid=").concat(oid);
        } else if (userType.equals("2")) {
            shareUrl = CommonUrl.ORDER_DETAIL_CITY.concat("3").concat("&oid=").concat(oid);

        } else if (userType.equals("3")) {
            shareUrl = CommonUrl.ORDER_DETAIL_SPECIAL.concat("2").concat("&oid=").concat(oid);

        } else {
            ToastUtils.showMessage("无法获取用户类型");
        }
        Logger.i("devtag@ shareUrl:" + shareUrl);
        return shareUrl;
    }

    @JavascriptInterface
    public void app_ordersharequan(String oid) {
        ShareUtils.getInstance((AppCompatActivity) mContext).shareCircleOfFrends(shareUrl(oid), "示例物流", "示例物流");
    }

    /**
     * The userid argument is not used; this always opens HomeActivity with true.
     */
    @JavascriptInterface
    public void app_goxiadan(String userid) {
        HomeActivity.start(mContext, true);
    }

    /**
     * 跳转地图导航
     *
     * @param type        为 1 时按省份地理编码，否则按城市
     * @param dProvince   起点省份
     * @param dCity       起点城市
     * @param dArea       起点区域
     * @param dAddress    起点地址
     * @param rProvince   目的地省份
     * @param rCity       目的地城市
     * @param rArea       目的地区域
     * @param rAddress    目的地详细地址
     */
    @JavascriptInterface
    public void app_gomap(String type,

                          String dProvince, String dCity, String dArea, String dAddress,
                          String rProvince, String rCity, String rArea, String rAddress) {
        // app_gomap, app_gomapzz, app_gomapmm, app_gomapmz and app_gomapzm all pass their
        // arguments unchanged to startNavigation, so they behave identically.
        startNavigation(type, dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);
    }

    /**
     * 跳转地图导航，参数同 app_gomap
     */
    @JavascriptInterface
    public void app_gomapzz(String type,

                            String dProvince, String dCity, String dArea, String dAddress,
                            String rProvince, String rCity, String rArea, String rAddress) {
        startNavigation(type, dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);

    }

    /**
     * 跳转地图导航，参数同 app_gomap
     */
    @JavascriptInterface
    public void app_gomapmm(String type,

                            String dProvince, String dCity, String dArea, String dAddress,
                            String rProvince, String rCity, String rArea, String rAddress) {
        startNavigation(type, dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);
    }

    /**
     * 跳转地图导航，参数同 app_gomap
     */
    @JavascriptInterface
    public void app_gomapmz(String type,

                            String dProvince, String dCity, String dArea, String dAddress,
                            String rProvince, String rCity, String rArea, String rAddress) {
        startNavigation(type, dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);

    }

    /**
     * 跳转地图导航，参数同 app_gomap
     */
    @JavascriptInterface
    public void app_gomapzm(String type,

                            String dProvince, String dCity, String dArea, String dAddress,
                            String rProvince, String rCity, String rArea, String rAddress) {
        startNavigation(type, dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);
    }

    /**
     * Picks the report page by type. "1" and "2" append "&cid=" and the id to their CommonUrl
     * fields. "3" builds the consigner company URL from the current token, a fixed fromxiadan
     * parameter and the cid. Other types, and a null type, open nothing or throw at equals.
     */
    @JavascriptInterface
    public void gotoAssessmentReport(String cid, String type) {
        if (type.equals("1")) {
            WebViewActivity.start(mContext, new CommonUrl().pinggu_report + "&cid=" + cid);
        } else if (type.equals("2")) {
            WebViewActivity.start(mContext, new CommonUrl().cpinggu_report + "&cid=" + cid);
        } else if (type.equals("3")) {
            WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=fasle&cid=").concat(cid));
        }

    }

    /**
     * The three-argument form of app_goxiadan. Null userid and cpdID become "", but type is
     * compared without a null check. Type "1" opens the special-line order screen and type "2"
     * opens the city order screen, which also receives cpdID. After either, the host is closed if
     * it is a BaseActivity; other types do nothing.
     */
    @JavascriptInterface
    public void app_goxiadan(String userid, String cpdID, String type) {
        if (userid == null) userid = "";
        if (cpdID == null) cpdID = "";
        if (type.equals("1")) {
            SpecialsOrderSpecialActivity.start(mContext, 1, userid, false);
            finish();
        } else if (type.equals("2")) {
            SpecialsOrderCityActivity.start(mContext, 2, userid, cpdID, false);
            finish();
        }
    }

    @JavascriptInterface
    public void app_showphoto(String photo, String ind) {
        // A page that passes an undefined script variable sends the text "undefined", so that
        // value and empty text are both skipped. Otherwise the photo string and index ind go to
        // PicsShowActivity unchanged.
        if (!photo.equals("undefined") && !XStringUtils.isEmpty(photo))
            PicsShowActivity.start(mContext, photo, ind);
    }

    @JavascriptInterface
    public void app_input(String type) {
        Logger.i("devtag@ app_input");

        // The search page depends on the user type, and each URL carries the stored USER_TOKEN,
        // search=1 and the given type. For an unknown user type a toast is shown, but
        // WebViewActivity is still started with the empty url.
        String url = "";
        String userType = AppSetting.getString("TYPE_USER");
        if (userType.equals("1")) {
            url = "https://www.app-host.example/web/user/app_search.html?token=" +
                    AppSetting.getString("USER_TOKEN") + "&search=1&type=" + type;

        } else if (userType.equals("2")) {
            url = "https://www.app-host.example/web/citymatch/app_search.html?token=" +
                    AppSetting.getString("USER_TOKEN") + "&search=1&type=" + type;

        } else if (userType.equals("3")) {
            url = "https://www.app-host.example/web/trunkline/app_search.html?token=" +
                    AppSetting.getString("USER_TOKEN") + "&search=1&type=" + type;

        } else {
            ToastUtils.showMessage("无法获取用户类型");
        }
        WebViewActivity.start(mContext, url);
    }

    /**
     * Closes the host; this cast requires an AppCompatActivity.
     */
    @JavascriptInterface
    public void app_back() {

        ((AppCompatActivity)mContext).finish();
    }

    @JavascriptInterface
    public void app_phone(String phone) {
        Logger.i("devtag@ phone:" + phone);

        callPhone(phone);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is involved. The number is joined to "tel:" as given.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    private void startNavigation(String type, String dProvince, String dCity, String dArea, String dAddress,
                                 String rProvince, String rCity, String rArea, String rAddress) {
        // Must be stored before the searches start, because startMapNavi reads it in their
        // callbacks.
        this.type = type;
        // Runs first so that coordinates from an earlier request are cleared. Otherwise one new
        // search result paired with an old point could start navigation to the wrong place.
        checkNaviData(dProvince, dCity, dArea, dAddress, rProvince, rCity, rArea, rAddress);
        // Type "1" geocodes within the province; any other value geocodes within the city.
        if (type.equals("1")) {
            specialSearch();
        } else {
            citySearch();
        }
    }

    /**
     * Starts two independent asynchronous searches, one for each end. Each query is city + area +
     * address, scoped to the province; for example, city C, area A and address D in province P
     * give the query text "CAD" searched within P.
     */
    private void specialSearch() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        GeocodeQuery geocodeQuery = new GeocodeQuery(startCity.concat(startArea).concat(startAddress), startProvince);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // On an error code or a null result, the dialog is dismissed and this callback
                // stops. The other search may still finish, but its startMapNavi call finds this
                // point null and does not navigate.
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null) {
                    disProgressDialog();
                    return;
                }
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                // With no matches the point stays null, yet startMapNavi is still called and
                // returns at its null check.
                if (geocodeAddressList.size() > 0) {
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    if (geocodeAddress == null) {
                        disProgressDialog();
                        return;
                    }
                    startLatLonPoint = geocodeAddress.getLatLonPoint();
                }
                // Both callbacks end here. The first to arrive finds the other point still null
                // and returns; the second finds both set and opens navigation.
                startMapNavi();
            }
        });
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

        GeocodeSearch geocodeSearch_end = new GeocodeSearch(mContext);
        GeocodeQuery geocodeQuery_end = new GeocodeQuery(endCity.concat(endArea).concat(endAddress), endProvince);
        geocodeSearch_end.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null) {
                    disProgressDialog();
                    return;
                }
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList.size() > 0) {
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    if (geocodeAddress == null) {
                        disProgressDialog();
                        return;
                    }
                    endLatLonPoint = geocodeAddress.getLatLonPoint();
                }
                startMapNavi();
            }
        });
        geocodeSearch_end.getFromLocationNameAsyn(geocodeQuery_end);

    }

    /**
     * Works like specialSearch but narrower: the query is area + address, scoped to the city, and
     * the province is not used.
     */
    private void citySearch() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        GeocodeQuery geocodeQuery = new GeocodeQuery(startArea.concat(startAddress), startCity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null) {
                    disProgressDialog();
                    return;
                }
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList.size() > 0) {
                    GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                    startLatLonPoint = geocodeAddress.getLatLonPoint();
                }
                startMapNavi();
            }
        });
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

        GeocodeSearch geocodeSearch_end = new GeocodeSearch(mContext);
        GeocodeQuery geocodeQuery_end = new GeocodeQuery(endArea.concat(endAddress), endCity);
        geocodeSearch_end.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Same failure handling as the start search: dismiss the dialog and leave
                // endLatLonPoint null, so navigation cannot start.
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null) {
                    disProgressDialog();
                    return;
                }
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList.size() > 0) {
                    GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                    endLatLonPoint = geocodeAddress.getLatLonPoint();
                }
                startMapNavi();
            }
        });
        geocodeSearch_end.getFromLocationNameAsyn(geocodeQuery_end);
    }

    /**
     * Both branches build the same names, the full province + city + area + address of each end,
     * so type does not change the labels.
     */
    private void startMapNavi() {
        String startPoiName = "";
        String endPoiName = "";
        if (type.equals("1")) {
            startPoiName = startProvince.concat(startCity).concat(startArea).concat(startAddress);
            endPoiName = endProvince.concat(endCity).concat(endArea).concat(endAddress);
        } else {
            startPoiName = startProvince.concat(startCity).concat(startArea).concat(startAddress);
            endPoiName = endProvince.concat(endCity).concat(endArea).concat(endAddress);
        }

        // 起点和终点都编码完成后才开始导航
        if (endLatLonPoint == null || startLatLonPoint == null) {
            // Reached by whichever search finishes first, or after an empty result; the dialog is
            // dismissed and nothing opens.
            disProgressDialog();
            return;
        }

        // The place id is empty; the point is identified only by its name and coordinates.
        Poi start = new Poi(startPoiName, new LatLng(startLatLonPoint.getLatitude(), startLatLonPoint.getLongitude()), "");
        Poi end = new Poi(endPoiName, new LatLng(endLatLonPoint.getLatitude(), endLatLonPoint.getLongitude()), "");
        // Dismissed before the route page opens, so the dialog does not stay over the host when
        // the user returns.
        disProgressDialog();
        // Opens AMap's route page for driving from start to end with no waypoints (the null
        // argument). The callback methods are empty, and the two view getters return null, so the
        // page uses its own default views.
        AmapNaviPage.getInstance().showRouteActivity(mContext, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onArriveDestination(boolean b) {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onStopSpeaking() {

            }

            @Override
            public void onReCalculateRoute(int i) {

            }

            @Override
            public void onExitPage(int i) {

            }

            @Override
            public void onStrategyChanged(int i) {

            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }
        });

    }

    /**
     * Clears both coordinates, then stores each address part with null replaced by "". The search
     * methods join these parts with String.concat, which throws on a null argument, so the
     * empty-string defaults prevent that.
     */
    private void checkNaviData(String dProvince, String dCity, String dArea, String dAddress,
                               String rProvince, String rCity, String rArea, String rAddress) {
        startLatLonPoint = null;
        endLatLonPoint = null;
        dCity = (dCity == null ? "" : dCity);
        dArea = (dArea == null ? "" : dArea);
        dAddress = (dAddress == null ? "" : dAddress);
        rProvince = (rProvince == null ? "" : rProvince);
        rCity = (rCity == null ? "" : rCity);
        rArea = (rArea == null ? "" : rArea);
        rAddress = (rAddress == null ? "" : rAddress);
        startProvince = dProvince == null ? "" : dProvince;
        startCity = dCity;
        startArea = dArea;
        startAddress = dAddress;
        endProvince = rProvince;
        endCity = rCity;
        endArea = rArea;
        endAddress = rAddress;
    }

    /**
     * Does nothing unless the host is a BaseActivity.
     */
    private void showProgressDialog() {
        if (mContext != null && mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.showprogressDialog();
        }
    }

    /**
     * Called on every failed or completed navigation path; for hosts other than BaseActivity it
     * does nothing.
     */
    private void disProgressDialog() {
        if (mContext != null && mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.dismissProgressDialog();
        }
    }

    /**
     * Closes the host only when it is a BaseActivity, which is how the order screens opened by
     * app_goxiadan replace the web page.
     */
    private void finish() {
        if (mContext instanceof BaseActivity)
            ((BaseActivity) mContext).finish();
    }


}
