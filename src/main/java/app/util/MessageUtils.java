/*
 * Text helpers for the messaging screens: a character-class check, an ID-number format check,
 * newline stripping, comma joining, and a one-line preview for a recent conversation.
 * getRecentContentText maps the NIM SDK message type, and for custom messages the attachment
 * class, to preview text. For tip messages it blocks on a local query for the full message. For
 * bizcard attachments it also registers the contact's uid with UserManager as a side effect.
 */
package app.util;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.message.chat.attachment.AccountAttachment;
import com.landavik.lanjingyu.message.chat.attachment.BizcardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.CardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;
import com.landavik.lanjingyu.message.chat.attachment.ProblemAttachment;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;
import com.landavik.lanjingyu.message.chat.attachment.StickerAttachment;

import app.login.NimLoginHelper;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MessageUtils {

    /**
     * Scans the whole string and returns true if any character is a digit or a cased letter.
     * Characters without case, such as CJK ideographs, do not count, and an empty string returns
     * false.
     */
    public static boolean containsAlphanumeric(String str) {
        boolean result = false;
        for (int i = 0; i < str.length(); i++) {
            if ((Character.isDigit(str.charAt(i))) || (Character.isLowerCase(str.charAt(i))) || Character.isUpperCase(str.charAt(i))) {
                result = true;
            }
        }
        return result;
    }


    public static boolean isValidIdCard(String idCard) {
        // The first branch matches 18 characters: six digits starting 1-9, a year in 18xx, 19xx or
        // 20xx, month 01-12, a day of 01-09, 10-19, 20-29, 30 or 31, three digits, and a final
        // digit or X/x. The second branch matches the 15-digit form with a two-digit year and no
        // check character. Example: "11010519491231002X" passes the first branch.
        String regex = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        return Pattern.matches(regex, idCard);
    }

    public static String removeNewlines(String str) {
        String result = "";
        // Null and empty input both give an empty string; only "\n" is removed, so a "\r" is kept.
        if (!TextUtils.isEmpty(str)) {
            result = str.replace("\n", "");
        }
        return result;
    }

    /**
     * Example: ["a", "b", "c"] becomes "a,b,c"; an empty list gives an empty string. No separator
     * is added before the first element.
     */
    public static String joinWithComma(List<String> original) {
        StringBuffer result = new StringBuffer();
        if (original.size() > 0) {
            for (int i = 0; i < original.size(); i++) {
                if (i == 0) {
                    result.append(original.get(i));
                } else {
                    result.append(",");
                    result.append(original.get(i));
                }
            }
        }
        return result.toString();
    }

    /**
     * 最近消息内容
     *
     * @param recentContact 最近消息
     * @return 消息内容
     */
    public static String getRecentContentText(RecentContact recentContact) {
        // The placeholder stays for message types the switch does not handle, through the default
        // branch.
        String content = "[自定义消息]";
        switch (recentContact.getMsgType()) {
            case text:
                content = recentContact.getContent();

                break;
            case tip:
                String messageId = recentContact.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(messageId);
                // A blocking query by the recent message's uuid, which fetches the full tip
                // message whose content is shown instead of the contact's summary.
                List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                if (messages != null && !messages.isEmpty()) {
                    String tipMessage = messages.get(0).getContent();
                    if (TextUtils.isEmpty(tipMessage)) {
                        content = recentContact.getContent();
                    } else {
                        // Tip text containing the first marker is replaced by one of two fixed
                        // certification sentences, chosen by whether it also contains the second
                        // marker.
                        if (tipMessage.contains("探颜")) {
                            if (tipMessage.contains("真颜")) {
                                tipMessage = "她已通过“真颜认证”，验证是本人";
                            } else {
                                tipMessage = "她已通过“女神认证”，颜值受官方认可";
                            }
                        }
                        content = tipMessage;
                    }
                } else {
                    content = recentContact.getContent();
                }
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case custom:
                MsgAttachment attachment = recentContact.getAttachment();
                if (attachment instanceof StickerAttachment) {
                    content = "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    content = "[阅后即焚]";
                } else if (attachment instanceof AccountAttachment) {
                    content = "[提醒消息]";
                } else if (attachment instanceof PlayAttachment) {
                    PlayAttachment playAttachment = (PlayAttachment) attachment;
                    // Only action types 10003, 10004 and 10005 get specific text; any other type
                    // shows a generic placeholder.
                    switch (playAttachment.getActionType()) {
                        case 10003:
                            content = playAttachment.getTitle();
                            break;
                        case 10004:
                            content = "提交【" + playAttachment.getTitle() + "】点玩";
                            break;
                        case 10005:
                            // The 10005 wording depends on the static CityFragment.genderFlag at
                            // call time: 1 shows the sent-reward text, any other value the
                            // received-reward text.
                            int genderFlag = CityFragment.genderFlag;
                            if (genderFlag == 1) {
                                content = "你发了一个奖励红包给对方";
                            } else {
                                content = "你收到了一个奖励红包";
                            }
                            break;
                        default:
                            content = "[点玩消息]";
                            break;
                    }
                } else if (attachment instanceof CardAttachment) {
                    CardAttachment cardAttachment = (CardAttachment) attachment;
                    content = cardAttachment.getTitle();
                } else if (attachment instanceof ProblemAttachment) {
                    content = "【常见问题】";
                } else if (attachment instanceof BizcardAttachment) {  // 微信名片
                    // A side effect of building the preview: if the contact's user info is cached,
                    // its uid is recorded with UserManager, so rendering the list updates that
                    // set.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recentContact.getContactId());
                    if (userInfo != null) {
                        long userId = NimLoginHelper.getUserUid(userInfo);
                        UserManager.getInstance().addBizcardUser(userId);
                    }
                    content = "[微信名片]";
                } else {
                    content = "[自定义消息]";
                }
                break;
            default:
                break;
        }
        return content;
    }

}
