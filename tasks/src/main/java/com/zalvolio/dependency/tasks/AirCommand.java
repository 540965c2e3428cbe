/*
 * Defines an AIR native-extension function that ignores its context and arguments, so ActionScript
 * callers always receive null.
 */
package com.zalvolio.dependency.tasks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AirCommand implements FREFunction {

    /**
     * Does nothing and always returns null.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        return null;
    }
}
