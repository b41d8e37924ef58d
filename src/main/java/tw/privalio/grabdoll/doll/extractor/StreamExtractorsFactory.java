package tw.privalio.grabdoll.doll.extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import tw.privalio.grabdoll.doll.video.FlvStreamExtractor;

/**
 * The container parsers of the machines' camera streams: FLV with H.264 video.
 */
public class StreamExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new FlvStreamExtractor()};
    }
}
