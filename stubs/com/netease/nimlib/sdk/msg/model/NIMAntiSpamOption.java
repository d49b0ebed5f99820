// Stand-in for the NetEase IM SDK's NIMAntiSpamOption (kept on the message; no checking service here).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
    public String antiSpamConfigId;
}
