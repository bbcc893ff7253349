package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    Throwable passedOn;
    Integer exitStatus;
    /**
     * Captured when the test object is built, before install() replaces it, so restore() can put
     * back the runner's own handler.
     */
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    CrashHandler install() {
        // Set before CrashHandler is built, because the assertion below shows the constructor
        // installing itself, and passedOn shows crashes are forwarded to this recording handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn = e);
        CrashHandler handler = new CrashHandler();
        // Allows every other check. checkExit records the status and throws, so System.exit cannot
        // end the JVM running the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit blocked in test");
            }
        });
        return handler;
    }

    @Test
    public void otherCrashesGoToTheDefaultHandler() {
        CrashHandler handler = install();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn);
        // Null means no exit was attempted.
        assertNull(exitStatus);
    }

    @Test
    public void umengCrashEndsTheProcess() {
        CrashHandler handler = install();
        // A crash whose message names this crash class makes the handler exit with status 1
        // instead of forwarding.
        RuntimeException crash = new RuntimeException("failed in com.umeng.crash.UCrash");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(Integer.valueOf(1), exitStatus);
    }
}
