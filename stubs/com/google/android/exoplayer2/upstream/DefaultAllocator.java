// Stand-in for ExoPlayer 2.x (not served by any registry): the buffer allocator setting of a load
// control. The stand-in player buffers no media, so the setting is taken and not used.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
