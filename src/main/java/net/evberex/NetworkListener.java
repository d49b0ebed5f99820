/*
 * Callbacks for one network exchange: response code with headers, then data chunks, then a finish
 * event.
 */
package net.evberex;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface NetworkListener {
    void onData(int statusCode, int dataLength, ByteArray data);

    void onFinish(DefaultFinishEvent event);

    void onResponseCode(int code, Map<String, List<String>> headers);
}
