/*
 * Reports whether an operation succeeded, along with its text output.
 */
package util.shell;

public interface Callback {
    void onResult(boolean success, String results);
}
