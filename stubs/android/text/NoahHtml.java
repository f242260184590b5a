/*
 * Stand-in for android.text.NoahHtml, a class of the device's ROM (not in the Android SDK): Html
 * whose tag handler also receives the tag's attributes. It hands the work to android.text.Html.
 */
package android.text;

import android.graphics.drawable.Drawable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NoahHtml {

    public interface ImageGetter {
        Drawable getDrawable(String source);
    }

    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader,
                Attributes attributes);
    }

    /** A tag put before the source, so that the attributes of every later tag are seen. */
    private static final String START_TAG = "noahhtml-start";

    private NoahHtml() {
    }

    public static Spanned fromHtml(String source, ImageGetter imageGetter, final TagHandler tagHandler) {
        Html.ImageGetter getter = null;
        if (imageGetter != null) {
            final ImageGetter images = imageGetter;
            getter = new Html.ImageGetter() {
                public Drawable getDrawable(String src) {
                    return images.getDrawable(src);
                }
            };
        }
        if (tagHandler == null) {
            return Html.fromHtml(source, getter, null);
        }
        final AttributeRecorder recorder = new AttributeRecorder();
        return Html.fromHtml("<" + START_TAG + "/>" + source, getter, new Html.TagHandler() {
            public void handleTag(boolean opening, String tag, Editable output, XMLReader reader) {
                if (tag.equalsIgnoreCase(START_TAG)) {
                    if (opening && recorder.target == null) {
                        recorder.target = reader.getContentHandler();
                        reader.setContentHandler(recorder);
                    }
                    return;
                }
                tagHandler.handleTag(opening, tag, output, reader, opening ? recorder.last : null);
            }
        });
    }

    public static String toHtml(Spanned text) {
        return Html.toHtml(text);
    }

    /** Passes every parse event on, keeping the attributes of the last start tag. */
    private static final class AttributeRecorder implements ContentHandler {
        ContentHandler target;
        Attributes last;

        public void setDocumentLocator(Locator locator) {
            target.setDocumentLocator(locator);
        }

        public void startDocument() throws SAXException {
            target.startDocument();
        }

        public void endDocument() throws SAXException {
            target.endDocument();
        }

        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            target.startPrefixMapping(prefix, uri);
        }

        public void endPrefixMapping(String prefix) throws SAXException {
            target.endPrefixMapping(prefix);
        }

        public void startElement(String uri, String localName, String qName, Attributes atts)
                throws SAXException {
            last = atts;
            target.startElement(uri, localName, qName, atts);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            target.endElement(uri, localName, qName);
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            target.characters(ch, start, length);
        }

        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            target.ignorableWhitespace(ch, start, length);
        }

        public void processingInstruction(String name, String data) throws SAXException {
            target.processingInstruction(name, data);
        }

        public void skippedEntity(String name) throws SAXException {
            target.skippedEntity(name);
        }
    }
}
