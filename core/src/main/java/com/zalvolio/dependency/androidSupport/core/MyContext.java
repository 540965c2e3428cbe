/*
 * Native-extension context whose function table maps the name "command" to an AirCommand; dispose
 * clears the table.
 */
package com.zalvolio.dependency.androidSupport.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext {
    protected HashMap<String, FREFunction> functionMap;

    public MyContext(){}

    @Override
    public void dispose() {
        functionMap = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map is built on each call, replacing any earlier map held in the field.
        functionMap = new HashMap<>();
        functionMap.put("command", new AirCommand());

        return functionMap;
    }
}
