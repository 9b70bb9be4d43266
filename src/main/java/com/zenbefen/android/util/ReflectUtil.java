package com.zenbefen.android.util;

import java.lang.reflect.Method;

/**
 * Loads classes and calls static methods by name; a missing class or method gives null.
 */
public class ReflectUtil {

    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object invokeByStaticMethod(String className, String methodName, Class[] paramTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
