/*
 * Supplies three host settings from static fields, falling back to a built-in default whenever a
 * field is null or empty. Assigning a non-empty value to a field overrides its default for all
 * later calls.
 */
package app.lanlatia;

import android.text.TextUtils;

public class DomainConfig
{
    public static String apiHost;

    public static String linkHosts;

    public static String statHost;

    public static String getApiHost()
    {
        if (TextUtils.isEmpty(apiHost))
        {
            return "api2.openinstall.io";
        }
        return apiHost;
    }

    public static String getLinkHosts()
    {
        if (TextUtils.isEmpty(linkHosts))
        {
            // The default packs two hosts into one string separated by '|', which callers must
            // split.
            return "openinstall.io|openlink.cc";
        }
        return linkHosts;
    }

    public static String getStatHost()
    {
        if (TextUtils.isEmpty(statHost))
        {
            return "stat2.openinstall.io";
        }
        return statHost;
    }
}
