/*
 * Holds three string fields read from a JSON body. parse returns an instance with every field
 * empty for a null or empty body, and otherwise overwrites only the fields whose keys are present.
 */
package app.lanlatia;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParams implements Serializable
{
    public String market = "";

    public String channelCode = "";

    public String bind = "";

    public static ChannelParams parse(String body) throws JSONException
    {
        ChannelParams params = new ChannelParams();
        if (TextUtils.isEmpty(body))
        {
            return params;
        }
        // Non-empty text that is not a JSON object throws JSONException to the caller.
        JSONObject json = new JSONObject(body);
        if (json.has("market"))
        {
            // optString turns a non-string value into its text form, so a number 5 is stored as
            // "5".
            params.setMarket(json.optString("market"));
        }
        if (json.has("channelCode"))
        {
            params.setChannelCode(json.optString("channelCode"));
        }
        if (json.has("bind"))
        {
            params.setBind(json.optString("bind"));
        }
        return params;
    }

    public String getChannelCode()
    {
        return channelCode;
    }

    public String getBind()
    {
        return bind;
    }

    public void setMarket(String market)
    {
        this.market = market;
    }

    public void setChannelCode(String channelCode)
    {
        this.channelCode = channelCode;
    }

    public void setBind(String bind)
    {
        this.bind = bind;
    }
}
