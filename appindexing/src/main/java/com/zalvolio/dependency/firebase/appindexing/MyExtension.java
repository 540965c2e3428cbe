package com.zalvolio.dependency.firebase.appindexing;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that the AIR runtime loads for this extension and asks for its context.
 */
public class MyExtension implements FREExtension
{
	/**
	 * Ignores the context type; each call gives a new MyContext.
	 */
	@Override
	public void dispose()
	{
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String $contextType)
	{
		return new MyContext();
	}
}
