/*
 * Declares showCities, which accepts a list of Province.City entries.
 */
package app.callback2;

import com.landavik.lanjingyu.bean.Province;

import java.util.List;

public class CityListHolder {

    public void showCities(List<Province.City> cities) {
        throw null;
    }
}
