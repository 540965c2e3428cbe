/*
 * Tests overrideAir's MyExtension and AirCommand under Robolectric. It covers the debugger switch
 * that turns traces into status events, the licence check that "applyToAneLab" makes against the
 * activity's meta-data, the licence decoder, and the rejection of unknown commands. MyExtension
 * keeps this state in static fields, so each test resets them first; contexts all come from one
 * shared extension.
 */
package com.zalvolio.dependency.overrideAir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyExtensionTest {

    private static final String ANE = "com.zalvolio.air.extensions.core";

    private final MyExtension extension = new MyExtension();
    private Activity activity;

    @Before
    public void resetStaticState() throws Exception {
        // Without this reset the static fields would carry over between tests; the boolean goes
        // back to false and the others to null.
        for (String name : new String[] {"_hasDemoAne", "_aneLabIdDic", "_appliedANEsArr"}) {
            Field field = MyExtension.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
        activity = Robolectric.setupActivity(Activity.class);
    }

    private FREContext newContext() {
        FREContext context = extension.createContext("");
        context.setActivity(activity);
        return context;
    }

    private static void command(FREContext context, Object... args) {
        FREObject[] params = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            // Booleans are wrapped as booleans and anything else is cast to String, so an argument
            // of another type throws ClassCastException.
            params[i] = args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i]) : FREObject.newObject((String) args[i]);
        }
        context.getFunctions().get("command").call(context, params);
    }

    // The licence format: Base64, its characters laid out from both ends of the string.
    private static String encode(String text) {
        char[] base64 = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).toCharArray();
        char[] licence = new char[base64.length];
        // Base64 with NO_WRAP has a length that is a multiple of four, so i + 1 stays in range.
        // For example, "abcd" gives licence[0]=a and licence[3]=b, then licence[2]=c and
        // licence[1]=d, which makes "adcb".
        for (int i = 0; i < base64.length; i += 2) {
            licence[i] = base64[i];
            licence[base64.length - 1 - i] = base64[i + 1];
        }
        return new String(licence);
    }

    private void applyWithLicence(String licence) {
        // A null licence leaves the activity's meta-data as Robolectric set it up.
        if (licence != null) {
            Bundle metaData = new Bundle();
            metaData.putString("com.myflashlabs.aneLab.id", licence);
            activity.getApplicationInfo().metaData = metaData;
        }
        command(newContext(), "applyToAneLab", ANE, "1.0");
    }

    @Test
    public void debuggerSendsTracesAsStatusEventsUntilTurnedOffOrANewContext() {
        FREContext context = newContext();
        // With the debugger on, toTrace reaches this context as a TRACE event whose parts are
        // joined by "|||".
        command(context, "zalvolioDebugger", true);
        MyExtension.toTrace("ane", "class", "msg");
        assertEquals(1, context.dispatched.size());
        assertEquals("TRACE", context.dispatched.get(0)[0]);
        assertEquals("ane|||class|||msg", context.dispatched.get(0)[1]);

        command(context, "zalvolioDebugger", false);
        MyExtension.toTrace("ane", "class", "msg");
        assertEquals(1, context.dispatched.size());

        command(context, "zalvolioDebugger", true);
        // Making a new context stops tracing: the old context gets no more events and the new one
        // gets none.
        FREContext next = newContext();
        MyExtension.toTrace("ane", "class", "msg");
        assertEquals(1, context.dispatched.size());
        assertTrue(next.dispatched.isEmpty());
    }

    @Test
    public void withoutALicenceTheAneIsDemo() {
        applyWithLicence(null);
        // No demo ANE is recorded until isAneRegistered is asked; the failed check is what sets
        // hasAnyDemoAne.
        assertFalse(MyExtension.hasAnyDemoAne());
        assertFalse(MyExtension.isAneRegistered(ANE));
        assertTrue(MyExtension.hasAnyDemoAne());
    }

    @Test
    public void metaDataThatIsNoLicenceLeavesTheAneDemo() {
        applyWithLicence("not a licence");
        // Meta-data that fails to decode leaves the licence dictionary null.
        assertNull(MyExtension._aneLabIdDic);
        assertFalse(MyExtension.isAneRegistered(ANE));
        assertTrue(MyExtension.hasAnyDemoAne());
    }

    @Test
    public void licenceForAnotherAppLeavesTheAneDemo() {
        String wrongId = Base64.encodeToString(new byte[32], Base64.NO_WRAP);
        // This licence decodes, so _aneLabIdDic is filled, but its id is not this app's, so the
        // ANE stays demo.
        applyWithLicence(encode("{\"id\":\"" + wrongId + "\",\"iv\":\"0\",\"anes\":[\"core;1.0\"]}"));
        assertNotNull(MyExtension._aneLabIdDic);
        assertFalse(MyExtension.isAneRegistered(ANE));
        assertTrue(MyExtension.hasAnyDemoAne());
    }

    @Test
    public void decodeReadsTheLicenceFormat() {
        // decode undoes encode and gives back the JSON text.
        assertEquals("{\"anes\":[]}", AirCommand.decode(encode("{\"anes\":[]}")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownCommandThrows() {
        // An unrecognised command name is expected to throw IllegalArgumentException.
        command(newContext(), "noSuchCommand");
    }
}
