package com.mivorio.dev8656.app257075;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream whose skip gives back less than requested only at end of stream.
 */
final class SkipSafeInputStream2 extends FilterInputStream {
   public SkipSafeInputStream2(InputStream stream) {
      super(stream);
   }

   // Reads a byte whenever the wrapped stream skips nothing, so that the end of the stream is detected.
   @Override
   public final long skip(long count) throws IOException {
      long skipped = 0L;

      while(skipped < count) {
         long step = this.in.skip(count - skipped);
         if(step == 0L) {
            if(this.read() < 0) {
               break;
            }

            // The byte just read counts as one skipped before the next attempt.
            step = 1L;
         }

         skipped += step;
      }

      return skipped;
   }
}
