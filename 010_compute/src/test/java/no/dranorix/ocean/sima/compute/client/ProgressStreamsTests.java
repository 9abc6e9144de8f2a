/*
 * Checks the two progress wrappers on a 10,000-byte array. The download stream must report each
 * successful read's byte count but nothing for end of stream. The upload entity must pass every
 * byte through unchanged while reporting the full length as its total and as its last progress
 * value.
 */
package no.dranorix.ocean.sima.compute.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.jupiter.api.Test;

class ProgressStreamsTests {

    private final byte[] data = new byte[10_000];

    @Test
    void downloadReportsEachReadAndNotTheEndOfStream() throws IOException {
        List<Long> increments = new ArrayList<>();
        try (DownloadInputStream in = new DownloadInputStream(new ByteArrayInputStream(data), data.length,
                (stream, increment) -> increments.add(increment))) {
            byte[] buffer = new byte[4096];
            // Reads until -1, then makes one more read past the end; neither end-of-stream call
            // may add an increment.
            while (in.read(buffer) != -1) {
                // drain
            }
            in.read();
        }

        // 10,000 bytes in 4,096-byte reads give 4,096, 4,096 and 10,000 − 8,192 = 1,808.
        assertEquals(List.of(4096L, 4096L, 1808L), increments);
    }

    @Test
    void uploadReportsTheTotalAndTheBytesWritten() throws IOException {
        List<Long> progress = new ArrayList<>();
        // A one-element array lets the anonymous listener store the total.
        long[] total = new long[1];
        IUploadStreamListener listener = new IUploadStreamListener() {
            public void total(String name, long length) { total[0] = length; }
            public void progress(long sent, long of) { progress.add(sent); }
            public void cancel() { }
            public boolean isCancelled() { return false; }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        new ProgressHttpEntityWrapper(new ByteArrayEntity(data), listener).writeTo(out);

        assertArrayEquals(data, out.toByteArray());
        assertEquals(data.length, total[0]);
        // Only the last progress value is checked, so any split of the writes passes.
        assertEquals(data.length, progress.get(progress.size() - 1));
    }
}
