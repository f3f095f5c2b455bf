/*
 * Shows one place on a 2D AMap map: a marker at the intent's latitude and longitude, titled with
 * the description and with its info window open, and the camera centered on it at zoom 16.
 * createIntent writes the extras that getIntentData reads back. The MapView receives the
 * activity's lifecycle calls, and the title bar's right text button opens SelectLinkmanActivity.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.session.views.SelectLinkmanActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class PlaceInfoActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private MapView mapView;

    /**
     * Filled from the intent; each stays 0 when its extra is missing.
     */
    double latitude;
    double longitude;

    String description;

    private AMap map;
    private UiSettings uiSettings;
    private Marker marker;
    private MarkerOptions markerOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_info);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets the saved state before getMap is used. onResume, onPause, onDestroy and
        // handleOnSaveInstanceState forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);

        map = mapView.getMap();
        uiSettings = map.getUiSettings();

        markerOptions = new MarkerOptions();
        // Uses the fields set by getIntentData; if they are not set before this point, the marker
        // goes to 0, 0.
        markerOptions.position(new LatLng(latitude, longitude));
        // Concatenation keeps the title non-null; a null description becomes the text "null".
        markerOptions.title(description+"");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.position_icon));
        marker = map.addMarker(markerOptions);// 添加到地图
        marker.showInfoWindow();

        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));

        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);

        uiSettings.setCompassEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);

        // Zoom is applied after centering, so the view ends on the marker at level 16.
        map.moveCamera(CameraUpdateFactory.zoomTo(16));

    }

    public static Intent createIntent(Context context, double latitude, double longitude, String description) {
        Intent intent = new Intent(context, PlaceInfoActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("desc", description);
        return intent;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Keys must match those written by createIntent: latitude, longitude and desc.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        description = getIntent().getStringExtra("desc");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setRightImage(R.drawable.top_icon_more);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.location));
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.relay));
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // mapView is null if onCreate stopped before findViewById assigned it.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // Passes only the value 3 to SelectLinkmanActivity; no place data goes into that intent.
        startActivity(SelectLinkmanActivity.createIntent(this, 3));
    }
}
