/*
 * Reads a whole UTF-8 stream into a string, ending every line, including the last, with a newline,
 * and closes the stream.
 */
package android.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtility
{
	static public String readText(InputStream is) throws IOException
	{
		String text = "";
		final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		try
		{
			String line = reader.readLine();
			while (line != null)
			{	
				// Line breaks of any kind become \n; an empty stream gives an empty string.
				text += line + '\n';
				line = reader.readLine();
			}
		}
		finally
		{
			reader.close();
		}
		return text;
	}
}
