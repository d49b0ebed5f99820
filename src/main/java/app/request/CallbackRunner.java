/*
 * Captures an owner, a byte code and an argument so that run can later pass them to
 * ExternalDirs.dispatch on whatever thread executes it.
 */
package app.request;

public class CallbackRunner implements Runnable {

    public final ExternalDirs owner;
    public final byte code;
    public final Object arg;

    public CallbackRunner(ExternalDirs owner, byte code1, Object arg1) {
        this.owner = owner;
        this.code = code1;
        this.arg = arg1;
    }

    @Override
    public void run() {
        ExternalDirs.dispatch(this.owner, this.code, this.arg);
    }
}
