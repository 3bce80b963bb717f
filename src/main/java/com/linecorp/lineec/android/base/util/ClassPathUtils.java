package com.linecorp.lineec.android.base.util;

import com.linecorp.lineec.android.util.LecLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class is a helper class for loading resources via the classpath class loader.
 */
public final class ClassPathUtils
{
	/**
	 * Prevents instantiation of ClassPathUtils.
	 */
	private ClassPathUtils()
	{
	}

	/**
	 * Gets an InputStream for reading resources from the classpath.
	 * 
	 * @param name
	 *            A parameter with the path to the resource. "/" is the
	 *            separator and no leading "/" is required.
	 * 
	 * @return The resource stream or <code>null</code> if not found.
	 * 
	 * @see java.lang.ClassLoader
	 */
	public static InputStream getResourceAsStream(String name)
	{
		// The name is resolved by the class loader, so a leading "/" is not stripped the way
		// Class.getResourceAsStream strips it.
		return ClassPathUtils.class.getClassLoader().getResourceAsStream(name);
	}

	/**
	 * Returns the resource as a string. This method assumes that the resource
	 * is a character stream.
	 */
	public static String getResourceAsString(String name)
	{
		// The resource must exist, because this returns null when it is not found.
		InputStream inputStream = getResourceAsStream(name);
		StringBuffer buffer = new StringBuffer();

		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line;
		try
		{
			// readLine drops line terminators, so lines are joined with no separator: "a\nb"
			// becomes "ab".
			while ((line = bufferedReader.readLine()) != null)
				buffer.append(line);
		}
		catch (IOException e)
		{
			// On a read error, the text read so far is still returned.
			e.printStackTrace();
		}

		closeQuietly(inputStream);
		closeQuietly(bufferedReader);

		return buffer.toString();
	}

	/**
	 * null is ignored. Close failures are logged and never thrown.
	 */
	public static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				LecLog.e("Unable to close resource stream: memory leak may possible");
			}
		}
	}
}
