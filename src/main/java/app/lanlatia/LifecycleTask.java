/*
 * Runnable that calls logLifecycle on the given SettingsStore with the fixed label "lifecycle".
 */
package app.lanlatia;

public class LifecycleTask implements Runnable
{
    public final SettingsStore target;

    public LifecycleTask(SettingsStore target)
    {
        this.target = target;
    }

    @Override
    public void run()
    {
        target.logLifecycle("lifecycle");
    }
}
