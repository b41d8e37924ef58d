// Stand-in for ExoPlayer 2.x (not served by any registry): a stream that can't be parsed. As an
// IOException it ends the load and reaches the media source's onLoadError.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
