package syvobex.conversion;

import syvobex.docx.DocxMath;
import syvobex.mathvariant.OmmlConverter;

import java.io.InputStream;
import java.util.List;

public class ConvertFromWordToMathML
{
    /**
     * getMathMLFromDocFile: Extract a MathML formula from a Word document file.
     * 
     * @param docName Name of the file to be read.
     */
    public static String getMathMLFromDocFile(final String docName)
    {
        // The XML text pulled out of the document is handed straight to OmmlConverter.
        final List xmlStr = DocxMath.extractFromFile(docName);

        // Convert the xml markup into MathML.
        return OmmlConverter.toMathML(xmlStr);
    }

    /**
     * getMathMLFromDocStream: Extract a MathML formula from a Word document.
     *
     * @param in       An input stream that supplies the Word document.
     * @param fileName File name passed along with the stream.
     */
    public static String getMathMLFromDocStream(final InputStream in, final String fileName)
    {
        // Extract the xml markup and convert it into MathML.
        final List xmlStr = DocxMath.extractDocumentText(in, fileName);
        // fileName is passed only to DocxMath, together with the stream. The stream is not closed
        // here.
        return OmmlConverter.toMathML(xmlStr);
    }
}
