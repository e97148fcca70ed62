/*
 * Walks a file or directory tree recursively and sorts every regular file it finds into one of two
 * caller-supplied lists by path suffix. Paths ending with the decoded suffix go to files, and
 * every other file goes to sources, always as absolute paths.
 */
package com.lorlebex.sdk;

import app.measurement.StringDecoder;

import java.io.File;
import java.util.List;

public class ScanUtils {

    public static void simpleScanning(File dir, List<String> files, List<String> sources) {
        File fullScanDir = dir;
        String thisDirPath = fullScanDir.toString();
        boolean exists = fullScanDir.exists();
        boolean isFolder = fullScanDir.isDirectory();
        boolean isFile = fullScanDir.isFile();
        // A plain file given as the root is sorted directly and nothing is listed.
        if (fullScanDir.isFile()) {
            if (fullScanDir.getPath().endsWith(StringDecoder.decodeString(""))) {
                files.add(fullScanDir.getAbsolutePath());
            } else {
                sources.add(fullScanDir.getAbsolutePath());
            }
            return;
        }
        // listFiles returns null when the path is not a readable directory or does not exist. In
        // that case nothing is added.
        File[] fileList = fullScanDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File linkFile : fileList) {
                if (linkFile.isDirectory()) {
                    simpleScanning(linkFile, files, sources);
                }

                // An entry that is neither a directory nor a regular file matches neither branch
                // and is skipped.
                if (linkFile.isFile()) {
                    if (linkFile.getPath().endsWith(StringDecoder.decodeString(""))) {
                        files.add(linkFile.getAbsolutePath());
                    } else {
                        sources.add(linkFile.getAbsolutePath());
                    }
                    continue;
                }
            }
        }
    }

}
