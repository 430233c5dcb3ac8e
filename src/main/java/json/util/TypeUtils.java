package json.util;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * fastjson's TypeUtils, plus the Hibernate lookup state and annotation checks that
 * FieldSerializer reads directly (the real class keeps them private).
 */
public class TypeUtils extends com.alibaba.fastjson.util.TypeUtils {
    public static final Pattern pattern = Pattern.compile("\\.0*$");
    /** org.hibernate.Hibernate#isInitialized once found; isInitializedMethodError once the lookup failed. */
    public static Method isInitializedMethod;
    public static boolean isInitializedMethodError;

    public static boolean isOneToMany(Method method) {
        return isAnnotationPresentOneToMany(method);
    }

    public static boolean isManyToMany(Method method) {
        return isAnnotationPresentManyToMany(method);
    }
}
