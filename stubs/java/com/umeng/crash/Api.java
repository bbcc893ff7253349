// Stand-in for com.umeng.crash.Api (part of the remote switch): the app only uses its class object as a lock.
package com.umeng.crash;

public final class Api {
    private Api() {
    }
}
