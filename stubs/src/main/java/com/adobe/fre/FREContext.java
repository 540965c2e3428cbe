// Stand-in for the AIR runtime's Java API, which isn't to be had here: an extension's context,
// through which ActionScript calls its functions and receives its status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
    /** Each status event dispatched towards ActionScript, as {code, level}, for the host to read. */
    public final List<String[]> dispatched = new ArrayList<>();
    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** The host hands the context the app's activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only records here; the runtime delivers it to ActionScript.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        dispatched.add(new String[] {code, level});
    }
}
