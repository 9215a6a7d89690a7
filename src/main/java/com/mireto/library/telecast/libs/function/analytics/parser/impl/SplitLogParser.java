/*
 * Gives LogParser implementations a reflection helper that turns an object into string entries
 * keyed by column number. It walks the runtime class and each superclass up to Object. Callers
 * look values up by number, since the HashMap keeps no order.
 */
package com.mireto.library.telecast.libs.function.analytics.parser.impl;

import com.mireto.library.telecast.libs.function.analytics.annotation.LogEvent;
import com.mireto.library.telecast.libs.function.analytics.parser.LogParser;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the parsers that write an object as one line of separated values: collects the fields
 * marked with @LogEvent (of the class and its superclasses) by their column number.
 */
public abstract class SplitLogParser implements LogParser {

	protected HashMap<Integer, Entry> collectEntry(Object obj) {
		HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();
		// Starts at the runtime class, so subclass fields are read first. If a superclass reuses a
		// column number, its field replaces the subclass one.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				LogEvent event = field.getAnnotation(LogEvent.class);
				if (event == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					Object value = field.get(obj);
					// A null value becomes an empty string, so it still takes up its column.
					entries.put(event.value(), new Entry(field.getName(), value == null ? "" : String.valueOf(value)));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return entries;
	}

	public static class Entry {

		private final String name;
		private final String value;

		Entry(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
