/*
 * Implements the event source listener type with an empty body.
 */
package app.listener;

import event.EventSource;

public class UserInfoListener  implements EventSource.Listener {

}
