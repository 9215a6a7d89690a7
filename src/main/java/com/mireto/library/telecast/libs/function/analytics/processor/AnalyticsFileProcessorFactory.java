/*
 * Process-wide singleton that lazily creates one AnalyticsFileProcessor per type string and caches
 * it. Each processor is built by reflection from SimpleFileProcessor's (String, String)
 * constructor, given the type and the factory's tag.
 */
package com.mireto.library.telecast.libs.function.analytics.processor;

import com.mireto.library.telecast.libs.function.analytics.processor.impl.SimpleFileProcessor;

import java.util.HashMap;

public class AnalyticsFileProcessorFactory {

	private static AnalyticsFileProcessorFactory INSTANCE = null;

	private HashMap<String, AnalyticsFileProcessor> processors;

	@SuppressWarnings("rawtypes")
	private static Class CLAZZ=SimpleFileProcessor.class;
	
	
	private String tag;

	private AnalyticsFileProcessorFactory(String tag) {
		this.tag = tag;
		processors = new HashMap<String, AnalyticsFileProcessor>();
	}

	public static synchronized AnalyticsFileProcessorFactory getInstance(
			String tag) {
		// The first call fixes the tag; later calls that pass a different tag still receive the
		// existing instance.
		if (INSTANCE == null) {
			INSTANCE = new AnalyticsFileProcessorFactory(tag);
		}
		return INSTANCE;
	}

	public void initFileProcessor(String[] types) throws Throwable{
		// A null array creates nothing. Otherwise each type gets its processor built and cached
		// ahead of use.
		for (int i = 0; types != null && i < types.length; i++) {
			String type = types[i];
			this.getFileProcessor(type);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized AnalyticsFileProcessor getFileProcessor(String type)
			throws Throwable {
		AnalyticsFileProcessor processor = processors.get(type);
		if (processor == null) {
			// Reflection failures, such as a missing constructor, propagate to the caller, and
			// nothing is cached for that type.
			processor = (AnalyticsFileProcessor) CLAZZ.getConstructor(
					String.class, String.class).newInstance(type, tag);
			processors.put(type, processor);
		}
		return processor;
	}
}
