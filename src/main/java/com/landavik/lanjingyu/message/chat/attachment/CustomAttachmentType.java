/*
 * Shared int codes for custom attachments and their actions. Interface fields are implicitly
 * public static final. The small values from SnapChat to problem are passed by the attachment
 * classes to the CustomAttachment constructor, written as the envelope type, and matched by
 * CustomAttachParser.parse. The larger groups are plain named constants; a few TYPE_ codes are
 * paired with a string constant declared right after them.
 */
package com.landavik.lanjingyu.message.chat.attachment;

public interface CustomAttachmentType {

    /**
     * Guess and RTS have no case in CustomAttachParser.parse, so a message with either code is
     * parsed as a SystemMessageAttachment.
     */
    int Guess = 0x01;
    int SnapChat = 0x02;
    int Sticker = 0x03;
    int RTS = 0x04;

    /**
     * These codes must stay distinct, since duplicate case labels in parse would not compile.
     * Changing one alters both what is sent and how received messages are matched, so messages
     * carrying the old value would take the default branch.
     */
    int account = 0x05;
    int bizcard = 0x09; // 名片
    int card = 0x07;    // 自定义卡片
    int play = 0X06;    // 语音播放语音消息
    int problem = 0X08; // 弹出提问框

    /**
     * 普通装备消息
     */
    int VIEW_TYPE_PLAY = 10003;
    /**
     * 特殊赏赐消息
     */
    int VIEW_TYPE_PLAY_REWARD = 10004;

    /**
     * 红包领取消息
     */
    int VIEW_TYPE_PLAY_RED = 10005;

    /**
     * 天赋模特消息
     */
    int ACTION_TYPE_BROADCAST_RECEIVE = 10301;
    int ACTION_TYPE_BROADCAST_PRAISED = 10302;
    int ACTION_TYPE_BROADCAST_ENROLL = 10303;
    int ACTION_TYPE_BROADCAST_REPLIED = 10304;
    int ACTION_TYPE_BROADCAST_COMMENTED = 10306;
    int ACTION_TYPE_DYNAMIC_RECEIVE = 10307;
    int ACTION_TYPE_DYNAMIC_PRAISE = 10801;//点赞了你的动态
    int ACTION_TYPE_DYNAMIC_COMMENTED = 10802;//评论了你的动态
    int ACTION_TYPE_DYNAMIC_REPLIED = 10803;//动态回复了你的评论

    /**
     * 用户主播入口
     */
    int ACTION_TYPE_RECEIVE_APPRAISE = 10502;
    int ACTION_TYPE_RECEIVE_APPRAISE_APPEALED = 10503;

    /**
     * 系统Head消息
     */
    int ACTION_TYPE_SYSTEM_INVITATION_CODE = 10602;
    int ACTION_TYPE_SYSTEM_MESSAGE_MEMBER_EXPIRE = 10603;//会员即将到期
    int ACTION_TYPE_SYSTEM_VERIFICATION2 = 10605;
    int ACTION_TYPE_SYSTEM_REPORT = 10606;
    int ACTION_TYPE_SYSTEM_HEAD = 10610;
    
    /**
     * 提现查看账户
     */
    int ACTION_TYPE_WITHDRAW_BALANCE = 10104;//查看账户余额
    int ACTION_TYPE_WITHDRAW_COIN = 10105;//金币不足可以提现
    int ACTION_TYPE_WITHDRAW_REJECTED = 10106;

    /**
     * 查看申请情况
     */
    int ACTION_TYPE_LOOK_APPLIED = 10201;//查看申请情况
    int ACTION_TYPE_LOOK_APPLIED_ALLOW = 10202;//查看申请情况
    int ACTION_TYPE_LOOK_APPLIED_REJECT = 10203;//查看申请情况
    int ACTION_TYPE_LOOK_APPLY_ALLOWED = 10204;//查看申请情况
    int ACTION_TYPE_LOOK_APPLY_REJECTED = 10205;//查看申请情况

    /**
     * 用户需求推荐通知
     */
    int ACTION_TYPE_LOOK_ABLUM = 10101;//相册
    int ACTION_TYPE_LOOK_PIC = 10102;   //大图
    int ACTION_TYPE_LOOK_ACCOUNT = 10103;  //账户
    int ACTION_TYPE_LOOK_VIDEO = 10107;  //视频
    /**
     * 邀请结果推送
     */
    int ACTION_TYPE_INVITE_APPRAISE = 10501;

    /**
     * 收到点赞
     */
    int ACTION_TYPE_LIKE = 10901;

    /**
     * 视频多平台
     */
    //短视频点赞提醒
    int ACTION_TYPE_VIDEO_LIKE = 11201;
    //短视频账号被推荐
    int ACTION_TYPE_VIDEO_RECEIVE = 11202;

    /**
     * 回忆消息所用到的系统撑开消息类型
     */
    int TYPE_INCOME = 101;
    String TYPE_INCOME_ACCID = "sysmsg_1001";

    int TYPE_BROADCAST = 103;
    String TYPE_BROADCAST_ACCID = "sysmsg_1003";

    int TYPE_APPRAISE = 105;
    String TYPE_APPRAISE_ACCID = "sysmsg_1005";

    int TYPE_FOREST = 106;
    String TYPE_FOREST_ACCID = "sysmsg_1006";

    int TYPE_ACCOUNT = 107;
    String TYPE_ACCOUNT_ACCID = "sysmsg_1007";

    int TYPE_PRAISE = 108;
    String TYPE_PRAISE_ACCID = "sysmsg_1008";

    int TYPE_COMMENT = 109;
    String TYPE_COMMENT_ACCID = "sysmsg_1009";

    int TYPE_LIKE = 111;
    String TYPE_LIKE_ACCID = "sysmsg_1011";

    int TYPE_WECHATACCOUNT = 121;

    int ACTION_TYPE_MICROPHONE_OPEN = 10401;
    int ACTION_TYPE_MICROPHONE_BROKEN = 10402;
    int ACTION_TYPE_MICROPHONE_AUTO = 10403;

    int ACTION_TYPE_SYSTEM_PLAY_RECEIVE = 11001;
    int ACTION_TYPE_SYSTEM_PLAY_PUBLISH_REJECTION = 11002;
    int ACTION_TYPE_SYSTEM_PLAY_SUBMIT_REJECTION = 11003;
    int ACTION_TYPE_SYSTEM_PLAY_COMPLETE = 11007;


}
