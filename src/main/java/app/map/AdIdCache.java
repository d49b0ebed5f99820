/*
 * Keeps one process-wide instance holding the application context and a name decoded at
 * construction. save registers that name as the key on SettingsStore and then records the given ID
 * through it. ensureInitialized installs a default NetworkStatus provider only when none is set.
 */
package app.map;

import android.content.Context;

public class AdIdCache{
	public final Context appContext;
	public static AdIdCache instance;
	public final String cacheName;
	public AdIdCache(Context context){
		appContext = context.getApplicationContext();
		cacheName = TextUtil.convert(Base64Codec.decodeString("RYW1hcF9kZXZpY2VfYWRpdQ"));
	}
	public static AdIdCache getInstance(Context context){
        // Checked again inside the lock so that two threads that both saw null create only one
        // instance.
        if (instance == null){
            synchronized (AdIdCache.class){
                if (instance == null){
                    instance = new AdIdCache(context);
                }
            }
        }
        return instance;
	}
    public final void save(String adId){
    	SettingsStore.getInstance(appContext).setKey(cacheName);
    	SettingsStore.getInstance(appContext).addHistory(adId);
    }
    public final synchronized void ensureInitialized(){
		try {
    
    		final boolean init = NetworkStatus.getCurrent() != null;
    		if(!init)
        		NetworkStatus.setCurrent(ServiceProvider.getDefault());

    		}catch (Throwable e){

    		}
	}
}
