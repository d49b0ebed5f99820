/*
 * Response holding topic strings. getTopic returns the stored list itself, or null when it was
 * never set.
 */
package com.landavik.lanjingyu.bean.respond;

import java.util.List;

public class DynamicTalkBean {
    private List<String> topic;

    public List<String> getTopic() {
        return topic;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }
}
