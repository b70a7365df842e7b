package cn.soltador.soft.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
	@Override
	public int compare(File file1, File file2) {
		// Sorts newest first; equal timestamps give -1, so 0 is never returned.
		return file1.lastModified() >= file2.lastModified() ? -1 : 1;
	}
}
