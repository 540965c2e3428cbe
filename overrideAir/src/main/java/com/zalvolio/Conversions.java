package com.zalvolio;

import com.adobe.fre.FREObject;

/**
 * Reads the ActionScript arguments of a call as Java values.
 */
public class Conversions {

    // Gives null where the object holds no String.
    public static String AirToJava_String(FREObject obj) {
        // A null obj also gives null, as its NullPointerException is caught too.
        try {
            return obj.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Gives false where the object holds no boolean.
    public static boolean AirToJava_Boolean(FREObject obj) {
        // A null obj also gives false; every failure prints a stack trace.
        try {
            return obj.getAsBool();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
