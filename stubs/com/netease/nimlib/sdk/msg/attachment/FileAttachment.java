// Stand-in for the NetEase IM SDK's FileAttachment: a file kept on this device (path) and its JSON form.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        try {
            load(new JSONObject(attach));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Takes a local file: its path, size, name and extension. */
    public void setFile(File file) {
        path = file.getPath();
        size = file.length();
        displayName = file.getName();
        int dot = displayName.lastIndexOf('.');
        extension = dot >= 0 ? displayName.substring(dot + 1) : "";
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The local file stands as its own thumbnail. */
    public String getThumbPath() {
        return getPath();
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    /** The file name without its extension. */
    public String getFileName() {
        String name = displayName;
        if (TextUtils.isEmpty(name) && path != null) {
            name = new File(path).getName();
        }
        if (TextUtils.isEmpty(name)) {
            return md5;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        size = json.optLong("size");
        md5 = json.optString("md5", null);
        url = json.optString("url", null);
        displayName = json.optString("name", null);
        extension = json.optString("ext", null);
    }

    protected void save(JSONObject json) throws Exception {
        json.put("path", path);
        json.put("size", size);
        json.put("md5", md5);
        json.put("url", url);
        json.put("name", displayName);
        json.put("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json);
            if (send) {
                json.remove("path");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
