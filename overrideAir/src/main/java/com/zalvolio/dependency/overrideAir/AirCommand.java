/*
 * Runs commands that the AIR runtime sends by name in the first argument. One command switches
 * MyExtension's debug tracing on or off. The other reads a license value from the app's manifest
 * meta-data, but only while aneLabID is still null. It unscrambles that value with decode, parses
 * it as JSON into MyExtension._aneLabIdDic, and then records the named extension and its version
 * through addANE. MyExtension.isAneRegistered later uses decrypteCipher to AES-decrypt the license
 * id, and call returns null to the runtime in every case.
 */
package com.zalvolio.dependency.overrideAir;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zalvolio.Conversions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AirCommand implements FREFunction {

    /**
     * The constant names must match the command strings exactly, because commands.valueOf throws
     * IllegalArgumentException for any other string and call does not catch it.
     */
    private enum commands {
        zalvolioDebugger,
        applyToAneLab
    }

    /**
     * This is re-read from the context on every call, so it always refers to the activity of the
     * most recent call.
     */
    private Activity _activity;
    /**
     * This caches the raw meta-data string. Once it is non-null, later applyToAneLab calls skip
     * the manifest lookup and the JSON parse.
     */
    private String aneLabID;

    public FREObject call(FREContext context, FREObject[] params) {
        final String command = Conversions.AirToJava_String(params[0]);
        _activity = context.getActivity();

        switch (commands.valueOf(command)) {
            case zalvolioDebugger:
                // params[1] is converted to a boolean, and it controls whether MyExtension.toTrace
                // logs and dispatches anything.
                MyExtension.ZALVOLIO_DEBUGGER = Conversions.AirToJava_Boolean(params[1]);
                break;

            case applyToAneLab:

                // If the meta-data key is absent, aneLabID stays null, so every call repeats this
                // lookup and _aneLabIdDic is never set.
                if (aneLabID == null) {
                    PackageManager packageManager = _activity.getPackageManager();
                    ApplicationInfo ai;
                    try {
                        ai = packageManager.getApplicationInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
                        Bundle mainBundle = ai.metaData;
                        if (mainBundle != null) {
                            aneLabID = mainBundle.getString("com.myflashlabs.aneLab.id");
                        }

                        if (aneLabID != null) {
                            // aneLabID is already assigned here, so if parsing fails, the
                            // exception is only logged and later calls never retry.
                            MyExtension._aneLabIdDic = new JSONObject(decode(aneLabID));
                        }

                    } catch (Exception e) {
                        Log.i("ooo", e.getMessage());

                        e.printStackTrace();
                    }
                }

                try {
                    // params[1] is the extension id and params[2] its version; they are recorded
                    // even when no license was found.
                    MyExtension.addANE(Conversions.AirToJava_String(params[1]), Conversions.AirToJava_String(params[2]));
                } catch (JSONException e) {
                    Log.i("ppp", e.getMessage());

                    e.printStackTrace();
                }
                
                break;
        }
        return null;
    }

    // Interleaves characters from both ends of the string, then Base64-decodes the result
    static String decode(String str) {
        String finalStr = "";

        try {
            // For an even length such as "abcd", i=0 appends 'a' then 'd' and i=2 appends 'c' then
            // 'b', which gives "adcb".
            for (int i = 0; i < str.length(); i = i + 2) {
                finalStr += str.charAt(i);
                finalStr += str.charAt(str.length() - 1 - i);
            }

            byte[] data;
            // Exceptions are only printed, so on failure the caller receives whatever finalStr
            // held at that moment, for example the reordered but undecoded text.
            data = Base64.decode(finalStr, Base64.NO_WRAP);
            finalStr = new String(data, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalStr;
    }

    // Same as decode, applied three times in a row
    static String decodeOld(String str) {
        // Each pass's output is the next pass's input, and only the third result is returned; a
        // failure at any pass leaves key3 as it stood, possibly empty.
        String key1 = "";
        String key2 = "";
        String key3 = "";
        int i = 0;

        try {
            for (i = 0; i < str.length(); i = i + 2) {
                key1 += str.charAt(i);
                key1 += str.charAt(str.length() - 1 - i);
            }

            byte[] data;
            data = Base64.decode(key1, Base64.NO_WRAP);
            key1 = new String(data, "UTF-8");

            for (i = 0; i < key1.length(); i = i + 2) {
                key2 += key1.charAt(i);
                key2 += key1.charAt(key1.length() - 1 - i);
            }

            data = Base64.decode(key2, Base64.NO_WRAP);
            key2 = new String(data, "UTF-8");

            for (i = 0; i < key2.length(); i = i + 2) {
                key3 += key2.charAt(i);
                key3 += key2.charAt(key2.length() - 1 - i);
            }

            data = Base64.decode(key3, Base64.NO_WRAP);
            key3 = new String(data, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return key3;
    }

    /**
     * This returns the decrypted UTF-8 text, or the literal "error" when any of the caught crypto
     * or encoding exceptions occurs.
     */
    static String decrypteCipher(String encryptedScript, String keyText, String ivText) {
        String cipherFinalDecrypt = "error";
        try {
            // key is cut or zero-padded to 32 chars, iv to 16 chars
            String key = keyText;
            if (key.length() > 32) {
                key = key.substring(0, 32);
            }
            while (key.length() < 32) {
                key = key.concat("0");
            }
            // With single-byte characters, the 32 characters give a 256-bit AES key. For example,
            // "com.example.game" (16 chars) gets 16 '0's appended.
            byte[] kBytes = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(kBytes, "AES");

            String textIv = ivText;
            if (textIv.length() > 16) {
                textIv = textIv.substring(0, 16);
            }
            while (textIv.length() < 16) {
                textIv = textIv.concat("0");
            }

            // Short values are padded the same way: an IV of "abc" becomes "abc" followed by
            // thirteen '0's, giving 16 bytes for the CBC block size.
            byte[] _iv = textIv.getBytes();
            IvParameterSpec iv = new IvParameterSpec(_iv);

            byte[] data;
            data = Base64.decode(encryptedScript, Base64.NO_WRAP);

            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // A key or IV that does not match usually fails here with BadPaddingException, which
            // is caught, leaving the result as "error".
            byte[] decryptedData = c.doFinal(data);
            cipherFinalDecrypt = new String(decryptedData, "UTF-8");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return cipherFinalDecrypt;
    }
}
