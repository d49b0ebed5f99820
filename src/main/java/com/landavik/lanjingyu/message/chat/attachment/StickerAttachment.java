/*
 * Carries a sticker reference as a custom message attachment: packData writes catalog and chartlet
 * into a JSON object, and parseData reads them back from a received one.
 */
package com.landavik.lanjingyu.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴图消息: the sticker is named by its catalog (the sticker set) and chartlet (the picture in
 * that set); StickerManager turns the pair into the picture's address.
 */
public class StickerAttachment extends CustomAttachment {

    private final static String KEY_CATALOG = "catalog";
    private final static String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so an unset field is simply absent
            // from the packed data.
            data.put(KEY_CATALOG, catalog);
            data.put(KEY_CHARTLET, chartlet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject object) {
        // optString gives a non-null default instead of throwing when a key is missing.
        catalog = object.optString(KEY_CATALOG);
        chartlet = object.optString(KEY_CHARTLET);
    }
}
