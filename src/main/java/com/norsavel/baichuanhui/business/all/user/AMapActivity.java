/*
 * Turns a start and an end place, given as province, city and district names, into coordinates and
 * opens the AMap driving-route page between them. start() packs the names into an Intent. onCreate
 * reads them back in initData and sends two asynchronous geocode queries, one for each end,
 * choosing the query level from the company type. Each callback stores its point in a shared field
 * and calls startMapNavi. The route page opens only once both fields are filled, and then this
 * activity finishes. The results can arrive in either order.
 */
package com.norsavel.baichuanhui.business.all.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;

public class AMapActivity extends BaseActivity {


    /**
     * Extra keys shared by start() and initData(). A value put under one of these names is only
     * read back if both sides use the same constant.
     */
    public static final String START_PROVINCE = "startProvince";
    public static final String START_CITY = "startCity";
    public static final String START_AREA = "startArea";
    public static final String END_PROVINCE = "endProvince";
    public static final String END_CITY = "endCity";
    public static final String END_AREA = "endArea";
    public static final String START_ADDRESS = "startAddress";
    public static final String END_ADDRESS = "endAddress";

    //声明AMapNavi类对象
    private AMapNavi mAMapNavi;
    //起点坐标
    private LatLonPoint startLatLonPoint;
    private MapView mapView;
    //终点坐标
    private LatLonPoint endLatLonPoint;
    /**
     * Holds the "companyType" extra. The string "1" selects the city-level search; any other
     * string selects the district-level search.
     */
    private String type;
    /**
     * The empty-string defaults are replaced in initData by whatever the launching Intent carried
     * under the matching keys.
     */
    private String startProvince = "", startCity = "", startArea = "", endProvince = "", endCity = "", endArea = "";
    private String startAddress = "";
    private String endAddress = "";

