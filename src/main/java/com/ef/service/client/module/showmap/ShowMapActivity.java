/*
 * Shows a Baidu map with a target point, the device's own location and nearby engineers, and lets
 * the user pick one engineer. The caller passes a RequestEntity in the "data" extra. If it carries
 * lat/lng, that point is the target and engineers are requested at once; otherwise the first
 * location fix becomes the target. Each successful fix overwrites the entity's lat/lng and asks
 * MapPresenter for engineers again. Results arrive through success, which replaces listBeen and
 * redraws. updateView rebuilds every overlay from targetLL, MylocationLL and listBeen. Tapping an
 * engineer marker opens an info window whose button hands that engineer on as JSON and closes the
 * activity.
 */
package com.ef.service.client.module.showmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ef.service.client.activity.R;
import com.ef.service.client.plus.payMentPlus;

import java.util.ArrayList;
import java.util.List;

public class ShowMapActivity extends Activity implements BDLocationListener, BaiduMap.OnMarkerClickListener, EngineerListResult, BaiduMap.OnMapClickListener {

    private static final String TAG = "ShowMapActivity";
    LocationClient client;
    private BaiduMap baiduMap;
    private MapView mapView;
    private MapPresenter presenter;
    private RequestEntity entity;
    /**
     * True when the intent supplied a target point; from then on, location fixes no longer move
     * targetLL.
     */
    private boolean hasTargetLL = false;
    private LinearLayout layout;
    Intent intent;
    /**
     * The device's own position, already converted to map coordinates; null until the first
     * successful fix.
     */
    private LatLng MylocationLL;
    /**
     * Tracks whether mInfoWindow is on screen, so a map tap only hides a window that is actually
     * open.
     */
    boolean windowShowing;
    InfoWindow mInfoWindow;

    /**
     * RequestEntity being Serializable is what lets it travel as the "data" extra that dealIntent
     * reads back.
     */
    public static void startActivity(Context context, RequestEntity entity) {
        Intent intent = new Intent(context, ShowMapActivity.class);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 以应用的Context进行初始化
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_show_map);
        layout = (LinearLayout) findViewById(R.id.mapView);

        // 在代码里创建MapView并添加到布局中
        mapView = new MapView(this);
        baiduMap = mapView.getMap();
        if (mapView.getParent() != null) {
            ViewGroup vv = (ViewGroup) mapView.getParent();
            vv.removeView(mapView);
        }
        layout.addView(mapView);

        // The my-location layer must be enabled for the data passed in setMyLocation to be drawn.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);

        // The presenter must exist before dealIntent runs, because dealIntent may request
        // engineers immediately.
        presenter = new MapPresenter(this, this);
        initclient();

