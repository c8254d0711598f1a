// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;

/**
 * Makes native views for a JS component and applies JS props to them through the setters marked
 * with {@link ReactProp}, as the UI manager does.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void updateProperties(T viewToUpdate, ReadableMap props) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            // Only setters that take exactly the view and one value are applied; React Native also
            // applies grouped setters that take an extra index, which this stub never calls.
            if (prop == null || !props.hasKey(prop.name()) || method.getParameterTypes().length != 2) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[1];
            Object value;
            boolean isNull = props.getType(prop.name()) == ReadableType.Null;
            if (type == boolean.class) {
                value = isNull ? prop.defaultBoolean() : props.getBoolean(prop.name());
            } else if (type == int.class) {
                value = isNull ? prop.defaultInt() : props.getInt(prop.name());
            } else if (type == float.class) {
                value = isNull ? prop.defaultFloat() : (float) props.getDouble(prop.name());
            } else if (type == double.class) {
                value = isNull ? prop.defaultDouble() : props.getDouble(prop.name());
            } else if (type == String.class) {
                value = isNull ? null : props.getString(prop.name());
            } else if (type == ReadableMap.class) {
                value = isNull ? null : props.getMap(prop.name());
            } else {
                value = isNull ? null : props.getArray(prop.name());
            }
            try {
                method.invoke(this, viewToUpdate, value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Error while updating prop " + prop.name(), e);
            }
        }
        onAfterUpdateTransaction(viewToUpdate);
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }
}
