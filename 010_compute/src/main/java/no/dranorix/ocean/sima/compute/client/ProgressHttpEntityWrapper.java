package no.dranorix.ocean.sima.compute.client;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * A Http entity which notifies predefined listener on data upload.
 */
public class ProgressHttpEntityWrapper extends HttpEntityWrapper {

	/**
	 * Filtered output stream which notifies a listener on data transfers.
	 */
	static class ProgressFilterOutputStream extends FilterOutputStream {

		private final IUploadStreamListener progressCallback;
		/**
		 * Counts bytes the underlying stream has accepted since construction. Only a new filter
		 * starts it at zero again.
		 */
		private long transferred;
		private long totalBytes;

		/**
		 * Creates an output stream filter built on top of the specified
		 * underlying output stream. Registers a callback listener to notify on
		 * data transfers.
		 *
		 * @param progressCallback
		 *            - listener called on data transfers.
		 * @param totalBytes
		 *            - count of data.
		 * @param out
		 *            - the underlying output stream to be assigned to the field
		 *            <tt>this.out</tt> for later use, or <code>null</code> if this
		 *            instance is to be created without an underlying stream.
		 */
		ProgressFilterOutputStream(OutputStream out, IUploadStreamListener progressCallback, long totalBytes) {
			super(out);
			this.progressCallback = progressCallback;
			this.transferred = 0;
			this.totalBytes = totalBytes;
			// The total is reported once per filter, so every writeTo call announces its total
			// again. A null callback fails here.
			this.progressCallback.total("Uploading data", totalBytes);
		}

		/**
		 * On data transfer notifies progress callback listener.
		 *
		 * Writes <code>len</code> bytes from the specified byte array
		 * starting at offset <code>off</code> to the underlying output stream.
		 * If no exception is thrown, the counter <code>transferred</code> is
		 * incremented by <code>len</code>.
		 *
		 * @param b   the data.
		 * @param off the start offset in the data.
		 * @param len the number of bytes to write.
		 * @exception IOException if an I/O error occurs.
		 * @see java.io.FilterOutputStream#out
		 */
		@Override
		public void write(byte b[], int off, int len) throws IOException {
			// The counter advances only after the underlying write returns, so bytes from a failed
			// write are never counted.
			out.write(b, off, len);
			transferred += len;
			// Fires on every write, including zero-length ones.
			progressCallback.progress(getCurrentProgress(), totalBytes);
		}

		/**
		 * Writes the specified <code>byte</code> to this output stream and
		 * notifies the progress callback listener.
		 *
		 * @param b the <code>byte</code>.
		 * @exception IOException if an I/O error occurs.
		 * @see java.io.FilterOutputStream#out
		 */
		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			progressCallback.progress(getCurrentProgress(), totalBytes);
		}

		/**
		 * Get the number of bytes actually written to the stream so far.
		 *
		 * @return long value of the actual bytes written to the stream.
		 */
		public long getCurrentProgress() {
			return this.transferred;
		}

		/**
		 * Get total byte count to write to the stream.
		 *
		 * @return long value of the total bytes to write.
		 */
		public long getLength() {
			return this.totalBytes;
		}
	}

	private final IUploadStreamListener listener;

	/**
	 * Set the Http entity which data transfer of the data will be subject to listener
	 * @param entity Http entity
	 * @param listener data transfer progress listener
	 */
	public ProgressHttpEntityWrapper(final HttpEntity entity, final IUploadStreamListener listener) {
		super(entity);
		this.listener = listener;
	}

	/**
	 * Writes this entity to an output stream.  Writes the Http entity to a
	 * filtered output stream which notifies the progress listener on data
	 * transfer.
	 *
	 *  @see org.apache.http.entity.HttpEntityWrapper#writeTo(java.io.OutputStream)
	 */
	@Override
	public void writeTo(OutputStream out) throws IOException {
		// getContentLength() is negative when the length is unknown, and that value is passed on
		// as the total.
		OutputStream outputStream = new ProgressFilterOutputStream(out, this.listener, getContentLength());
		// Without the array override in the filter, FilterOutputStream would pass each byte
		// through write(int) and notify once per byte.
		wrappedEntity.writeTo(outputStream);
		// Closing the filter flushes and closes out as well.
		outputStream.close();
	}

}
