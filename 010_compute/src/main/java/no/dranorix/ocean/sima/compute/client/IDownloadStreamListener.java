package no.dranorix.ocean.sima.compute.client;

/**
 * Listens on data stream read.
 */
public interface IDownloadStreamListener {

    /**
     * Call back on read from stream.
     * @param counterStream the stream that was read from
     * @param increment value reported by the read
     */
    void counterChanged(DownloadInputStream counterStream, long increment);
}
