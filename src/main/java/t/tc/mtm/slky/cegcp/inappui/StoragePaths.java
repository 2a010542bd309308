/*
 * Computes once, at class load, the app root directory path with a trailing separator, and a
 * second path with a suffix appended.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.File;

public final class StoragePaths {
    public static final String rootDirPath;
    public static final String rootDirPathWithSuffix;

    static {
        rootDirPath = FileUtils.getRootDir(AppContextProvider.getContext()) + File.separator;
        String filesSuffix = "";
        rootDirPathWithSuffix = FileUtils.getRootDir(AppContextProvider.getContext()) + File.separator + filesSuffix;
    }
}
