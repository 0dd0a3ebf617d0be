package com.mivorio.dev8656.app257075;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream whose skip gives back less than requested only at end of stream.
 */
final class SkipSafeInputStream1 extends FilterInputStream {
    public SkipSafeInputStream1(InputStream stream) {
        super(stream);
    }

    // Reads a byte whenever the wrapped stream skips nothing, so that the end of the stream is detected.
    @Override
    public final long skip(long count) throws IOException {
        long skipped;
        long step;
        for(skipped = 0L; skipped < count; skipped += step) {
            step = this.in.skip(count - skipped);
            if(step == 0L) {
                if(this.read() < 0) {
                    break;
                }

                // The byte just read counts as one skipped, and skipping carries on for the rest.
                step = 1L;
            }
        }

        // For a count of 10 with the end after 4 bytes, this returns 4.
        return skipped;
    }
}
