/*
 * Upload progress callbacks: total is reported once when writing starts, then progress after every
 * write.
 */
package no.dranorix.ocean.sima.compute.client;

public interface IUploadStreamListener {

	void total(String name, long length);

	void progress(long progress, long of);

	void cancel();

	boolean isCancelled();

}
