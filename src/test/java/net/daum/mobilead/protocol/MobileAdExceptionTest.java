/*
 * Checks MobileAdException's toString format, "[" + SDK version + "] " + error code + ":" +
 * message, and that printStackTrace writes nothing unless the "debug" system property is "true".
 * System.err is captured in a buffer, and both the stream and the property are restored in finally
 * so later tests are unaffected.
 */
package net.daum.mobilead.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileAdExceptionTest {

    @Test
    public void toStringGivesVersionCodeAndMessage() {
        String prefix = "[" + AdUtils.getSdkVersion() + "] AD_DOWNLOAD_ERROR_SDKEXCEPTION:";
        assertEquals(prefix + "boom", new MobileAdException("boom").toString());
        // An exception built from an error code alone has nothing after the colon.
        assertEquals(prefix, new MobileAdException(AdErrorCode.AD_DOWNLOAD_ERROR_SDKEXCEPTION).toString());
    }

    @Test
    public void stackTracePrintsOnlyInDebug() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            new MobileAdException("quiet").printStackTrace();
            // With "debug" unset, printStackTrace writes nothing to System.err.
            assertEquals(0, printed.size());
            System.setProperty("debug", "true");
            new MobileAdException("loud").printStackTrace();
            assertTrue(printed.toString().contains("loud"));
        } finally {
            System.clearProperty("debug");
            System.setErr(err);
        }
    }
}
