package syvobex.conversion.omml;

import app.tree.StringUtils;

/**
 * Shared helpers for writing OMML runs: indentation and copies of
 * run properties.
 *
 */
public class MathWriterBase {

    /**
     * Make a duplicate of the given properties.
     *
     * @param src The source properties.
     * @return New properties which match the source props.
     */
    protected static RunProperties duplicate(final RunProperties src) {
        // Only the prefix and the text are copied, so the copy is always unmarked whatever src
        // says.
        return cloneProperties(src);
    }

    /**
     * indent(): Generate indenting white space.
     *
     * @param level The level for the new output line.
     * @return A string of white space which can be inserted into
     * the next output row for indenting the row to the requested level.
     */
    protected static String indent(final int level) {
        // Four spaces per level: level 2 gives eight spaces. A level of zero or less gives an
        // empty string.
        final StringBuffer buf = new StringBuffer("");

        for (int i = 0; i < level; ++i) {
            buf.append("    ");
        }
        return buf.toString();
    }

    /**
     * Generate a single run of OMML, given the input string.
     *
     * @param input The input string. Escaping will be applied as required
     *              for XML document.
     * @param level Indentation level. Indentation of this many levels will
     *              be put in front of every line.
     * @param props Properties for this run. Possible properties include
     *              the prefix use for the tags and a flag which tells whether
     *              this run is marked.
     * @return A formatted string that contains the OMML for the text.
     */
    protected static String writeRun(final String input, final int level, final RunProperties props) {
        // Escaping happens before the space check and before output, so the text appears in the
        // XML only in escaped form.
        final String s = StringUtils.escapeXml(input);
        final StringBuffer buf = new StringBuffer("");

        buf.append(indent(level));
        buf.append("<");
        buf.append(props.getPrefix());
        buf.append("r>\n");

        buf.append(indent(level + 1));
        // Every run gets the same fixed w:rPr with the Cambria Math font. The "w:" prefix is
        // written literally and does not depend on props.
        buf.append("<w:rPr><w:rFonts w:ascii=\"Cambria Math\" w:hAnsi=\"Cambria Math\"/></w:rPr>\n");

        buf.append(indent(level + 1));
        buf.append("<");
        buf.append(props.getPrefix());
        buf.append("t");

        // Only an ASCII blank triggers xml:space="preserve". With it, leading, trailing and
        // repeated spaces in the text are kept.
        if (s.indexOf(" ") >= 0) {
            buf.append(" xml:space=\"preserve\"");
        }
        buf.append(">");
        buf.append(s);
        buf.append("</" + props.getPrefix() + "t>\n");
        buf.append(indent(level));
        buf.append("</");
        buf.append(props.getPrefix());
        buf.append("r>\n");

        // Side effect: writing a run clears the marked flag on the caller's props object.
        props.setMarked(false);
        return buf.toString();
    }

    /**
     * Make a duplicate of the given properties. This variation
     * supplies properties for marked elements such as equation arrays.
     *
     * @param src1 The source properties.
     * @return New properties which match the source props.
     */
    protected static RunProperties duplicateMarked(final RunProperties src1) {
        // Same as duplicate, except that the copy is marked.
        final RunProperties ret = cloneProperties(src1);
        ret.setMarked(true);
        return ret;
    }

    /**
     * cloneProperties(): Copy prefix and text into new properties.
     *
     * @param src1 The source properties.
     * @return New, unmarked properties with the same prefix and text.
     */
    private static RunProperties cloneProperties(final RunProperties src1) {
        final RunProperties ret = new RunProperties();

        ret.setPrefix(src1.getPrefix());
        ret.setText(src1.getText());
        return ret;
    }
}
