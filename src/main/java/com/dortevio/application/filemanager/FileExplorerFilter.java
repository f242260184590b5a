package com.dortevio.application.filemanager;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists directories and the files whose extension is in the explorer's name filter: a list split
 * by ";" or ",", each entry written "*.txt", ".txt" or "txt" and compared without case. An entry
 * "*" or "*.*" lets every file through.
 */
public class FileExplorerFilter implements FileFilter {

	private final String[] extensions;

	public FileExplorerFilter(String nameFilters) {
		String[] parts = nameFilters.split("[;,]");
		extensions = new String[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim().toLowerCase();
			if (part.equals("*") || part.equals("*.*")) {
				part = "*";
			} else if (part.startsWith("*")) {
				part = part.substring(1);
			}
			if (part.startsWith(".")) {
				part = part.substring(1);
			}
			extensions[i] = part;
		}
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (String extension : extensions) {
			if (extension.equals("*") || (extension.length() > 0 && name.endsWith("." + extension))) {
				return true;
			}
		}
		return false;
	}
}
