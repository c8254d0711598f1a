// Stand-in for the smart-home vendor SDK's component annotation (not served by the registry): names the
// plug-in interface a component implements (read by the vendor's annotation processor, absent here).
package com.tuya.smart.components.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TuyaComponentsService {
    Class<?> value();
}
