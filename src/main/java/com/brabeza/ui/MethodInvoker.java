/*
 * Looks up by reflection a class and a one-String method named in its decoded string table, then
 * calls that method with a file name. The constructor resolves the Method once; invoke reuses it,
 * reports success as a Boolean and logs each failure through ErrorReporter.
 */
package com.brabeza.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class MethodInvoker {

    private Method method;

    private static final String[] strings;

    // String constants are stored XOR-encoded and decoded once here.
    static {
        strings = new String[] {
            decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
        };
    }

    /**
     * If the class or method cannot be found, method stays null and each later invoke call logs
     * and returns false.
     */
    public MethodInvoker() {
        Class c = loadClass();
        if (c != null) {
            this.method = findMethod(c, strings[5]);
        }
    }

    private Class loadClass() {
        Class c = null;
        try {
            c = Class.forName(strings[0]);
        }
        catch (ClassNotFoundException e) {
            ErrorReporter.log(getClass().getName() + strings[1] + e.getMessage(), Level.SEVERE);
        }
        return c;
    }

    private Method findMethod(Class c, String methodName) {
        Method method = null;
        // Only a method declared directly on the class, not inherited, with a single String
        // parameter matches.
        Class[] parameterTypes = new Class[1];
        parameterTypes[0] = String.class;
        try {
            method = c.getDeclaredMethod(methodName, parameterTypes);
        }
        catch (NoSuchMethodException e) {
            ErrorReporter.log(getClass().getName() + strings[2] + e.getMessage(), Level.SEVERE);
        }

        return method;
    }

    public Boolean invoke(String fileName) {
        boolean result = false;
        int i = LinkOpener.tracing;
        if (method != null) {
            try {
                // The null receiver means the target method has to be static.
                method.invoke(null, fileName);
                return true;
            } catch (IllegalAccessException e) {
                ErrorReporter.log(getClass().getName() + strings[3] + e.getMessage(), Level.SEVERE);
                return result;
            } catch (InvocationTargetException e) {
                ErrorReporter.log(getClass().getName() + strings[3] + e.getMessage(), Level.SEVERE);
                if (i == 0) {
                    return result;
                }
                AppContext.locked = !AppContext.locked;
            }
        }
        ErrorReporter.log(getClass().getName() + strings[4], Level.SEVERE);
        return result;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }

}
