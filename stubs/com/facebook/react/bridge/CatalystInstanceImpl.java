// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between Java and JS. There is no JS engine on a JVM: calls to JS modules are kept in
 * order as {@link JSCall}s (the JS side's inbox), and loaded script files are listed.
 */
public class CatalystInstanceImpl implements CatalystInstance {

    /** One call that native code made to a JS module. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return module + "." + method + java.util.Arrays.toString(args);
        }
    }

    private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<JSCall>());
    private final List<String> mLoadedScripts = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private volatile boolean mDestroyed;

    public CatalystInstanceImpl(List<NativeModule> nativeModules) {
        if (nativeModules != null) {
            for (NativeModule module : nativeModules) {
                // A later module with the same name replaces an earlier one; React Native's
                // registry rejects the duplicate unless override is allowed.
                mNativeModules.put(module.getName(), module);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mJSCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
                    return null;
                });
    }

    public List<JSCall> getJSCalls() {
        return new ArrayList<>(mJSCalls);
    }

    public void jniLoadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mLoadedScripts.add(fileName);
    }

    public List<String> getLoadedScripts() {
        return new ArrayList<>(mLoadedScripts);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) return (T) module;
        }
        return null;
    }

    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    public java.util.Collection<NativeModule> getNativeModules() {
        return mNativeModules.values();
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        if (mDestroyed) return;
        mDestroyed = true;
        for (NativeModule module : mNativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
