// Stand-in for the device ROM's android.text.NoahHtml (not in the Android SDK): it hands the
// work on to android.text.Html. Android's parser gives a tag handler no attributes, so
// handleTag receives null for them.
package android.text;

import android.graphics.drawable.Drawable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public class NoahHtml {

	private NoahHtml() {
	}

	public interface ImageGetter {
		Drawable getDrawable(String source);
	}

	public interface TagHandler {
		void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes);
	}

	public static Spanned fromHtml(String source, final ImageGetter imageGetter, final TagHandler tagHandler) {
		Html.ImageGetter images = imageGetter == null ? null : new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String src) {
				return imageGetter.getDrawable(src);
			}
		};
		Html.TagHandler tags = tagHandler == null ? null : new Html.TagHandler() {
			@Override
			public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
				tagHandler.handleTag(opening, tag, output, xmlReader, null);
			}
		};
		return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, images, tags);
	}

	public static String toHtml(Spanned text) {
		return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
	}
}
