/*
 * AIR native-extension function that ignores its context and arguments and always returns null to
 * the caller.
 */
package com.zalvolio.dependency.androidSupport.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AirCommand implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        return null;
    }
}
