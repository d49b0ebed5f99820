/*
 * Bundles three separate parts of one reply: the version check, a pop-up configuration and a list
 * of activity switches. Each part is a plain nested bean with getters and setters. Nothing here
 * links the parts, so each is read on its own and any of them stays null until set. The underscore
 * names version_data, img_url and internal_url keep their underscores in both the fields and the
 * accessors.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

public class UpdataDataBean {
    /**
     * Holds a status and the version details as separate values, so version can be present
     * whatever status says.
     */
    private VersionDataBean version_data;
    private PopConfigBean popConfig;
    /**
     * A list rather than a map: finding a switch by type means scanning it, and nothing here
     * prevents two entries with the same type.
     */
    private List<ActivitySwitchBean> activitySwitch;

    public VersionDataBean getVersion_data() {
        return version_data;
    }

    public void setVersion_data(VersionDataBean version_data) {
        this.version_data = version_data;
    }

    public PopConfigBean getPopConfig() {
        return popConfig;
    }

    public void setPopConfig(PopConfigBean popConfig) {
        this.popConfig = popConfig;
    }

    public List<ActivitySwitchBean> getActivitySwitch() {
        return activitySwitch;
    }

    public void setActivitySwitch(List<ActivitySwitchBean> activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    /**
     * status 1 offers the update in version.
     */
    public static class VersionDataBean {
        private int status;
        private VersionBean version;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public static class VersionBean {
            /**
             * The update notes as separate strings in list order; the list stays null until set.
             */
            private List<String> description;
            private String downloadURL;
            /**
             * An int, not a boolean, so callers compare the number the server sent.
             */
            private int mandatoryUpdate;
            /**
             * Kept apart from downloadURL; both are plain strings and neither is derived from the
             * other here.
             */
            private String marketPackage;

            public List<String> getDescription() {
                return description;
            }

            public void setDescription(List<String> description) {
                this.description = description;
            }

            public String getDownloadURL() {
                return downloadURL;
            }

            public void setDownloadURL(String downloadURL) {
                this.downloadURL = downloadURL;
            }

            public int getMandatoryUpdate() {
                return mandatoryUpdate;
            }

            public void setMandatoryUpdate(int mandatoryUpdate) {
                this.mandatoryUpdate = mandatoryUpdate;
            }

            public String getMarketPackage() {
                return marketPackage;
            }

            public void setMarketPackage(String marketPackage) {
                this.marketPackage = marketPackage;
            }
        }
    }

    /**
     * Pop-up settings: an image, two separate link strings (url and internal_url) and an int
     * h5Type; nothing here chooses between the links.
     */
    public static class PopConfigBean {
        private String img_url;
        private String url;
        private String internal_url;
        private int h5Type;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public int getH5Type() {
            return h5Type;
        }

        public void setH5Type(int h5Type) {
            this.h5Type = h5Type;
        }
    }

    /**
     * One switch entry: type identifies it, open is an int flag and content is free text.
     */
    public static class ActivitySwitchBean {
        private int type;
        private int open;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
