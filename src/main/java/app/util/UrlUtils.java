/*
 * Turns stored file paths into absolute URLs on the OSS file host.
 */
package app.util;

import android.text.TextUtils;

/**
 * URL 工具类
 * 提供 URL 处理相关的实用方法
 */
public class UrlUtils {
    
    /**
     * OSS 文件服务器完整 URL 模板
     */
    private static final String OSS_FULL_URL = "https://files.example/";

    /**
     * 将相对路径转换为完整的 URL
     * 
     * @param path 相对路径或完整 URL
     * @return 完整的 URL，如果已经是完整 URL 则直接返回
     */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        
        // 如果已经是完整 URL（以 http 开头），直接返回
        if (path.startsWith("http")) {
            // Any value starting with "http", including https, is returned as is; "img/a.png"
            // becomes OSS_FULL_URL followed by "img/a.png".
            return path;
        }
        
        // 否则拼接 OSS 完整 URL
        return OSS_FULL_URL + path;
    }
}
