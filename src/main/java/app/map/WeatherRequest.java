/*
 * Base for weather requests: fixes the endpoint to ApiConfig's base URL plus
 * "/weather/weatherInfo?" and exposes AbstractRequest's object field as the request object.
 */
package app.map;

import android.content.Context;

/**
 * WeatherRequest
 */
abstract public class WeatherRequest<T, V> extends AbstractRequest<T, V>
{    
    public WeatherRequest(Context context, T t) {
        super(context, t);
    }

    @Override
    public String getURL()
    {
        String url = ApiConfig.getBaseUrl() + "/weather/weatherInfo?";
        return url;
    }


    /**
     * 返回请求对象
     */
    public final T getRequestObject()
    {
        return this.object;
    }
    
}
