// Stand-in for the AMap search SDK (needs AMap's servers): keyword suggestions from the local place list (LocalPlaces), the query's city first.
package com.amap.api.services.help;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public final void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Substring matches over the local list stand in for the server's search; the code is always
     * 1000, with no network or error case.
     */
    public final void requestInputtipsAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        String city = query.city == null ? "" : query.city.replace("市", "");
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        for (LocalPlaces.Place place : LocalPlaces.PLACES) {
            if (keyword.isEmpty() || !(place.name.contains(keyword) || place.address.contains(keyword) || place.region().contains(keyword))) {
                continue;
            }
            Tip tip = new Tip(place.name, place.region(), place.address, new LatLonPoint(place.latitude, place.longitude));
            (!TextUtils.isEmpty(city) && place.city.startsWith(city) ? inCity : elsewhere).add(tip);
        }
        inCity.addAll(elsewhere);
        LocalPlaces.answer(() -> {
            if (listener != null) {
                listener.onGetInputtips(inCity, LocalPlaces.SUCCESS);
            }
        });
    }
}
