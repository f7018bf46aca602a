// Stand-in for React Native (not the real library): the context of a React instance; with no JavaScript engine here, calls into JavaScript are logged.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private Activity mCurrentActivity;
    private List<NativeModule> mNativeModules = new ArrayList<NativeModule>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Hands the context the instance's native modules (the host's modules, as JavaScript reaches them). */
    public void initializeWithInstance(List<NativeModule> nativeModules) {
        mNativeModules = nativeModules;
    }

    /** The instance's module of this class, as JavaScript calls it. */
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        throw new IllegalArgumentException("no native module " + nativeModuleInterface.getName());
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** Each call on the returned module is logged under the tag "ReactNative". */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : jsInterface.getSimpleName();
                        }
                        Log.i("ReactNative", jsInterface.getSimpleName() + "." + method.getName() + " "
                                + (args == null ? "[]" : Arrays.toString(args)));
                        return null;
                    }
                });
    }
}
