// Stand-in for China Telecom one-key login (a sign-in service): request settings (the app passes none).
package cn.com.chinatelecom.account.sdk;

public class CtSetting {
}
