package syvobex.mathvariant;

/**
 * Default style values and script scale factors used by the layout boxes and the OMML reader.
 */
public final class LayoutConstants {

	public static final String DEFAULT_VARIANT = "normal";
	public static final String DEFAULT_FAMILY = "normal";
	public static final String DEFAULT_SIZE = "24";
	public static final String DEFAULT_COLOR = "#000000";
	public static final String DEFAULT_SCRIPT = "none";

	/** Size of a subscript, superscript or prescript relative to its base. */
	public static final double baseScale = 0.5;
	/** Size of an over- or underscript relative to its base. */
	public static final double scriptScale = 0.7;

	/** Table defaults: row alignment, table alignment and column alignment. */
	public static final String defaultRowAlign = "baseline";
	public static final String defaultAlign = "axis";
	public static final String defaultColumnAlign = "center";

	private LayoutConstants() {
	}
}
