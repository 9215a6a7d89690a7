/*
 * Reads a property-list style XML stream in which each key element names the field set by the
 * value element that follows it, and copies the known keys into a new VideoInfo. The last key text
 * seen stays in mString and selects the setter for each later string or integer element. Any
 * failure ends parsing and returns what has been filled so far, never null.
 */
package com.hpplay.link.util;

import com.hpplay.link.bean.VideoInfo;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * PullParseXML
 */
public class PullParseXml {

    public static VideoInfo PullParseXML(InputStream is) {
        VideoInfo mInfo = new VideoInfo();
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // A parser or input error reaches the outer catch and returns an empty VideoInfo.
            parser.setInput(is, "UTF-8");
            //按照xml中的表格循环，直到解析到xml的末尾为止
            int eventType = parser.getEventType();
            // Holds the text of the most recent key; it is not cleared after use, so a second
            // matching value element before the next key overwrites the field.
            String mString = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    String nodeName = parser.getName();
                    switch (eventType) {
                        //开始解析
                        case XmlPullParser.START_TAG:
                            if ("key".equals(nodeName)) {
                                // nextText moves the parser to the key's end tag; nodeName is
                                // still key here, so no setter below fires for this event.
                                mString = parser.nextText();
                            }
                            // Example: <key>state</key><string>x</string> sets state to x. Keys
                            // must match exactly, so duration or position in lower case is
                            // ignored.
                            if ("category".equals(mString)) {
                                if ("string".equals(nodeName)) {
                                    mInfo.setCategory(parser.nextText());
                                }
                            } else if ("sessionID".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    // A non-numeric value throws NumberFormatException, which the
                                    // inner catch turns into an early return.
                                    mInfo.setSessionID(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("state".equals(mString)) {
                                if ("string".equals(nodeName)) {
                                    mInfo.setState(parser.nextText());
                                }
                            } else if ("Duration".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    mInfo.setDuration(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("vdlist".equals(mString)) {
                                if ("string".equals(nodeName)) {
                                    mInfo.setVdlist(parser.nextText());
                                }
                            } else if ("vdnumber".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    // Kept as text even though it comes from an integer element.
                                    mInfo.setVdnumber(parser.nextText());
                                }
                            } else if ("Position".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    mInfo.setPosition(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("reason".equals(mString)) {
                                if ("string".equals(nodeName)) {
                                    mInfo.setReason(parser.nextText());
                                }
                            } else if ("packagename".equals(mString)) {
                                if ("string".equals(nodeName)) {
                                    mInfo.setPackagename(parser.nextText());
                                }
                            } else if ("volumemax".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    mInfo.setVolumemax(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("currentvolume".equals(mString)) {
                                if ("integer".equals(nodeName)) {
                                    mInfo.setCurrentvolume(Integer.valueOf(parser.nextText()));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // After nextText the parser sits on an end tag, so next moves on from there.
                    eventType = parser.next();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returns the fields set before the failure; later keys are skipped.
                    return mInfo;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInfo;
    }
}
