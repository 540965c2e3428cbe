package com.zalvolio.example;

import android.app.Activity;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zalvolio.dependency.overrideAir.MyExtension;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does what the AIR runtime does for an app that packs an extension, with Robolectric as the
 * Android host. Properties: extension, the FREExtension's class name; calls, the calls of
 * "command", separated by ';', their arguments by spaces (true and false pass as booleans, other
 * words as strings); optional, aneLabId, the app's licence meta-data, and checkAne, an ANE id that
 * is checked at the end through overrideAir's MyExtension, as another extension would.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {

    /**
     * Index of the first dispatched event not yet printed, so each event prints exactly once
     * across calls.
     */
    private int printed;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AirHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when the single test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String licence = System.getProperty("aneLabId");
        // Set before any call, since applyToAneLab reads the id on its first call and caches it
        // once found.
        if (licence != null) {
            Bundle metaData = new Bundle();
            metaData.putString("com.myflashlabs.aneLab.id", licence);
            activity.getApplicationInfo().metaData = metaData;
        }

        // A missing extension property makes Class.forName throw NullPointerException.
        FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension"))
                .getDeclaredConstructor().newInstance();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(activity);
        FREFunction command = context.getFunctions().get("command");

        // A missing or empty calls property still makes one call, with one empty-string argument.
        // A trailing ';' adds no call, but a leading one does.
        for (String call : System.getProperty("calls", "").split(";")) {
            // trim first, or a leading space would give an empty first word.
            String[] words = call.trim().split(" +");
            FREObject[] args = new FREObject[words.length];
            for (int i = 0; i < words.length; i++) {
                boolean isBool = words[i].equals("true") || words[i].equals("false");
                args[i] = isBool ? FREObject.newObject(Boolean.parseBoolean(words[i])) : FREObject.newObject(words[i]);
            }
            System.out.println("command " + call.trim() + " -> " + command.call(context, args));
            printEvents(context);
        }

        String ane = System.getProperty("checkAne");
        if (ane != null) {
            // These static checks read the state left by the earlier applyToAneLab calls.
            System.out.println("isAneRegistered " + ane + " -> " + MyExtension.isAneRegistered(ane));
            System.out.println("hasAnyDemoAne -> " + MyExtension.hasAnyDemoAne());
            printEvents(context);
        }

        context.dispose();
        extension.dispose();
    }

    private void printEvents(FREContext context) {
        for (; printed < context.dispatched.size(); printed++) {
            String[] event = context.dispatched.get(printed);
            System.out.println("status event " + event[0] + ": " + event[1]);
        }
    }
}
