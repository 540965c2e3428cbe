/*
 * Gives the AIR runtime this extension's native functions by name, and drops the function map on
 * dispose.
 */
package com.zalvolio.dependency.firebase.measurement.connector;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext {

    protected HashMap<String, FREFunction> functionMap;

    public void dispose() {functionMap = null;}

    public Map<String, FREFunction> getFunctions() {
        // Each call builds a new map, replacing the one kept from any earlier call.
        functionMap = new HashMap<>();

        //this function is called from the ANE code
        functionMap.put("command", new AirCommand());

        return functionMap;
    }
}
