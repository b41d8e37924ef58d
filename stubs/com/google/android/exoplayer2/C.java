// Stand-in for ExoPlayer 2.x (not served by any registry): the sample flag that marks a key frame.
package com.google.android.exoplayer2;

public final class C {

    public static final int BUFFER_FLAG_KEY_FRAME = 1;

    private C() {
    }
}
