// Stand-in for androidx.databinding.BindingAdapter (data binding runtime, not served by Maven Central).
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the layout attributes a static method sets. The hand-written binding classes call these
 * methods directly, so nothing reads the annotation at run time.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
