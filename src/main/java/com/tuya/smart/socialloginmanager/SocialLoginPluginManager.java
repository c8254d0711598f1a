/*
 * Keeps a map from plugin interface class to implementation object, filled when the class
 * initializes. Each listed provider class is loaded by name, instantiated and asked to configure
 * itself, and configure can add entries through registerService. A provider that is missing or
 * cannot be created only prints a stack trace, and service then returns null for the interfaces it
 * would have registered.
 */
package com.tuya.smart.socialloginmanager;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class SocialLoginPluginManager {

    private static String[] providers = new String[]{
            "com.tuya.smart.twitterlogin.TwitterPlugin",
    "com.tuya.smart.facebook_login.FacebookPlugin",
    "com.tuya.smart.social.qqlogin.QQLoginPlugin",
    "com.tuya.social.amazon.AmazonPlugin"
    };

    private static final HashMap<Class, Object> classObjectHashMap = new HashMap<Class, Object>(providers.length);

    static {
        loadRouter();
    }

    private static void loadRouter() {
        for (String provider : providers) {
            try {
                Class<?> aClass = Class.forName(provider);

                // newInstance needs an accessible no-argument constructor, and a class that is not
                // a HolderPlugin fails this cast and lands in the last catch.
                HolderPlugin holder = (HolderPlugin) aClass.newInstance();
                holder.configure();
                L.d("SocialLoginPluginManager", provider + " loadRouter!");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lookup matches the exact Class object used as the key, and the cast is unchecked.
     */
    public static <T> T service(Class<T> t) {
        return (T) classObjectHashMap.get(t);
    }

    public static abstract class HolderPlugin {

        protected abstract void configure();

        protected static void registerService(Class clazz, Object object) {
            classObjectHashMap.put(clazz, object);
        }
    }
}