    /**
     * Builds the launching Intent. otherAddress is stored under START_ADDRESS and receivingAddress
     * under END_ADDRESS, so the parameter names and the keys differ.
     */
    public static void start(Context context, String type, String startProvince, String startCity,
                             String startArea, String otherAddress,
                             String endProvince, String endCity, String endArea, String receivingAddress) {
        Intent it = new Intent(context, AMapActivity.class);
        // The key is a literal rather than a constant, so initData must read exactly the same
        // string "companyType".
        it.putExtra("companyType", type);
        it.putExtra(START_PROVINCE, startProvince);
        it.putExtra(START_CITY, startCity);
        it.putExtra(START_AREA, startArea);
        it.putExtra(START_ADDRESS, otherAddress);
        it.putExtra(END_PROVINCE, endProvince);
        it.putExtra(END_CITY, endCity);
        it.putExtra(END_AREA, endArea);
        it.putExtra(END_ADDRESS, receivingAddress);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);



        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("companyType");
        startProvince = intent.getStringExtra(START_PROVINCE);
        startCity = intent.getStringExtra(START_CITY);
        startArea = intent.getStringExtra(START_AREA);
        startAddress = intent.getStringExtra(START_ADDRESS);
        endProvince =intent.getStringExtra(END_PROVINCE);
        endCity =intent.getStringExtra(END_CITY);
        endArea =intent.getStringExtra(END_AREA);
        endAddress = intent.getStringExtra(END_ADDRESS);
        // Chooses the geocoding level. For type "1" only the city names are resolved, scoped by
        // province. For every other type the district names are resolved, scoped by city.
        if (type.equals("1")){
            specialSearch();
        }else{
            citySearch();
        }

    }

    /**
     * 按照城市查询
     * */
    private void specialSearch() {
        // Geocoding expects a full administrative name, so the city suffix is added when it is
        // missing. For example, "杭州" becomes "杭州市", while "杭州市" stays unchanged.
        if (!startCity.endsWith("市")) {
            startCity = startCity.concat("市");
        }
        if (!endCity.endsWith("市")) {
            endCity = endCity.concat("市");
        }
        // Each end gets its own GeocodeSearch and listener, so each result is written to the
        // correct field however the two responses interleave.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // The first argument is the name to resolve and the second narrows the search. Here a city
        // name is looked up within its province.
        GeocodeQuery startQuery = new GeocodeQuery(startCity, startProvince);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // If the search returns no result or an empty list, this end's point stays null.
                // startMapNavi then never sees both points, so no route page opens.
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                // Only the first candidate is used, even when the geocoder returns several
                // matches.
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                startLatLonPoint = geocodeAddress.getLatLonPoint();
                // This call is made from both callbacks. Whichever response arrives second finds
                // both points set and launches navigation.
                startMapNavi();
            }
        });
        geocodeSearch.getFromLocationNameAsyn(startQuery);




        GeocodeSearch geocodeSearch2 = new GeocodeSearch(this);
        GeocodeQuery endQuery = new GeocodeQuery(endCity, endProvince);
        geocodeSearch2.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                endLatLonPoint = geocodeAddress.getLatLonPoint();
                startMapNavi();
            }
        });
        geocodeSearch2.getFromLocationNameAsyn(endQuery);
    }

    private void initMapNavi() {

    }
    /**
     * 按照地区查询
     * */
    private void citySearch() {
        // District and city suffixes are normalised as in specialSearch. For example, "西湖" becomes
        // "西湖区" and "杭州" becomes "杭州市", before the district is resolved within its city.
        if (!startArea.endsWith("区")){
            startArea = startArea.concat("区");
        }
        if (!startCity.endsWith("市")){
            startCity = startCity.concat("市");
        }
        if (!endArea.endsWith("区")){
            endArea = endArea.concat("区");
        }
        if (!endCity.endsWith("市")){
            endCity = endCity.concat("市");
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Unlike specialSearch, the name looked up here is the district and the scope is the city,
        // which places the point more precisely.
        GeocodeQuery startQuery = new GeocodeQuery(startArea, startCity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                // The same coordinate fields are filled as in specialSearch, so startMapNavi works
                // the same for both search levels.
                startLatLonPoint = geocodeAddress.getLatLonPoint();
                startMapNavi();
            }
        });
        geocodeSearch.getFromLocationNameAsyn(startQuery);




        GeocodeSearch geocodeSearch2 = new GeocodeSearch(this);
        GeocodeQuery endQuery = new GeocodeQuery(endArea, endCity);
        geocodeSearch2.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                endLatLonPoint = geocodeAddress.getLatLonPoint();
                startMapNavi();
            }
        });
        geocodeSearch2.getFromLocationNameAsyn(endQuery);    }

    //开始导航
    private void startMapNavi() {
        // This guard makes the launch wait for both asynchronous geocodes. On the first callback
        // one point is still null and the method does nothing. On the second callback both points
        // are set and the route page opens.
        if (endLatLonPoint != null && startLatLonPoint != null) {
            // The Poi objects carry only coordinates. Their name and id are empty strings, copied
            // from the geocoded LatLonPoint into a maps LatLng.
            Poi start = new Poi("", new LatLng(startLatLonPoint.getLatitude(),
                    startLatLonPoint.getLongitude()), "");
            Poi end = new Poi("", new LatLng(endLatLonPoint.getLatitude(),
                    endLatLonPoint.getLongitude()), "");

            //初始化启动页面参数
            AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);

            // Every callback below is empty, so this activity does not react to route, location or
            // exit events. The two view hooks return null, which leaves the navigation page with
            // its default views.
            AmapNaviPage.getInstance().showRouteActivity(AMapActivity.this,
                    params, new INaviInfoCallback() {
                        @Override
                        public void onInitNaviFailure() {

                        }

                        @Override
                        public void onGetNavigationText(String s) {

                        }

                        @Override
                        public void onStartNavi(int i) {

                        }

                        @Override
                        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onReCalculateRoute(int i) {

                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }

                        @Override
                        public void onArriveDestination(boolean b) {

                        }

                        @Override
                        public void onStopSpeaking() {

                        }

                        @Override
                        public void onExitPage(int i) {

                        }

                        @Override
                        public View getCustomNaviView() {
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }

                        @Override
                        public void onStrategyChanged(int i) {

                        }
                    });
            // The activity is closed right after handing over to the route page, so leaving that
            // page does not return to this empty layout.
            finish();
          }
    }


    private void initListener() {
    }

}
