package state;

/**
 * Session flags from the last login or user-center response, kept for the process lifetime.
 */
public class GuestState {

    /**
     * The account is a tourist (touristStatus == 1) whose free experience is over: tabs, publish,
     * search, wallet and profiles answer with the VIP prompt. Cleared by a VIP purchase, a paid
     * registration or a completed profile.
     */
    public static boolean isGuest;

    /**
     * Teenagers mode is on (teenagersSwitch == 1); also kept in prefs as "is_teenagers_mode".
     */
    public static boolean isTeenagersMode;

    /**
     * The server asked to hide the pop-ups (hidePop == 1).
     */
    public static boolean isHidePop;

    /**
     * The user is bound to the official account (subscribeInfo.status == 1); cleared by an unbind.
     */
    public static boolean isSubscribed;

    /**
     * The user still has the default avatar, so chat first asks for a real one. Cleared once an
     * avatar is uploaded.
     */
    public static boolean defaultAvatar;
}
