package no.dranorix.ocean.sima.compute.client;

import java.io.InputStream;

import org.apache.commons.io.input.CountingInputStream;

/**
 * Facilite notification on read of an file download input stream.
 */
public class DownloadInputStream extends CountingInputStream {

    private long length;
    private IDownloadStreamListener listener;

    /**
     * Create a counting download stream.
     *
     * @param in - input stream.
     * @param length - data length.
     * @param listener - data stream read listener.
     */
    public DownloadInputStream(InputStream in, long length, IDownloadStreamListener listener) {
        super(in);
        this.length = length;
        this.listener = listener;
    }

    @Override
    protected synchronized void afterRead(int n) {
        // The end of stream (-1) is not reported, and the listener may be null.
        if(listener != null && n != -1) {
            // This runs before the superclass adds n, so getByteCount() inside the callback does
            // not yet include this read.
            listener.counterChanged(this, n);
        }

        super.afterRead(n);
    }

    /**
     * Get data length.
     *
     * @return data length.
     */
    public long getLength(){
        return this.length;
    }
}
