/*
 * Implements the event source listener type without adding any members.
 */
package app.listener;

import event.EventSource;

public class ListenerStub implements EventSource.Listener {

}
