/*
 * Gives ActionScript a single function, "command", backed by AirCommand. Each getFunctions call
 * stores a new map in functionMap, and dispose sets it to null.
 */
package com.zalvolio.dependency.overrideAir;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext {

    protected HashMap<String, FREFunction> functionMap;

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map replaces any earlier one on every call.
        functionMap = new HashMap<>();
        functionMap.put("command", new AirCommand());
        return functionMap;
    }

    @Override
    public void dispose() {
        functionMap = null;
    }
}
