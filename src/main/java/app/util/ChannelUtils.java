/*
 * Resolves the app's distribution channel from two sources. initChannel reads the first clipboard
 * item through readClipboard. If that text starts with "channel" and holds a colon, it stores a
 * parent id and channel id in PrefsStore and pushes the channel to the ApiService singleton; any
 * exception stops it without effect. getChannel instead reads the UMENG_CHANNEL manifest meta-data
 * and falls back to "android".
 */
package app.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.api.ApiService;

/**
 * 渠道工具类
 * 提供渠道信息初始化功能
 */
public class ChannelUtils {

    /**
     * 初始化渠道信息
     * 从剪贴板读取渠道协议并解析渠道ID和父渠道ID
     * 流程：
     * 1. 从剪贴板读取渠道协议字符串
     * 2. 解析渠道协议（格式：channel:渠道ID#父渠道ID）
     * 3. 保存父渠道ID到本地
     * 4. 设置渠道ID到API服务
     * 5. 保存渠道ID到本地
     * @param context 上下文
     */
    public static void initChannel(Context context) {
        try {
            String clipboardText = readClipboard(context);
            if (!TextUtils.isEmpty(clipboardText) && clipboardText.startsWith("channel")) {
                // 找到冒号分隔符
                int firstColonIndex = clipboardText.indexOf(":");
                // Example: "channel:abc#12" gives parts ["abc", "12"], so parentId becomes 12 and
                // channel becomes "abc"; "channel:abc" leaves parentId at 0. A non-numeric parent
                // id throws after parentId was reset to 0, so the channel is then neither set nor
                // stored.
                if (firstColonIndex != -1) {
                    // 初始化父渠道ID为0
                    PrefsStore.putInt2("parentId", 0);
                    // 提取渠道信息部分
                    String[] parts = clipboardText.substring(firstColonIndex + 1, clipboardText.length()).split("#");
                    // 提取渠道ID
                    String channelId = parts[0];
                    // 如果存在父渠道ID，则保存
                    if (parts.length > 1) {
                        PrefsStore.putInt2("parentId", Integer.parseInt(parts[1]));
                    }
                    // 设置渠道ID到API服务
                    ApiService.getInstance().setChannel(channelId);
                    // 保存渠道ID到本地
                    PrefsStore.putString2("channel", channelId);
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * 读取打包渠道（清单 meta-data UMENG_CHANNEL，与友盟读取的是同一项），没有则为 "android"
     * @param context 上下文
     * @return 渠道名，如 czhuawei、czxiaomi
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; a missing or empty entry falls
            // through to the default.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) { }
        return "android";
    }

    /**
     * 从剪贴板读取文本内容
     * @param context 上下文
     * @return 剪贴板中的文本，如果不存在则返回空字符串
     */
    public static String readClipboard(Context context) {
        String clipboardText = "";
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                // getText() is null for non-text clips, and String.valueOf then yields the text
                // "null" rather than an empty string; initChannel ignores it because it does not
                // start with "channel".
                clipboardText = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(clipboardText)) {
                    return clipboardText;
                }
            }
        return clipboardText;
    }
}
