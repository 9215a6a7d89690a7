/*
 * Parses a key/value XML stream in which each key element names the value element that follows it,
 * and fills a VideoInfo from the pairs it recognises. A value is taken only when both its
 * preceding key text and its element tag (string or integer) match. On a malformed number, an I/O
 * error or an XML error, parsing stops and the partly filled VideoInfo is returned, so the result
 * is never null.
 */
package com.dalvono.link.util;

import com.dalvono.link.bean.VideoInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullParseXml {
	public static VideoInfo PullParseXML(InputStream input) {
		
		VideoInfo videoInfo=new VideoInfo();

		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(input, "UTF-8");
			int eventType = parser.getEventType();
			// Holds the text of the last key element and stays set until the next key, so it pairs
			// that key with the following value tag.
			String key = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				try {
					String nodeName = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// After nextText the event's nodeName is still "key", so none of the value
						// branches below can fire for the same event.
						if ("key".equals(nodeName)) {
							key= parser.nextText();
						}
						if ("category".equals(key)
								&& "string".equals(nodeName)) {
							videoInfo.setCategory(parser.nextText());
						}
						else if ("sessionID".equals(key)
								&& "integer".equals(nodeName)) {
							// Integer.valueOf throws NumberFormatException on non-numeric text;
							// the catch below stops the whole parse and keeps the fields read so
							// far.
							videoInfo.setSessionID((Integer.valueOf(parser.nextText())));
						}
						else if ("state".equals(key)
								&& "string".equals(nodeName)) {
							videoInfo.setState(parser.nextText());
						}
						else if ("Duration".equals(key)
								&& "integer".equals(nodeName)) {
							videoInfo.setDuration(Integer.valueOf(parser
									.nextText()));
						}
						else if ("vdlist".equals(key)
								&& "string".equals(nodeName)) {
							videoInfo.setVdlist(parser.nextText());
						}
						else if ("vdnumber".equals(key)
								&& "integer".equals(nodeName)) {
							// Unlike the other integer keys, this value is stored as the raw text.
							videoInfo.setVdnumber(parser.nextText());
						}

						else if ("Position".equals(key)
								&& "integer".equals(nodeName)) {
							videoInfo.setPosition(Integer.valueOf(parser
									.nextText()));
						}
						else if ("reason".equals(key)
								&& "string".equals(nodeName)) {
							videoInfo.setReason(parser.nextText());
						}

						else if ("packagename".equals(key)
								&& "string".equals(nodeName)) {
							videoInfo.setPackagename(parser.nextText());
						}
						else if ("volumemax".equals(key)
								&& "integer".equals(nodeName)) {
							videoInfo.setVolumemax(Integer.valueOf(parser
									.nextText()));
						}
						else if ("currentvolume".equals(key)
								&& "integer".equals(nodeName)) {
							videoInfo.setCurrentvolume(Integer.valueOf(parser
									.nextText()));
						}

						break;
					}

					// nextText leaves the parser on the value's END_TAG, so this next() moves past
					// it to the following event.
					eventType = parser.next();

				} catch (NumberFormatException e) {
					e.printStackTrace();
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// An XML error ends parsing, and the fields already set are returned.
			e.printStackTrace();
		}
		return videoInfo;

	}

}
