/*
 * Downloads a URL into a destination file as a Callable that returns that file, holding the
 * inherited wake-and-Wi-Fi lock during the transfer. fetch opens an instrumented connection, then
 * picks fetchHttp for http/https URLs or fetchOther for anything else. It reports the outcome
 * through the onSuccess/onFailure hooks, which are empty here. HTTP downloads first send a HEAD
 * request for length and type. They can then resume a partial file with Range/If-Range or
 * revalidate it with If-Modified-Since, and they report progress through onDataReceivedWithTotal.
 */
package com.renmetro.sm.backpack;

import android.content.Context;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renmetro.sm.WakeAndWifiLocker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class ResumeFetcher extends WakeAndWifiLocker implements Callable<File> {
	protected Context context;
	protected String rawUrl;
	protected URL url;
	protected File destination;
	protected boolean overwrite;
	protected boolean isHttp;
	/**
	 * Stays null unless set elsewhere. Range and If-Modified-Since headers are sent only when it
	 * is non-null, and its text is used as the validator exactly as stored.
	 */
	protected String lastModified = null;
	public static final String TAG = "ResumeFetcher";

	public ResumeFetcher(Context c, String rawUrl, URL url, File dest, boolean overwrite) {
		this.context = c;
		this.rawUrl = rawUrl;
		this.url = url;
		this.destination = dest;
		this.overwrite = overwrite;
		// Any protocol starting with "http" counts, so https also takes the fetchHttp path; a null
		// url gives false.
		this.isHttp = (url != null ? url.getProtocol().startsWith("http") : false);
	}

	/**
	 * Returns destination whatever happened; the outcome reaches callers only through the hooks,
	 * not through the return value.
	 */
	@Override
	public File call() throws Exception {
		this.fetch();
		return destination;
	}

	public void fetch() throws IOException {
		if (url == null) {
			Timber.e("url (" + rawUrl + ") is invalid.");
			return;
		}

		try {
			URLConnection conn;

			// The lock is released in the outer finally, so every return below, including the
			// failed open, releases it.
			getWakeAndWifiLock(context, TAG);

			try {
				conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			} catch (IOException e) {
				Timber.e(e, "Unable to open URLConnection to %s", url);
				return;
			}
			// Only the connect timeout is set; reads keep the connection's default timeout.
			conn.setConnectTimeout(5000);

			try {
				if (isHttp) {
					fetchHttp((HttpURLConnection) conn);
				} else {
					fetchOther(conn);
				}
				Timber.v("Fetched %s to %s", url, destination);
				onSuccess();
			} catch (InterruptedException e) {
				Timber.e(e, "Download paused/canceled");
				onFailure(null);
			} catch (Exception e) {
				Timber.e(e, "Failed to fetch %s to %s", url, destination);		
				onFailure("Failed to fetch " + url.toString() + ": " + e.getMessage());
			} finally {
				// Only HttpURLConnection has disconnect.
				if (isHttp) {
					((HttpURLConnection) conn).disconnect();
				}
			}
		} finally {
			releaseWakeAndWifiLock(TAG);
		}
	}

	/**
	 * This class never calls onDataReceived; fetchHttp reports progress only through
	 * onDataReceivedWithTotal.
	 */
	protected void onDataReceived(long received) {
	}

	protected void onDataReceivedWithTotal(long received, long totalSize) {
	}

	protected void onHttpContentType(String contentType) {
	}

	protected void onHttpContentLength(long contentLength) {
	}

	protected void onHttpLastModified(String lastModified) {
	}

    protected void onSuccess() {
    }

    protected void onFailure(String error) {
    }

    public void fetchOther(URLConnection conn) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			int read;
			// An existing file is kept as it is: non-HTTP sources are never resumed or
			// overwritten, whatever the overwrite flag says.
			if (destination.exists() == false) {
				in = conn.getInputStream();
				byte[] buffer = new byte[4096];
				out = new FileOutputStream(destination);
				while ((read = in.read(buffer)) >= 0) {
					out.write(buffer, 0, read);
				}
			} else {
				return;
			}
		} catch (IOException e) {
			// Deleting the partial file means a later call, which skips existing files, downloads
			// it again.
			if (destination.exists()) {
				destination.delete();
			}
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}

	}

	public void fetchHttp(HttpURLConnection conn) throws IOException, InterruptedException {
		int read;
		long currentlyReceived = 0;
		long lastReported = 0;
		// resume is the offset that progress counts from: the file length on a 206, or zero for a
		// fresh download.
		long resume = -1;
		long contentLength = -1;
		// Selects append mode for the output; after the status check it stays true only on a 206.
		boolean resuming = true;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			try {
				// Use a separate HEAD request to learn the length and type of this specific URL.
				// Accept-Encoding is set to identity so the HEAD response isn't compressed.
				HttpURLConnection connHead = null;
				InputStream headIn = null;
				try {
					try {
						connHead =  (HttpURLConnection) FirebasePerfUrlConnection.instrument(conn.getURL().openConnection());
						connHead.setRequestMethod("HEAD");
						connHead.setRequestProperty("Accept-Encoding", "identity");
						// A failed HEAD only loses the length and type, and the download goes on
						// with contentLength at -1.
						headIn = connHead.getInputStream();
						if (connHead.getResponseCode() == 200) {
							long value = connHead.getContentLength();
							if (value >= 0) {
								Timber.i("Successful HEAD request; server says Content-Length is %s", value);
								contentLength = value;
								onHttpContentLength(value);
							}

							String tmp = connHead.getContentType();
							if (tmp != null) {							
								Timber.i("Successful HEAD request; server says Content-Type is %s", tmp);
								onHttpContentType(tmp);
							}
						}
					} catch (IOException e) {
						Timber.e(e, "Couldn't get HEAD response for %s", url);
					}
				} finally {
					if (connHead != null) {
						connHead.disconnect();
					}
					if (headIn != null) {
						try { headIn.close(); } catch (IOException e) { }
					}
				}

				// Example: HEAD says 1000 bytes and 400 are on disk, so Range: bytes=400- is sent
				// with If-Range, and a changed file comes back as 200 and is rewritten. If both
				// lengths are 1000, a 304 ends the call without touching the file. With
				// contentLength at -1, neither branch applies.
				if (overwrite == false && destination.exists() && lastModified != null) {
					long length = destination.length();
					if (contentLength > length) {
						Timber.i("Attempting to resume file at %s", length);
						conn.setRequestProperty("Range", "bytes=" + destination.length() + "-");
						conn.setRequestProperty("If-Range", this.lastModified);
					} else if (contentLength == length) {
						Timber.i("Attempting to check If-Modified-Since");
						conn.setRequestProperty("If-Modified-Since", this.lastModified);
					}
				}

				in = conn.getInputStream();

				byte[] buffer = new byte[4096];
				if (conn.getResponseCode() == 206) {
					Timber.i("Resuming file " + url.toString() + " at " + destination.length());
					resume = destination.length();
				} else if (conn.getResponseCode() == 416) {
					// 416 = unsatisfiable range
					Timber.i("File not modified (416 - unsatisfiable range): url=%s", url);
					return;
				} else if (conn.getResponseCode() == 304) {
					Timber.i("File not modified: url=%s", url);
					return;
				} else {
					Timber.i("Downloading file anew url=%s", url);
					resume = 0;
					resuming = false;
				}

				String lmTemp = conn.getHeaderField("Last-Modified");
				onHttpLastModified(lmTemp);

				// Appends on 206 so new bytes follow the existing ones; otherwise the file is
				// truncated.
				out = new FileOutputStream(destination, resuming);
				while ((read = in.read(buffer)) >= 0) {
					out.write(buffer, 0, read);
					currentlyReceived += read;
					// Reports at most once per 100 ms, counting bytes from the file start (resume
					// plus bytes read this call). The total is -1 when the length is unknown.
					if (SystemClock.elapsedRealtime() >= (lastReported + 100)) {
						onDataReceivedWithTotal(resume + currentlyReceived, contentLength);
						lastReported = SystemClock.elapsedRealtime();
					}

					// The check clears the interrupt flag. The current buffer has already been
					// written, and the partial file stays on disk for a later resume.
					if (Thread.interrupted()) {
						throw(new InterruptedException());
					}
				}
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} finally {
			// Closed in the outer finally so out is still closed if in.close throws.
			if (out != null) {
				out.close();
			}
		}
	}
}
