/*
 * Response carrying a single like count, which is 0 until it is set.
 */
package com.landavik.lanjingyu.bean.respond;

public class GiveLikeBean {
    private int like_num;

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }
}
