// Stand-in for the AIR runtime's Java API, which isn't to be had here: the class that the runtime
// loads for an extension and asks for its context.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
