package syvobex.conversion.omml;

/**
 * RunProperties: Define a set of formatting properties that apply to a Run
 * of OMML characters. Properties include the prefix which will be
 * used with the OMML tags, the text for the run itself, and a flag
 * which tells if the run is marked.
 */
public class RunProperties {
    /**
     * Get prefix to be used with this run.
     *
     * @return The prefix.
     */
    public String getPrefix() {
        // Defaults are prefix "m:", empty text and not marked.
        return this.prefix;
    }

    /**
     * Set prefix for this run.
     *
     * @param prefix1 New prefix.
     */
    public void setPrefix(final String prefix1) {
        // The prefix goes in front of tag names exactly as given, so it must include the colon:
        // "m:" yields "<m:r>".
        this.prefix = prefix1;
    }

    /**
     * Set the marked property.
     *
     * @param marked1 New value of the marked flag.
     */
    public void setMarked(final boolean marked1) {
        this.marked = marked1;
    }

    /**
     * Get text for this run.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Set text for this run.
     */
    public void setText(final String text1) {
        this.text = text1;
    }

    /**
     * Tell whether this run is marked.
     */
    public boolean isMarked() {
        return this.marked;
    }

    // ---------- Data Members ----------

    // Prefix used for OMML tags.
    private String prefix = "m:";
    // Text for the run.
    private String text = "";
    // Flag which tells if this run is marked.
    private boolean marked = false;
}
