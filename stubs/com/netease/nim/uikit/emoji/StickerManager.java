// Stand-in for the NetEase IM UIKit's StickerManager (where a sticker's picture is found: the app's assets).
package com.netease.nim.uikit.emoji;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String catalog, String chartlet) {
        String name = chartlet != null && chartlet.contains(".") ? chartlet : chartlet + ".png";
        return "file:///android_asset/sticker/" + catalog + "/" + name;
    }
}
