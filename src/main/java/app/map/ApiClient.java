/*
 * Configures the SDK client once, then forwards string pairs to a shared dispatcher. start must
 * succeed with a non-null context before submit, because submit reads the stored context, options
 * and enabled flag.
 */
package app.map;

import android.content.Context;

import com.amap.api.col._3sl.ig;

import java.util.List;

public final class ApiClient {
    public Context context;
    public boolean enabled = true;
    public String apiKey = "YOUR_SDK_KEY";
    public SdkInfo options = null;
    public ConfigLoader loader = new ConfigLoader("YOUR_SDK_KEY");

    public final void start(Context context, boolean isEnabled, String product, String version, String name, String[] packages) {
        try {
            // The product string is passed as both the first and third builder argument. If the
            // build throws ig, no field below changes.
            SdkInfo build = new SdkInfo.Builder(product, version, product).setPackages(packages).setName(name).build();
            if (context != null) {
                this.enabled = isEnabled;
                this.options = build;
                this.context = context.getApplicationContext();
                this.loader.register(this.context, this.options);
            }
        } catch (ig e) {
        }
    }

    public final void submit(String first, String second) {
        ServiceDispatcher.Holder.INSTANCE.dispatch(this.context, first, second, this.loader.load(this.context), this.enabled, this.options);
    }
}
