package com.zalvolio.dependency.tasks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that the AIR runtime loads for this extension and asks for its context.
 */
public class MyExtension implements FREExtension {

    public void dispose() {

    }

    public void initialize() {

    }

    public FREContext createContext(String contextType) {
        return new MyContext();
    }
}
