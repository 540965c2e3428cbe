/*
 * Extension context that maps the function name "command" to an AirCommand and drops that map when
 * disposed.
 */
package com.zalvolio.dependency.firebase.appindexing;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext
{
	protected HashMap<String, FREFunction> functionMap;

	@Override
	public void dispose()
	{
		if (functionMap != null) functionMap = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Each call builds a fresh map, replacing any map from an earlier call.
		functionMap = new HashMap<>();

		functionMap.put( "command", new AirCommand() );

		return functionMap;
	}

}
