/*
 * Static facade over NoahHtml for converting HTML to Spanned text and back. fromHtml adapts the
 * caller's NImageGetter and NTagHandler to NoahHtml's own callback interfaces, so callers only
 * depend on the types declared here. toHtml forwards directly.
 */
package com.dortevio.textview;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.NoahHtml;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * just a wrapper for noah html
 */
public class NHtml {
    
    /**
     * Callback for tags the parser does not handle itself; it receives each opening and closing
     * tag with the output buffer.
     */
    public static abstract class NTagHandler {        
        public abstract void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes);
    }
    
    /**
     * Callback that supplies a Drawable for an image source.
     */
    public static abstract class NImageGetter {
        public abstract Drawable getDrawable(String source);
    };
    
    public static Spanned fromHtml(String source) {
        // Converts without image or custom tag callbacks.
        return fromHtml(source, null, null);
    }
    
    /**
     * Each non-null callback is wrapped in an anonymous proxy that forwards every call unchanged;
     * a null callback is passed on as null.
     */
    public static Spanned fromHtml(String source, final NImageGetter imageGetter, final NTagHandler tagHandler) {
        
        NoahHtml.ImageGetter imageGetterProxy = null;
        if (imageGetter != null) {
            imageGetterProxy = new NoahHtml.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    return imageGetter.getDrawable(source);
                }
            };
        }
        
        NoahHtml.TagHandler tagHandlerProxy = null;
        if (tagHandler != null) {
            tagHandlerProxy = new NoahHtml.TagHandler() {
                
                @Override
                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader,
                        Attributes attributes) {
                    tagHandler.handleTag(opening, tag, output, xmlReader, attributes);
                }
            };
        }
        
        return NoahHtml.fromHtml(source, imageGetterProxy, tagHandlerProxy);
    }
    
    public static String toHtml(Spanned text) {
        return NoahHtml.toHtml(text);
    }
}
