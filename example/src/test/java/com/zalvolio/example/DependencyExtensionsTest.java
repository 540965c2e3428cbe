/*
 * Loads each dependency extension by its class name and checks two things: its "command" function
 * returns null both with no arguments and with mixed string and boolean ones, and disposing its
 * context clears the function map.
 */
package com.zalvolio.example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.lang.reflect.Field;

import org.junit.Test;

public class DependencyExtensionsTest {

    @Test
    public void eachAnswersCommandWithNullAndDisposeDropsItsFunctions() throws Exception {
        for (String name : new String[] {"androidSupport.core", "firebase.appindexing",
                "firebase.measurement.connector", "tasks"}) {
            // The class name is built from the package suffix, so each entry must name a package
            // that holds a MyExtension with a no-argument constructor.
            FREExtension extension = (FREExtension) Class.forName("com.zalvolio.dependency." + name + ".MyExtension")
                    .getDeclaredConstructor().newInstance();
            extension.initialize();
            FREContext context = extension.createContext("");

            assertNull(name, context.getFunctions().get("command").call(context, new FREObject[0]));
            assertNull(name, context.getFunctions().get("command")
                    .call(context, new FREObject[] {FREObject.newObject("x"), FREObject.newObject(true)}));

            // getDeclaredField looks only at the context's own class, not at its superclasses.
            Field functionMap = context.getClass().getDeclaredField("functionMap");
            functionMap.setAccessible(true);
            assertNotNull(name, functionMap.get(context));
            context.dispose();
            assertNull(name, functionMap.get(context));
            extension.dispose();
        }
    }
}
