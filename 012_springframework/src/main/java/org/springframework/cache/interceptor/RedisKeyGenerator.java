/*
 * Builds a cache key string for a method call by pairing each parameter's reflected name with its
 * argument value and joining everything with ':'. generate asks getCustomArguments for the names
 * listed in CustomCacheable on the target's matching public method. That method is found by
 * getImplementationMethod through name, return type and equalParameterTypes. When the list is
 * empty every parameter is used, otherwise only the listed ones.
 */
package org.springframework.cache.interceptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.springframework.cache.annotation.CustomCacheable;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * A KeyGenerator made for Redis, joining parameter names and values with ':'.
 */
public class RedisKeyGenerator implements KeyGenerator {

    @Override
    public Object generate(Object target, Method method, @NonNull Object... params) {
        if (params == null) {
            throw new NullPointerException("params");
        }
        // Key order follows the parameter order, not the order of names in args, since the
        // LinkedHashMap is filled while walking the parameters.
        List<String> args = getCustomArguments(target, method);
        Map<String, Object> kvs = new LinkedHashMap<>();
        for (int index = 0; index < method.getParameterCount(); index ++) {
            // Reflected names match the source only when parameter names are compiled in;
            // otherwise they read arg0, arg1, and no name in CustomCacheable args matches.
            String name = method.getParameters()[index].getName();
            if ((args.isEmpty()) || (args.contains(name))) {
                kvs.put(name, params[index]);
            }
        }
        // Names were given but none matched, as happens when parameter names are unavailable: an
        // empty key would be shared by every call, so it is refused.
        if (!args.isEmpty() && kvs.isEmpty()) {
            throw new IllegalArgumentException("Invalid 'CustomCacheable' annotation settings (compile problem?): " + method.toGenericString());
        }
        // For find(String id, int page) called with ("a", 2) and no annotation this yields
        // "id:a:page:2"; with args {"id"} it yields "id:a". A null argument appears as "null".
        List<String> elements = new ArrayList<>();
        for (Map.Entry<String, Object> entry : kvs.entrySet()) {
            elements.add(entry.getKey());
            elements.add(String.valueOf(entry.getValue()));
        }
        return String.join(":", elements);
    }

    private List<String> getCustomArguments(Object target, Method method) {
        List<String> args = new ArrayList<>();
        // A null result, when no public method of the target's class matches, leaves args empty so
        // all parameters form the key.
        Method implMethod = getImplementationMethod(target, method);
        if (implMethod != null) {
            CustomCacheable custom = AnnotationUtils.getAnnotation(implMethod, CustomCacheable.class);
            if (custom != null) {
                args.addAll(Arrays.asList(custom.args()));
            }
        }
        return args;
    }

    private Method getImplementationMethod(@NonNull Object target, @NonNull Method method) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        if (method == null) {
            throw new NullPointerException("method");
        }
        // getMethods covers public methods only, inherited ones included, and the first match
        // wins.
        for (Method targetMethod : target.getClass().getMethods()) {
            if ((targetMethod.getName().equals(method.getName()))
                    && (targetMethod.getReturnType().equals(method.getReturnType()))
                    && (equalParameterTypes(targetMethod.getParameterTypes(), method.getParameterTypes()))) {
                return targetMethod;
            }
        }
        return null;
    }

    private boolean equalParameterTypes(@NonNull Class<?>[] classes1, @NonNull Class<?>[] classes2) {
        if (classes1 == null) {
            throw new NullPointerException("classes1");
        }
        if (classes2 == null) {
            throw new NullPointerException("classes2");
        }
        if (classes1.length == classes2.length) {
            for (int i = 0; i < classes1.length; i ++) {
                // Types are compared by identity, so a subtype or a boxed type in one array does
                // not match.
                if (classes1[i] != classes2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
