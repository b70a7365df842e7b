package cn.soltador.soft.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
	@Override
	public int compare(File file1, File file2) {
		// Sorts newest first; equal timestamps give 0.
		return Long.compare(file2.lastModified(), file1.lastModified());
	}
}
