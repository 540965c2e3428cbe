/*
 * Creates the native context for the AIR runtime and holds the static state that AirCommand fills.
 * AirCommand supplies the license JSON and the list of applied extensions. isAneRegistered checks
 * an extension id against both and sets a sticky flag on any failed check, which hasAnyDemoAne
 * reports. toTrace sends debug messages to logcat and, when a context exists, to ActionScript as
 * status events.
 */
package com.zalvolio.dependency.overrideAir;

import android.text.TextUtils;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyExtension implements FREExtension {

    /**
     * createContext sets this and dispose clears it; dispose assumes createContext has already
     * run.
     */
    public static FREContext AS3_CONTEXT;
    public static boolean ZALVOLIO_DEBUGGER;

    /**
     * The code sets this only to true and never resets it, so one failed check lasts for the life
     * of the process.
     */
    private static boolean _hasDemoAne;
    /**
     * This holds the parsed license JSON, which is read through the keys "anes", "id" and "iv".
     */
    static JSONObject _aneLabIdDic;
    /**
     * It holds {"id","v"} objects in insertion order, with at most one per id.
     */
    private static JSONArray _appliedANEsArr;

    public void dispose() {
        AS3_CONTEXT.dispose();
        AS3_CONTEXT = null;
    }

    public void initialize() {

    }

    public FREContext createContext(String contextType) {
        AS3_CONTEXT = new MyContext();
        // Each new context starts with tracing turned off until the zalvolioDebugger command turns
        // it on.
        ZALVOLIO_DEBUGGER = false;

        return AS3_CONTEXT;
    }

    public static void toTrace(String ane, String className, String msg) {

        if (ZALVOLIO_DEBUGGER) {
            Log.d(ane, className + "|||" + msg);
        }

        if (ZALVOLIO_DEBUGGER && AS3_CONTEXT != null) {
            // Fields are joined with "|||" under the event code "TRACE", so the ActionScript side
            // can split them.
            AS3_CONTEXT.dispatchStatusEventAsync("TRACE", ane + "|||" + className + "|||" + msg);
        }
    }

    public static boolean isAneRegistered(String theId) {

        boolean result = false;

        if (_aneLabIdDic == null) {
            // a license wasn't passed by the developer
            _hasDemoAne = true;
            return result;
        }

        try {
            String packageName = AS3_CONTEXT.getActivity().getApplicationContext().getPackageName();
            String packageName2 = packageName;

            // For example, "air.com.example.game" yields packageName2 "com.example.game", which
            // also serves as the decryption key.
            if (packageName2.substring(0, 4).equals("air.")) {
                packageName2 = TextUtils.replace(packageName2, new String[]{"air."}, new CharSequence[]{""}).toString();
            }


            JSONArray aneLabArr = _aneLabIdDic.getJSONArray("anes");
            String encrypredId = _aneLabIdDic.getString("id");
            String decrypredId = AirCommand.decrypteCipher(encrypredId, packageName2, _aneLabIdDic.getString("iv"));

            // The decrypted id is accepted if it equals the package name either with or without
            // the "air." prefix.
            if (decrypredId.equals(packageName) || decrypredId.equals(packageName2)) {
                JSONObject theAppliedANE = null;
                // addANE must already have run for theId. If _appliedANEsArr was never created,
                // this throws, the exception is caught, and the result is false.
                for (int i = 0; i < _appliedANEsArr.length(); i++) {
                    JSONObject obj = _appliedANEsArr.getJSONObject(i);
                    if (obj.getString("id").equals(theId)) {
                        theAppliedANE = obj;
                        break;
                    }
                }

                if (theAppliedANE != null) {

                    String item;
                    String[] itemSplited;
                    String itemId;
                    String itemVersion;

                    for (int i = 0; i < aneLabArr.length(); i++) {
                        item = aneLabArr.getString(i);
                        // Each "anes" entry has the form "suffix;version". For example, "foo;1.2"
                        // matches theId "com.zalvolio.air.extensions.foo" applied with v "1.2".
                        itemSplited = item.split(";");
                        itemId = "com.zalvolio.air.extensions." + itemSplited[0];
                        itemVersion = itemSplited[1];
                        if (itemId.equals(theId) && itemVersion.equals(theAppliedANE.getString("v"))) {
                            // app is registered and authorized to run this ANE
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as missing JSON keys are reported only while debugging is on.
            toTrace("self", "MyExtension", "Exception: " + e.getMessage());
        }

        if (!result) {
            _hasDemoAne = true;
        }

        return result;
    }

    public static boolean hasAnyDemoAne() {
        return _hasDemoAne;
    }

    static void addANE(String theId, String v) throws JSONException {
        if (_appliedANEsArr == null) {
            _appliedANEsArr = new JSONArray();
        }

        JSONObject currObj;
        boolean isDuplicate = false;
        for (int i = 0; i < _appliedANEsArr.length(); i++) {
            currObj = _appliedANEsArr.getJSONObject(i);
            // Because of this check, a repeated id is ignored even when its version differs, and
            // the first version recorded is kept.
            if (currObj.getString("id").equals(theId)) {
                isDuplicate = true;
                break;
            }
        }

        if (!isDuplicate) {
            JSONObject obj = new JSONObject();
            obj.put("id", theId);
            obj.put("v", v);

            _appliedANEsArr.put(obj);
        }
    }
}
