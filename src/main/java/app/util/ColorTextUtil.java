/*
 * Turns text marked with <color>…</color> tags into a SpannableStringBuilder in which each tagged
 * run is painted in one fixed foreground color, and the tags themselves are dropped.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ColorTextUtil {

    /**
     * @param text 原始文本
     * @return 处理后的带颜色文本
     * 该方法用于处理文本中的颜色标签，将带有颜色标签的文本转换为带有颜色样式的 SpannableStringBuilder 对象。
     */
    public static SpannableStringBuilder buildColoredText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (text == null) return spannableStringBuilder;

        // The limit of -1 keeps empty trailing pieces. Each piece after the first starts just
        // after an opening tag, so splitting it on the closing tag puts the colored run in
        // subParts[0] and the plain tail in subParts[1]. Example: "a<color>b</color>c" yields "a",
        // then "b" colored, then "c".
        String[] parts = text.split("<color>", -1);
        for (String part : parts) {
            String[] subParts = part.split("</color>", -1);
            if (subParts.length > 1) {
                SpannableString spannableString = new SpannableString(subParts[0]);
                int color = Color.parseColor("#985CFC");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(subParts[1]);
            } else {
                spannableStringBuilder.append(subParts[0]);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Ignores all its arguments and always returns false.
     */
    public static boolean shouldShowPrompt(Context context, String channel, String url) {
        return false;
    }
}