        dealIntent();
    }

    private void dealIntent() {
        intent = getIntent();
        if (intent != null) {
            entity = (RequestEntity) intent.getSerializableExtra("data");
            if (entity != null) {
                Log.d(TAG, "onCreate: " + entity.toString());
                // Missing lat/lng leaves the target to the first location fix (see
                // showMyLocation). Otherwise both strings must parse as doubles or parseDouble
                // throws NumberFormatException. For example, lat "31.2" and lng "121.5" become a
                // COMMON point, converted to map coordinates before it is drawn.
                if (TextUtils.isEmpty(entity.getLat()) || TextUtils.isEmpty(entity.getLng())) {
                    hasTargetLL = false;

                } else {
                    hasTargetLL = true;
                    presenter.getEngineerList(entity);
                    targetLL = gaodeTobaidu(new LatLng(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLng())));
                    updateView();
                }
            } else {
                // With no entity, later location fixes never query engineers, since
                // onReceiveLocation checks entity first.
                Toast.makeText(this, "数据传递失败，不能正确获取工程师位置", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void setMapCenter(LatLng llt) {
        MapStatus ms = new MapStatus.Builder().target(llt).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }


    private void initclient() {
        if (client == null) {
            client = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            // A scan span of 0 asks for a single fix per start, so onResume and the location
            // button each trigger one fix. Fixes arrive in gcj02 and are converted before display.
            option.setScanSpan(0);
            option.setTimeOut(10000);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 定位模式：高精度
            option.setCoorType("gcj02"); // 坐标系：gcj02
            option.setIgnoreKillProcess(false);
            client.setLocOption(option);
            client.registerLocationListener(this);
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.location:
                if (client == null) {
                    initclient();
                }
                // A client that is already started is asked for a fresh fix; otherwise starting it
                // produces one.
                if (client.isStarted()) {
                    client.requestLocation();
                } else {
                    client.start();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (client != null) {
            // Paired with stop in onStop, so each return to the foreground brings a new fix and a
            // new engineer query.
            client.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (client != null) {
            client.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Overlays are cleared and baiduMap is nulled, so a late success callback finds null
            // and returns.
            baiduMap.clear();
            mapView.onDestroy();
            layout.removeView(mapView);
            baiduMap = null;
            mapView = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.d(TAG, "onReceiveLocation: " + "定位成功" + bdLocation.getLocType());
        // Only GPS, network and offline fix types count as success; any other type shows a toast
        // and changes nothing.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            //定位成功
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MylocationLL = gaodeTobaidu(ll);
            showMyLocation(MylocationLL);
            setMyLocation(MylocationLL, bdLocation.getRadius());
            if (entity != null) {
                // The entity receives the raw gcj02 values, not the converted ones. This also
                // replaces a point supplied by the intent, so later queries use the device
                // position while the target marker stays put.
                entity.setLat(bdLocation.getLatitude() + "");
                entity.setLng(bdLocation.getLongitude() + "");
                presenter.getEngineerList(entity);
            }

        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void showMyLocation(LatLng baiduLL) {
        // With no target from the intent, every fix moves the target to the device's position and
        // redraws.
        if (!hasTargetLL) {
            targetLL = baiduLL;
            updateView();
        }
    }

    LatLng targetLL;

    /***
     * 转换坐标系
     */
    private LatLng gaodeTobaidu(LatLng sourceLatLng) {
        // Converts a COMMON-type point into the map's own coordinates; every point is converted
        // here before it is drawn.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * The target marker has no title, so onMarkerClick finds no engineer for it unless some
     * engineer's id is null.
     */
    private void setTargetMarker() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.mudidi); //构建Marker图标
        OverlayOptions option = new MarkerOptions()
                .position(targetLL)  //设置marker的位置
                .icon(bitmap);  //设置marker的图标
        baiduMap.addOverlay(option); //在地图上添加marker，并显示
    }

    /**
     * The title carries the engineer id, which onMarkerClick uses to look the bean up again.
     */
    private void addMarker(LatLng point, String title) {

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.local); //构建Marker图标
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)  //设置marker的位置
                .title(title)
                .icon(bitmap);  //设置marker的图标

        baiduMap.addOverlay(option); //在地图上添加marker，并显示
    }

    /**
     * Feeds the my-location layer with the fix and its accuracy radius, drawn in NORMAL mode with
     * a custom icon and no direction.
     */
    private void setMyLocation(LatLng llt, float radius) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(radius)
                .latitude(llt.latitude)
                .longitude(llt.longitude).build();
        // 设置定位数据
        baiduMap.setMyLocationData(locData);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_my_location_blue_24dp);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            String title = marker.getTitle();
            EngineerListBean bean = getEngineerById(title);
            if (bean != null)
                showPop(bean);
        }
        // Returning false leaves the click to the map's default handling.
        return false;
    }

    List<EngineerListBean> listBeen = new ArrayList<>();

    @Override
    public void success(final List<EngineerListBean> list) {
        // Map and Toast calls run on the UI thread. A non-empty list replaces listBeen wholesale;
        // an empty one keeps the previous engineers on the map and only shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result after onDestroy has no map to go on and is dropped.
                if (baiduMap == null) {
                    return;
                }
                if (list.size() > 0) {
                    ShowMapActivity.this.listBeen.clear();
                    ShowMapActivity.this.listBeen.addAll(list);
                    updateView();
                } else {
                    Toast.makeText(ShowMapActivity.this, "没有找到工程师信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Linear scan that returns the first bean whose id matches, or null. TextUtils.equals treats
     * two nulls as equal.
     */
    public EngineerListBean getEngineerById(String id) {
        EngineerListBean bean = null;
        for (EngineerListBean listB : listBeen) {
            if (TextUtils.equals(listB.getId(), id)) {
                bean = listB;
                break;
            }
        }
        return bean;
    }

    public void showPop(final EngineerListBean bean) {
        View v = LayoutInflater.from(this).inflate(R.layout.engineer_message, null);
        ViewGroup vv = (ViewGroup) v.getParent();
        if (vv != null) {
            vv.removeAllViews();
        }
        TextView textView = (TextView) v.findViewById(R.id.engineer);
        Button button = (Button) v.findViewById(R.id.commit);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On confirm, the engineer is serialized with fastjson and handed to a new
                    // payMentPlus through setData. The window is then hidden and the activity
                    // finishes.
                    if (intent != null){
                        DataSendListener send = new payMentPlus();
                        send.setData(JSON.toJSONString(bean));
                        baiduMap.hideInfoWindow();
                        windowShowing = false;
                        finish();
                    }
                }
            });
        }

        textView.setText("姓名：" + bean.getName() + "(" + bean.getCompany_name() + ")\n电话：" + bean.getPhone());
        // The engineer's lat/lng strings must parse as doubles; they are converted like every
        // other point before anchoring the window.
        LatLng ll = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
        LatLng pt = gaodeTobaidu(ll);
        mInfoWindow = new InfoWindow(v, pt, -60);
        baiduMap.showInfoWindow(mInfoWindow);
        windowShowing = true;

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes an open info window.
        if (windowShowing) {
            baiduMap.hideInfoWindow();
            windowShowing = false;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    public void updateView() {
        // Clearing first prevents duplicate markers, since every fix and every engineer result
        // calls this again.
        baiduMap.clear();
        setTargetMarker();
        // The bounds cover the target, the device's own location and each engineer. For example, a
        // target plus two engineers gives three points, and the camera zooms to fit all three.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (targetLL != null)
            builder.include(targetLL);
        if (MylocationLL != null)
            builder.include(MylocationLL);
        //注意 坐标系是从高德获取的，不是百度的。
        for (EngineerListBean bean : listBeen) {
            LatLng llt = gaodeTobaidu(new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng())));
            addMarker(llt, bean.getId());
            builder.include(llt);
        }
        LatLngBounds build = builder.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(build);
        baiduMap.setMapStatus(u);
    }
}
