// Stands in for the iFlytek MSC class com.iflytek.msc.c.c$a, written for this project.
package com.iflytek.msc.c;

/** States of a session ({@link c}); the loop runs until the state is exited. */
public enum c$a {
    init, start, waitresult, exited
}
