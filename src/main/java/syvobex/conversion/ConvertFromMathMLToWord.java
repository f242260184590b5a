package syvobex.conversion;

import syvobex.conversion.plain.PlainTextConverter;
import syvobex.docx.DocxMath;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ConvertFromMathMLToWord
{
    /**
     * writeWordDocFromMathML(String, String): Convert a MathML formula to a Word document file.
     * 
     * @param docName Name of the file to be written.
     * @param mathMLStr Formula in MathML format.
     */
    public static void writeWordDocFromMathML(final String docName, final String mathMLStr)
            throws IOException {
        // Opening creates or truncates the file. The finally block closes it even if conversion
        // throws, which leaves whatever was already written.
        final FileOutputStream out = new FileOutputStream(docName);
        try {
            writeWordDocStreamFromMathML(out, mathMLStr);
        }
        finally {
            out.close();
        }
    }

    /**
     * writeWordDocStreamFromMathML(OutputStream, String): Convert a MathML formula to a Word document.
     * 
     * @param out       An output stream that accepts the Word document.
     * @param mathMLStr Formula in MathML format.
     */
    public static void writeWordDocStreamFromMathML(final OutputStream out, final String mathMLStr) {
        // The MathML is passed through PlainTextConverter.convertMarkup first, and DocxMath
        // receives the converted string.
        final String str = PlainTextConverter.convertMarkup(mathMLStr);
        // The stream is not closed here. Closing it is up to the caller.
        DocxMath.replaceFormula(out, str);
    }
}
