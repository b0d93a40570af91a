/*
 * Pins the behaviour of the utility and intrinsic classes through their public effects: Version
 * packing, ordering and range checks, Failure equality, the Exceptions helpers and stack-trace
 * trimming, LambdaBase's toString, and BaseContinuation's release rules. Several checks inspect
 * stack frames, so the thrown exceptions must name the caller and carry no frame from Exceptions.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.ReleasedContinuation;
import app.util.intrinsics.Exceptions;
import app.util.intrinsics.LambdaBase;

import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class UtilTest {

    /**
     * Fails if any frame of the trace comes from Exceptions, which shows the helpers removed their
     * own frames before throwing.
     */
    static void assertNoIntrinsicFrame(Throwable thrown) {
        for (StackTraceElement frame : thrown.getStackTrace()) {
            assertNotEquals(Exceptions.class.getName(), frame.getClassName());
        }
    }

    @Test
    public void versionPacksItsComponentsAndOrdersByCode() {
        Version version = new Version(1, 3, 72);
        // 66376 is 1 << 16 plus 3 << 8 plus 72, that is 65536 + 768 + 72, one byte per component.
        assertEquals(66376, version.versionCode);
        assertEquals(new Version(1, 3, 72), version);
        // The hash equals versionCode, so equal versions hash alike.
        assertEquals(66376, version.hashCode());
        assertNotEquals(new Version(1, 72, 3), version);
        assertTrue(version.compareTo(new Version(1, 4, 0)) < 0);
        // 2.0.0 packs to 131072, just above 1.255.255 at 131071, so the byte packing keeps numeric
        // order.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        // CURRENT compares equal to 1.3.72.
        assertEquals(0, version.compareTo(Version.CURRENT));
        assertEquals("1.3.72", version.toString());
    }

    @Test
    public void versionRefusesComponentsOutsideAByte() {
        // Each row breaks a different component: 256 is just above a byte, and -1 is just below.
        int[][] bad = {{256, 0, 0}, {0, -1, 0}, {0, 0, 256}};
        for (int[] c : bad) {
            try {
                new Version(c[0], c[1], c[2]);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Version components are out of range: " + c[0] + "." + c[1] + "." + c[2], e.getMessage());
            }
        }
        new Version(255, 0, 255);
    }

    @Test
    public void versionComparedWithNullNamesTheCallersCaller() {
        try {
            Version.CURRENT.compareTo(null);
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the method that called compareTo, not compareTo itself, along with
            // the parameter name other.
            assertEquals("Parameter specified as non-null is null: method app.util.UtilTest"
                    + ".versionComparedWithNullNamesTheCallersCaller, parameter other", e.getMessage());
            // The top frame belongs to Version, not to the helper that built the exception.
            assertEquals(Version.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void failureWrapsAnExceptionAsAValue() {
        IllegalStateException cause = new IllegalStateException("boom");
        assertEquals(new Failure(cause), new Failure(cause));
        assertEquals(cause.hashCode(), new Failure(cause).hashCode());
        // Causes are compared with equals, which Throwable inherits from Object, so two exceptions
        // with the same message are not equal.
        assertNotEquals(new Failure(new IllegalStateException("boom")), new Failure(cause));
        // A null cause is allowed, and two failures with null causes are equal.
        assertEquals(new Failure(null), new Failure(null));
        assertEquals("Failure(java.lang.IllegalStateException: boom)", new Failure(cause).toString());
    }

    @Test
    public void exceptionsChecksAndTheirMessages() {
        assertTrue(Exceptions.areEqual(null, null));
        assertFalse(Exceptions.areEqual(null, "a"));
        // A distinct String object with the same text counts as equal, so areEqual compares by
        // equals.
        assertTrue(Exceptions.areEqual("a", new String("a")));
        Exceptions.checkNotNull("set", "value");
        try {
            Exceptions.checkNotNull(null, "value");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("value must not be null", e.getMessage());
            assertNoIntrinsicFrame(e);
        }
        try {
            Exceptions.throwUnsupported();
            fail();
        } catch (UnsupportedCallException e) {
            assertNoIntrinsicFrame(e);
        }
    }

    @Test
    public void sanitizeStackTraceDropsEverythingUpToTheLastIntrinsicFrame() {
        String intrinsics = Exceptions.class.getName();
        Throwable thrown = new Throwable();
        thrown.setStackTrace(new StackTraceElement[]{
                new StackTraceElement(intrinsics, "a", null, 1), new StackTraceElement("X", "b", null, 2),
                new StackTraceElement(intrinsics, "c", null, 3), new StackTraceElement("Y", "d", null, 4)});
        // The last Exceptions frame is at index 2, so only the frame after it, Y.d, remains.
        assertEquals(1, Exceptions.sanitizeStackTrace(thrown).getStackTrace().length);
        assertEquals("Y", thrown.getStackTrace()[0].getClassName());
        // A second call finds no Exceptions frame and leaves the single frame untouched.
        Exceptions.sanitizeStackTrace(thrown);
        assertEquals(1, thrown.getStackTrace().length);
    }

    static class Length extends LambdaBase implements Function1<String, Integer> {
        Length() {
            super(1);
        }

        @Override
        public Integer invoke(String s) {
            return s.length();
        }
    }

    static class Task extends LambdaBase implements Runnable {
        Task() {
            super(0);
        }

        @Override
        public void run() {
        }
    }

    @Test
    public void lambdaTextIsItsFirstInterfaceWithoutTheFunctionsPrefix() {
        // Length's first interface is Function1, shown with its type arguments and without the
        // kotlin.jvm.functions package.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", new Length().toString());
        // Runnable is outside that package, so its full interface text is kept.
        assertEquals("interface java.lang.Runnable", new Task().toString());
    }

    @Test
    public void continuationReleasesUnlessItsCompletionIsAnotherContinuation() {
        // A fresh continuation with no completion releases to ReleasedContinuation.INSTANCE.
        BaseContinuation unset = new BaseContinuation() {};
        unset.release();
        assertSame(ReleasedContinuation.INSTANCE, unset.completion);

        BaseContinuation self = new BaseContinuation() {};
        // A continuation that is its own completion also releases.
        self.completion = self;
        self.release();
        assertSame(ReleasedContinuation.INSTANCE, self.completion);

        BaseContinuation waiting = new BaseContinuation() {};
        // When completion points at another continuation, release throws and leaves completion
        // unchanged.
        waiting.completion = unset;
        try {
            waiting.release();
            fail();
        } catch (UnsupportedCallException e) {
            assertSame(unset, waiting.completion);
        }
    }
}
