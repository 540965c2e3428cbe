/*
 * Answers the native call registered as "command" by ignoring its context and arguments and
 * returning null.
 */
package com.zalvolio.dependency.firebase.measurement.connector;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AirCommand implements FREFunction{
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {

        return null;
    }
}
