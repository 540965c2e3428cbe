/*
 * Native extension function that ignores its context and parameters and always returns null to the
 * AIR caller.
 */
package com.zalvolio.dependency.firebase.appindexing;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AirCommand implements FREFunction
{
	@Override
	public FREObject call(FREContext $context, FREObject[] $params)
	{
		return null;
	}
}
