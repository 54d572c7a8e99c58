/*
 * Joins objects, strings or GUIDs into one string with the separator between items and none at
 * either end; an empty input gives an empty string.
 */
package android.common;

import java.util.Set;

public class StringJoinUtility
{
	static public String joinObjects(String separator, Object... items)
	{
		final StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (Object item : items)
		{
			if (!first)
			{
				builder.append(separator);
			}
			else
			{
				first = false;
			}
			// A null item throws NullPointerException here.
			builder.append(item.toString());
		}
		return builder.toString();
	}
	
	static public String joinStrings(String separator, Iterable<String> items)
	{
		final StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (String item : items)
		{
			if (!first)
			{
				builder.append(separator);
			}
			else
			{
				first = false;
			}
			// StringBuilder.append writes a null string as "null".
			builder.append(item);
		}
		return builder.toString();
	}
	
	/**
	 * Items come out in the set's iteration order, which a HashSet does not fix.
	 */
	static public String joinGuids(String separator, Set<Guid> guids)
	{
		final StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Guid guid : guids)
        {
            if (!first)
            {
                builder.append(separator);
            }
            else
            {
                first = false;
            }
            builder.append(guid.toString());
        }
        return builder.toString();
	}
}
