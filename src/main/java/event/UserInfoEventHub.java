/*
 * Process-wide singleton, created eagerly, that owns one EventSource per kind of change.
 * Publishers and subscribers meet because the getters always return the same channel instances.
 */
package event;

import com.landavik.lanjingyu.bean.UserCollectBean;
import com.landavik.lanjingyu.bean.UserInfo;

/**
 * In-process notice of changes: the current user's profile (after a save) and a toggled favourite.
 */
public class UserInfoEventHub {

    private static final UserInfoEventHub INSTANCE = new UserInfoEventHub();

    private final EventSource<UserInfo> userInfoChannel = new EventSource<>();
    private final EventSource<UserCollectBean> collectChannel = new EventSource<>();

    public static UserInfoEventHub getInstance() {
        return INSTANCE;
    }

    public EventSource<UserInfo> getUserInfoChannel() {
        return userInfoChannel;
    }

    public EventSource<UserCollectBean> collectChannel() {
        return collectChannel;
    }
}
