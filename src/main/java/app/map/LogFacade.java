/*
 * Passes each message unchanged to Logger.log; the class is marked deprecated.
 */
package app.map;

@Deprecated
public final class LogFacade {
  public static void log(String msg) {
    Logger.log(msg);
  }
}
