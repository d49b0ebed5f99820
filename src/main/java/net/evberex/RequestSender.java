/*
 * Sends an opaque Request and returns an untyped Future for its result.
 */
package net.evberex;

import java.util.concurrent.Future;

public interface RequestSender {
    Future send(Request request);

    public interface Request {
    }
}
