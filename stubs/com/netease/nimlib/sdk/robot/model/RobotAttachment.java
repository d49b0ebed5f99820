// Stand-in for the NetEase IM SDK's RobotAttachment (robot messages need the cloud; none arrive here).
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    /**
     * Never set, so these stay false and null, unlike the SDK's.
     */
    private boolean robotSend;
    private String robotAccount;

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getRobotAccount() {
        return robotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("robotSend", robotSend);
            json.put("robotAccount", robotAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
