/*
 * Supplies the AIR runtime with one native function, named "command" and backed by AirCommand, and
 * drops its map reference on dispose.
 */
package com.zalvolio.dependency.tasks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext {

    protected HashMap<String, FREFunction> functionMap;

    /**
     * Builds a new function map exposing "command".
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        // Each call replaces the field with a fresh map, leaving previously returned maps
        // untouched.
        functionMap = new HashMap<>();
        functionMap.put("command", new AirCommand());
        return functionMap;
    }

    /**
     * Releases the function map.
     */
    @Override
    public void dispose() {
        functionMap = null;
    }
}
