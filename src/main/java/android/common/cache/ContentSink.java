/*
 * Accepts content to write as a stream, a string or bytes.
 */
package android.common.cache;

import java.io.InputStream;

public interface ContentSink {
	
	void writeStream(InputStream stream);
	
	void writeString(String text);

	void writeBytes(byte[] content);
	
}
