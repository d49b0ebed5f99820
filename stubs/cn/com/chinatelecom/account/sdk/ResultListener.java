// Stand-in for China Telecom one-key login (a sign-in service): a JSON answer.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
