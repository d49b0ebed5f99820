/*
 * Mutable holder of one post: its content and media, its meeting details, and a count, a status
 * and a list each for likes, comments and applies. Every field has a plain getter and setter with
 * no checks. Keeping a count in step with its list or status after a local change is therefore the
 * caller's job.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

/**
 * A post: createTime is in seconds, type 1 a date post and 3 a broadcast.
 */
public class PlazaInfo {
    private int plazaId;
    private int type;
    private int ptype;
    private String typeName;
    private String content;
    /**
     * imgList and video are separate fields, and nothing here keeps one empty when the other is
     * set.
     */
    private List<String> imgList;
    private String video;
    private List<String> topic;
    private long createTime;
    private String meetCityName;
    /**
     * meetDate is a long whose unit this class does not fix, so do not assume it matches
     * createTime.
     */
    private long meetDate;
    private String meetTimeName;
    /**
     * likeNum is kept apart from likeList and likeStatus, so they can disagree. Setting one, for
     * example after a local like, does not touch the others.
     */
    private int likeNum;
    private int likeStatus;
    /**
     * The elements are LikeListBean, which is Parcelable, so one liker can be passed on alone.
     */
    private List<LikeListBean> likeList;
    private int commentNum;
    /**
     * commentStatus and isComment are two separate ints with no rule between them in this class.
     */
    private int commentStatus;
    private int isComment;
    private List<CommentListBean> commentList;
    private int applyNum;
    /**
     * applyStatus and isApply likewise have no rule between them here, and neither is derived from
     * applyNum.
     */
    private int applyStatus;
    private int isApply;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getTopic() {
        return topic;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public void setMeetCityName(String meetCityName) {
        this.meetCityName = meetCityName;
    }

    public long getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(long meetDate) {
        this.meetDate = meetDate;
    }

    public String getMeetTimeName() {
        return meetTimeName;
    }

    public void setMeetTimeName(String meetTimeName) {
        this.meetTimeName = meetTimeName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }
}
