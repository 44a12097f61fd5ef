/*
 * Invokes methods by name through reflection; every failure is printed and turned into null, which
 * callers cannot tell apart from a void method or a null result.
 */
package cn.evmevex.support;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object callInstanceMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] args){
        return callMethod(object, methodName, parameterTypes, args);
    }

    public static Object callMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] args){
        if(object == null) {
            return null;
        }

        Class<?> clazz = object.getClass();
        try {
            // getMethod finds only public methods, inherited ones included; parameterTypes must
            // match exactly, e.g. int.class, not Integer.class.
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(object, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object callStaticMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args){
        try {
            // getDeclaredMethod finds any visibility but only methods declared on clazz itself;
            // setAccessible allows private ones.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object callStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args){
        try {
            // The name must be fully qualified; forName also runs the class's static initializers.
            Class<?> clazz = Class.forName(className);
            return callStaticMethod(clazz, methodName, parameterTypes, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

}
