/*
 * Holds publish settings for three media kinds, image, video and voice. Each kind has a list of
 * description texts, a default description and a list of reward coin amounts.
 */
package com.landavik.lanjingyu.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishConfigBean {
    /**
     * The three description lists are public ArrayList fields with no accessors, while the rest
     * are private with getters and setters, so code reads these lists through the fields directly.
     */
    public ArrayList<String> imageDescArr;
    public ArrayList<String> videoDescArr;
    public ArrayList<String> voiceDescArr;
    /**
     * The default text is separate from its list, and nothing checks that it appears in the list.
     */
    private String imageDefaultDesc;
    /**
     * The elements are boxed Integers and may be null, so unboxing one into an int throws
     * NullPointerException.
     */
    private List<Integer> imageRewardCoins;
    private String videoDefaultDesc;
    private List<Integer> videoRewardCoins;
    private String voiceDefaultDesc;
    private List<Integer> voiceRewardCoins;

    public String getImageDefaultDesc() {
        return imageDefaultDesc;
    }

    public void setImageDefaultDesc(String imageDefaultDesc) {
        this.imageDefaultDesc = imageDefaultDesc;
    }

    public List<Integer> getImageRewardCoins() {
        return imageRewardCoins;
    }

    public void setImageRewardCoins(List<Integer> imageRewardCoins) {
        this.imageRewardCoins = imageRewardCoins;
    }

    public String getVideoDefaultDesc() {
        return videoDefaultDesc;
    }

    public void setVideoDefaultDesc(String videoDefaultDesc) {
        this.videoDefaultDesc = videoDefaultDesc;
    }

    public List<Integer> getVideoRewardCoins() {
        return videoRewardCoins;
    }

    public void setVideoRewardCoins(List<Integer> videoRewardCoins) {
        this.videoRewardCoins = videoRewardCoins;
    }

    public String getVoiceDefaultDesc() {
        return voiceDefaultDesc;
    }

    public void setVoiceDefaultDesc(String voiceDefaultDesc) {
        this.voiceDefaultDesc = voiceDefaultDesc;
    }

    public List<Integer> getVoiceRewardCoins() {
        return voiceRewardCoins;
    }

    public void setVoiceRewardCoins(List<Integer> voiceRewardCoins) {
        this.voiceRewardCoins = voiceRewardCoins;
    }
}
