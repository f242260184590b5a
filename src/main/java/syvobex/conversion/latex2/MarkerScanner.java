package syvobex.conversion.latex2;

import syvobex.conversion.mathml.SortedNode;
import syvobex.conversion.mathml.Term;

import java.util.List;

/**
 * Shared utilities for scanning raw LaTeX strings and locating
 * structural markers ({@code $}, {@code \(}, {@code \)}).
 *
 * <p>Wraps tracking of unescaped delimiters so later pipeline stages
 * can split the input into math-mode and text regions.</p>
 */
public class MarkerScanner {

  /**
   * An unknown kind returns null. The scanners then swallow the resulting exception, so the scan
   * stops and adds nothing further.
   */
  private static SortedNode newMarker(String className) {
    if ("Marker.class".equals(className)) {
      return new SortedNode();
    } else if ("MathModeMarker.class".equals(className)) {
      return new Term();
    } else {
      return null;
    }
  }

  /**
   * Find unescaped occurrences of a delimiter string.
   * A marker preceded by {@code \} is skipped (escaped).
   *
   * @param s input string
   * @param vfTokens list to collect found markers
   * @param sToken delimiter to search for
   * @param sClass marker kind, {@code "Marker.class"} or {@code "MathModeMarker.class"}
   */
  protected static void findUnescapedMarkers(String s, List vfTokens, String sToken, String sClass) {
    if (s == null) return;
    if (vfTokens == null) return;

    try {
      int idx = -1;
      while (true) {
        // indexOf treats the starting index -1 as 0.
        idx = s.indexOf(sToken, idx);
        if (idx < 0) {
          return;
        }
        // is it escaped?
        if (idx > 0) {
          if (s.charAt(idx - 1) == '\\') {
            // yes it is escaped
          } else {
            SortedNode token = newMarker(sClass);
            token.setOrder(idx);
            token.setPrefix(sToken);
            vfTokens.add(token);
          }
        } else {
          SortedNode token = newMarker(sClass);
          token.setOrder(idx);
          token.setPrefix(sToken);
          vfTokens.add(token);
        }
        // Scanning resumes after the whole token, so overlapping occurrences are not reported.
        idx = idx + sToken.length();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Find occurrences of a delimiter string without escape checking.
   *
   * @param s input string
   * @param vfTokens list to collect found markers
   * @param sToken delimiter to search for
   * @param sClass marker kind, {@code "Marker.class"} or {@code "MathModeMarker.class"}
   */
  protected static void findMarkers(String s, List vfTokens, String sToken, String sClass) {
    if (s == null) return;
    if (vfTokens == null) return;

    int idx = -1;
    try {
      while (true) {
        // Every occurrence counts, including one after a backslash.
        idx = s.indexOf(sToken, idx);
        if (idx < 0) {
          return;
        }
        SortedNode token = newMarker(sClass);
        token.setOrder(idx);
        token.setPrefix(sToken);
        vfTokens.add(token);
        idx = idx + sToken.length();
      }
    } catch (Exception ignored) {
    }
  }

}
