/*
 * Lets the user pick a province and then a city from a two-column list, and returns the pick to
 * the calling activity. loadProvinces reads entries from the bundled region.json asset and puts a
 * synthetic first province in front, depending on mode. initViews fills the province column from
 * these entries and shows the first province's cities. Tapping the location row goes through
 * checkLocationPermission, requestLocationPermissions and onPermissionGranted to startLocation,
 * whose callback writes the located city into provinces[0].cities[0]. Confirm sends the chosen
 * city and province name back with RESULT_OK.
 */
package com.landavik.lanjingyu.activity

import app.analytics.UmengAnalytics
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import com.amap.api.location.AMapLocation
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.adapter.DialogCityAdapter
import com.landavik.lanjingyu.adapter.DialogProvinceAdapter
import com.landavik.lanjingyu.bean.Province
import com.landavik.lanjingyu.fragment.CityFragment
import com.landavik.lanjingyu.widget.LineDecoration
import app.login.NimLoginHelper
import com.google.gson.Gson
import app.push.LocationReporter
import permission.PermissionRequester
import okio.Okio
import app.util.LocationUtils
import app.util.ToastHelper
import java.io.IOException
import java.util.TreeMap

class LocationActivtiy : BaseActivity(), View.OnClickListener {
    /**
     * Chooses the synthetic first entry in loadProvinces: 0 adds a current-location province, 1
     * adds an any-region province, and other values add none. It is read during onCreate, so it
     * has to be set before then to have any effect.
     */
    var mode = 0
    val provinces: ArrayList<Province> by lazy { ArrayList<Province>() }
    /**
     * Set only when a province row is tapped, so it stays empty if the user confirms a city from
     * the first province shown at start.
     */
    var selectedProvinceName = ""
    /**
     * Null until a city row is tapped; onClick refuses to confirm while it is null.
     */
    var selectedCity: Province.City? = null
    lateinit var cityAdapter: DialogCityAdapter
    /**
     * Created on demand by startLocation or applyLocatedCity, and destroyed in onDestroy.
     */
    private var locationClient: LocationReporter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        initViews()
        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient?.destroy()
    }

    /**
     * 启动定位
     */
    protected fun startLocation() {
        // The client is created and given its listener once, then reused, so repeated taps on the
        // location row start the same client again.
        if (locationClient == null) {
            locationClient = LocationReporter()
            locationClient!!.setListener { location ->
                onLocationUpdate(location)
            }
        }
        locationClient?.start()
    }

    /**
     * 定位回调
     */
    private fun onLocationUpdate(location: AMapLocation) {
        // Non-zero error codes are ignored and leave the first city's name unchanged. On success
        // with a blank city, it falls back to the client's last known location.
        if (location.errorCode == 0) {
            if (!TextUtils.isEmpty(location.city)) {
                // Writes into the first city of the first province, which in mode 0 is the
                // current-location entry built by loadProvinces, then shows that province's
                // cities.
                provinces[0].cities[0].name = location.city
                cityAdapter.setData(provinces[0].cities)
            } else {
                applyLocatedCity()
            }
        }
    }

    private fun initViews() {
        // Has to run before the adapters are built, because provinceAdapter holds this list and
        // the last line of initViews reads provinces[0].
        val list = loadProvinces()
        if (!list.isNullOrEmpty()) {
            provinces.addAll(list)
        }
        findViewById<RecyclerView>(R.id.recycler_province).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_city).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_province).addItemDecoration(LineDecoration())
        findViewById<RecyclerView>(R.id.recycler_city).addItemDecoration(LineDecoration())

        // On a province tap, records that province's name and switches the city column to its
        // cities; selectedCity is left as it was.
        val provinceAdapter = DialogProvinceAdapter(this, provinces) { pre, position ->
            selectedProvinceName = position.name
            cityAdapter.setData(position.cities)
        }

        // Built with null data; the first real list is set at the end of initViews.
        cityAdapter = DialogCityAdapter(this, null, object : DialogCityAdapter.CitySelectionListener() {
            override fun onCitySelected(city: Province.City, isHot: Boolean) {
                selectedCity = city
                // Only cities with a name are sent to analytics, under the select_city key; the
                // selection itself is kept either way.
                if (!TextUtils.isEmpty(selectedCity?.name)) {
                    val map = TreeMap<String, Any>()
                    map["select_city"] = selectedCity?.name!!
                    UmengAnalytics.sendEvent("首页-选择城市-点击城市", 2242, map)
                }
            }

            // The location row starts the permission check rather than starting location directly.
            override fun onLocationClick() {
                retryLocationPermission()
            }
        })
        findViewById<RecyclerView>(R.id.recycler_province).adapter = provinceAdapter
        findViewById<RecyclerView>(R.id.recycler_city).adapter = cityAdapter
        //默认显示第一项的城市
        cityAdapter.setData(provinces[0].cities)
    }

    /**
     * 应用已定位城市
     */
    private fun applyLocatedCity() {
        // Creates a client only to read lastLocation; if no location is cached, or it has no city,
        // nothing changes.
        if (locationClient == null) {
            locationClient = LocationReporter()
        }
        val location = locationClient?.lastLocation
        if (location != null && !TextUtils.isEmpty(location.city)) {
            provinces[0].cities[0].name = location.city
            cityAdapter.setData(provinces[0].cities)
        }
    }

    /**
     * 请求定位相关权限
     */
    private fun requestLocationPermissions() {
        // Returns early when NimLoginHelper reports this activity as destroyed.
        if (NimLoginHelper.isActivityDestroyed(this)) return
        PermissionRequester.with(this).request()
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onGranted { permissions ->
                onPermissionGranted(permissions)
            }
            .onDenied { permissions ->
                onPermissionDenied(permissions)
            }
            .start()
    }

    /**
     * 重试定位权限
     */
    private fun retryLocationPermission() {
        checkLocationPermission()
    }

    /**
     * 检查定位权限
     */
    private fun checkLocationPermission() {
        // There are three outcomes. Without both location permissions, it asks for them. With
        // permissions and location services on, it goes through the request flow, which ends in
        // startLocation when granted. With location services off, it opens the system settings
        // under request code 100.
        if (!PermissionRequester.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermissions()
        } else if (LocationUtils.isLocationEnabled(this)) {
            requestLocationPermissions()
        } else {
            LocationUtils.openLocationSettings(this, 100)
        }
    }

    /**
     * 权限授予回调
     */
    private fun onPermissionGranted(permissions: List<String>) {
        // The granted list is not checked; any grant starts location.
        startLocation()
    }

    /**
     * 权限拒绝回调
     */
    private fun onPermissionDenied(permissions: List<String>) {
        // Only a permanent denial opens the app's permission settings, under request code 101; an
        // ordinary denial does nothing.
        if (PermissionRequester.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionRequester.with(this).request().setting().start(101)
        }
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are matched by identity against fresh findViewById lookups.
        if (v === findViewById<ImageView>(R.id.iv_back)) {
            finish()
        } else if (v === findViewById<TextView>(R.id.tv_confirm)) {
            if (selectedCity == null) {
                ToastHelper.showBottom(this, "请选择城市！")
                return  //未选择不能确认
            }
            UmengAnalytics.reportSimpleEvent("首页-选择城市-确定", 2243)
            val intent = Intent()
            // The caller reads the city from the data extra and the province name from province.
            // The province name is empty if no province row was tapped.
            intent.putExtra("data", selectedCity)
            intent.putExtra("province", selectedProvinceName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    /**
     * Builds the full list: one synthetic province for mode 0 or 1, then every province parsed
     * from region.json. An IOException while opening or reading the asset gives an empty list,
     * without the synthetic entry.
     */
    private fun loadProvinces(): List<Province> {
        try {
            val inputStream = assets.open("region.json")
            val source = Okio.buffer(Okio.source(inputStream))
            try {
                val json = source.readByteString().utf8()
                val type = ProvinceListType().type
                val provinces = ArrayList<Province>()
                if (mode == 0) {
                    val province = Province()
                    province.name = "当前位置"
                    val city = Province.City()
                    city.name = "未知"
                    // Shows ApiService.cityName only when it is non-empty and
                    // CityFragment.locationStatus is 0; otherwise the city stays as unknown.
                    if (!TextUtils.isEmpty(ApiService.cityName)) {
                        if (CityFragment.locationStatus == 0) {
                            city.name = ApiService.cityName
                        }
                    }
                    // Both synthetic cities use code 0.
                    city.code = "0"
                    val cities: MutableList<Province.City> = ArrayList(1)
                    cities.add(city)
                    province.cities = cities
                    provinces.add(province)
                } else if (mode == 1) {
                    val province = Province()
                    province.name = "不限地区"
                    val city = Province.City()
                    city.name = "不限地区"
                    city.code = "0"
                    val cities: MutableList<Province.City> = ArrayList(1)
                    cities.add(city)
                    province.cities = cities
                    provinces.add(province)
                }
                // The ProvinceListType token lets Gson build Province elements instead of untyped
                // maps.
                val regions: List<Province> = Gson().fromJson(json, type)
                provinces.addAll(regions)
                return provinces
            } finally {
                // Close failures are only logged, so they never replace the list being returned.
                try {
                    source.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ArrayList()
        }
    }

}
