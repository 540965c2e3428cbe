// Stand-in for the AIR runtime's Java API, which isn't to be had here: a function that
// ActionScript calls by name through its context.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
