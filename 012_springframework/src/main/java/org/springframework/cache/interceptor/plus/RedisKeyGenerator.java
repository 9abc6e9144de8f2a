package org.springframework.cache.interceptor.plus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.springframework.cache.annotation.CustomCacheable;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Custom key generator for {@link org.springframework.data.redis.cache.RedisCache} data.
 *
 * @see org.springframework.cache.interceptor.KeyGenerator
 * @see org.springframework.cache.annotation.CustomCacheable
 */
public class RedisKeyGenerator implements KeyGenerator {

    /**
     * Defaults to false: the annotation is then ignored and every parameter goes into the key.
     */
    private boolean useCustomKey;


    @Override
    public Object generate(final Object target,
                           final Method method,
                           @NonNull Object ... params) {

        if (params == null)
            throw new NullPointerException("params");

        List<String> customNames = new ArrayList<>();

        if (useCustomKey) {
            // The given method may not carry the annotation (abstract base, proxies), so the
            // matching public method of the target's class is checked instead.
            CustomCacheable annotation = AnnotationUtils.getAnnotation(findAnnotatedMethod(target, method), CustomCacheable.class);
            if (annotation != null)
                customNames = Arrays.asList(annotation.args());
        }

        final Map<String, Object> entries = new LinkedHashMap<>();

        // Parts follow the parameter order, not the order in args(), since the LinkedHashMap keeps
        // insertion order.
        for (int i = 0; i < method.getParameterCount(); i++) {
            // real names are only available when compiled with parameter names
            String name = method.getParameters()[i].getName();

            // An empty name list (flag off, no annotation, or args = {}) selects all parameters.
            // Names matching no parameter are silently ignored.
            if (customNames.isEmpty()
                    || customNames.contains(name))
                entries.put(name, params[i]);
        }

        // Fails only when names were given but none matched, as happens when parameter names are
        // unavailable (arg0, arg1, ...). A partial match is not detected.
        if (!customNames.isEmpty()
                && entries.isEmpty())
            throw new IllegalArgumentException("Invalid 'CustomCacheable' annotation settings (compile problem?): " + method.toGenericString());

        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            parts.add(entry.getKey());
            parts.add(String.valueOf(entry.getValue()));
        }
        // Example: find(String id, int page) called with "a", 2 gives "id:a:page:2"; with args =
        // {"id"} it gives "id:a". Null values become "null".
        return String.join(":", parts);
    }

    /**
     * The method instance specified for key generation may not have the right annotation:
     * <ul>
     * <li>in an abstract class scenario the non abstract method can be different, although the
     * signature can be exactly the same</li>
     * <li>if additional code is used, like a '@Aspect' annotated class, this will change
     * the code to call another method instance</li>
     * </ul>
     * Therefore:
     * <ol>
     * <li>get the target instance</li>
     * <li>get the target instance class</li>
     * <li>get all public methods</li>
     * <li>search for the correct method, including</li>
     * <ol>
     * <li>name</li>
     * <li>return type</li>
     * <li>parameter types</li>
     * </ol>
     * </ol>
     * Not very efficient and not totally failsafe (e.g. double instances using declared classes),
     * but at least a generic solution.
     *
     * @param target  the instance used for the method
     * @param method  the method instance
     * @return the method instance to use
     */
    private Method findAnnotatedMethod(@NonNull Object target,
                                       @NonNull Method method) {
        if (target == null)
            throw new NullPointerException("target");
        if (method == null)
            throw new NullPointerException("method");

        // Only public methods are searched, inherited ones included. The first match wins, and the
        // original method is returned when none matches.
        for (Method nextMethod : target.getClass().getMethods()) {
            if (nextMethod.getName().equals(method.getName())
                    && nextMethod.getReturnType().equals(method.getReturnType())
                    && equalParameterTypes(nextMethod.getParameterTypes(),
                                           method.getParameterTypes()))
                return nextMethod;
        }

        return method;
    }

    private boolean equalParameterTypes(@NonNull Class<?>[] classes1,
                                        @NonNull Class<?>[] classes2) {
        if (classes1 == null)
            throw new NullPointerException("classes1");
        if (classes2 == null)
            throw new NullPointerException("classes2");

        // Types are compared by identity, with no widening or boxing, so int and Integer do not
        // match.
        if (classes1.length == classes2.length) {
            for (int i = 0; i < classes1.length; i++) {
                if (classes1[i] != classes2[i])
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Set to use the custom generated key in the cache.
     *
     * @param useCustomKey  {@code true} to use the custom key, {@code false} otherwise
     */
    public void setUseCustomKey(final boolean useCustomKey) {
        this.useCustomKey = useCustomKey;
    }
}
