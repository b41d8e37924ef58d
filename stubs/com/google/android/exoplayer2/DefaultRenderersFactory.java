// Stand-in for ExoPlayer 2.x (not served by any registry): the renderers that a player is made
// with. The stand-in player decodes and renders nothing, so it makes none.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
