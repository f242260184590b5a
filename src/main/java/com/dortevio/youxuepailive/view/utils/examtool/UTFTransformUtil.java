package com.dortevio.youxuepailive.view.utils.examtool;

import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UTFTransformUtil {
	/**
	 * <pre>
	 * 将字符串中的 &#nnn; 替换成相应的字符
	 * </pre>
	 */
	private static Pattern sPattern = Pattern.compile("&#(\\d++);");
	/**
	 * Replaces every numeric entity such as "&#65;" with its character. On any exception the
	 * untouched source is returned.
	 */
	public static String transform(String source) {
		
		if(source == null){
			return null;
		}		
		
		Matcher matcher= sPattern.matcher(source);
		String newSource = source;
		try {
			while (matcher.find()) {
				String mat = matcher.group();
				String str = Html.fromHtml(mat).toString();
				// mat holds only '&', '#', digits and ';', so as a regex it matches literally.
				// Each replaceFirst takes the earliest remaining copy, keeping repeats in step
				// with the scan of source.
				newSource = newSource.replaceFirst(mat, Matcher.quoteReplacement(str));
			}			
		} catch (Exception e) {
			e.printStackTrace();
			return source;
		}
		return newSource;
	}
}
