/*
 * Classifies chat messages and system-message sessions. checkMsgSupport decides whether a message
 * type, and for custom messages its attachment class, can be shown, and isMsgSupported reduces
 * that to a boolean. A fixed set of session ID strings drives the is...SysMsg predicates and the
 * matching ID-list getters, while integer type codes drive the conversation entries and their
 * icons and titles.
 */
package app.chat;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.attachment.AccountAttachment;
import com.landavik.lanjingyu.message.chat.attachment.BizcardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.CardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;
import com.landavik.lanjingyu.message.chat.attachment.ProblemAttachment;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;
import com.landavik.lanjingyu.message.chat.attachment.StickerAttachment;

import java.util.ArrayList;
import java.util.List;

import conversation.ConversationItem;

public class SysMsgHelper {

    /**
     * Each notice ID is also returned by getRatingSysMsgIds and each dynamic ID by
     * getDynamicSysMsgIds, so a predicate and its list change together.
     */
    private static final String MSG_INCOME = "sysmsg_1001";
    private static final String MSG_PUBLIC = "sysmsg_1006";
    private static final String MSG_TG_NOTICE = "sysmsg_1005";
    private static final String MSG_TP_NOTICE = "sysmsg_1007";
    private static final String MSG_QL_NOTICE = "sysmsg_1011";
    private static final String MSG_TG_DYNAMIC = "sysmsg_1003";
    private static final String MSG_TP_DYNAMIC = "sysmsg_1008";
    private static final String MSG_QL_DYNAMIC = "sysmsg_1009";

    /**
     * Returns 1 when the type is outside text, image, audio, tip, video, location and custom, and
     * 2 when a custom message carries an attachment of none of the seven listed classes. A null
     * attachment also gives 2, since instanceof fails on null. Every other case returns 0.
     */
    public static int checkMsgSupport(MsgTypeEnum type, MsgAttachment attachment) {
        if (type != MsgTypeEnum.text && type != MsgTypeEnum.image && type != MsgTypeEnum.audio && type != MsgTypeEnum.tip
                && type != MsgTypeEnum.video && type != MsgTypeEnum.location && type != MsgTypeEnum.custom) {
            return 1;
        } else if (type == MsgTypeEnum.custom && !(attachment instanceof ProblemAttachment) &&
                !(attachment instanceof SnapChatAttachment) && !(attachment instanceof StickerAttachment)
                && !(attachment instanceof AccountAttachment) && !(attachment instanceof PlayAttachment)
                && !(attachment instanceof CardAttachment) && !(attachment instanceof BizcardAttachment)) {
            return 2;
        }
        return 0;
    }

    /**
     * Calling equals on the constant means a null sessionId yields false instead of throwing.
     */
    public static boolean isIncomeSysMsg(String sessionId) {
        return MSG_INCOME.equals(sessionId);
    }

    public static boolean isPublicSysMsg(String sessionId) {
        return MSG_PUBLIC.equals(sessionId);
    }

    public static boolean isNoticeSysMsg(String sessionId) {
        return MSG_TG_NOTICE.equals(sessionId) || MSG_TP_NOTICE.equals(sessionId)
                || MSG_QL_NOTICE.equals(sessionId);
    }

    public static boolean isNotifySysMsg(String sessionId) {
        return MSG_TG_DYNAMIC.equals(sessionId) || MSG_TP_DYNAMIC.equals(sessionId)
                || MSG_QL_DYNAMIC.equals(sessionId);
    }

    // System message session types, all shown as P2P sessions
    public static List<ConversationItem> getMsgTypeConfigs() {
        // These are the codes that getSessionIcon and getSessionTitle switch on. 106 has no case
        // in getSessionTitle and gets the default title, and 106 and 121 both get the default
        // icon.
        List<ConversationItem> configs = new ArrayList<>();
        configs.add(new ConversationItem(101, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(103, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(105, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(106, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(107, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(108, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(109, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(111, SessionTypeEnum.P2P));
        configs.add(new ConversationItem(121, SessionTypeEnum.P2P));
        return configs;
    }

    /**
     * Any code without a case, 106 and 121 among them, falls to the default icon resource.
     */
    public static int getSessionIcon(int type) {
        switch (type) {
            case 101:
                return R.mipmap.icon_income;
            case 103:
                return R.mipmap.icon_broadcast;
            case 105:
                return R.mipmap.icon_pjtz;
            case 107:
                return R.mipmap.icon_sjzh;
            case 108:
                return R.mipmap.icon_ckdz;
            case 109:
                return R.mipmap.icon_ckpl;
            case 111:
                return R.mipmap.icon_like;
            default:
                return R.mipmap.icon_cssl;
        }
    }

    /**
     * 121 has its own title here though it shares the default icon; unknown codes such as 106 get
     * the generic "系统消息" title.
     */
    public static String getSessionTitle(int type) {
        switch (type) {
            case 101:
                return "收益提醒";
            case 103:
                return "动态消息";
            case 105:
                return "评价通知";
            case 107:
                return "社交账号";
            case 108:
                return "点赞";
            case 109:
                return "评论";
            case 111:
                return "查看喜欢";
            case 121:
                return "公众号";
            default:
                return "系统消息";
        }
    }

    /**
     * Each getter builds a new mutable list, so callers may add or remove IDs without affecting
     * later calls.
     */
    public static ArrayList<String> getIncomeSysMsgIds() {
        ArrayList<String> result = new ArrayList<>();
        result.add(MSG_INCOME);
        return result;
    }

    public static ArrayList<String> getDynamicSysMsgIds() {
        ArrayList<String> result = new ArrayList<>();
        result.add(MSG_TG_DYNAMIC);
        result.add(MSG_TP_DYNAMIC);
        result.add(MSG_QL_DYNAMIC);
        return result;
    }

    public static ArrayList<String> getRatingSysMsgIds() {
        ArrayList<String> result = new ArrayList<>();
        result.add(MSG_TG_NOTICE);
        result.add(MSG_TP_NOTICE);
        result.add(MSG_QL_NOTICE);
        return result;
    }

    public static ArrayList<String> getPublicSysMsgIds() {
        ArrayList<String> result = new ArrayList<>();
        result.add(MSG_PUBLIC);
        return result;
    }

    /**
     * True only when checkMsgSupport reports code 0.
     */
    public static boolean isMsgSupported(MsgTypeEnum type, MsgAttachment attachment) {
        return checkMsgSupport(type, attachment) == 0;
    }
}
