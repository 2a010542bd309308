/*
 * Path strings fixed once, when the class is first initialised, from the app context.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.File;

public final class StoragePaths2 {
    /**
     * The app context must already be available when this class is first used; any exception while
     * these values are computed surfaces as ExceptionInInitializerError.
     */
    public static final String baseDirPath = FileUtils.getBaseDirectory(AppContextProvider.getContext()) + File.separator;

    /**
     * The base directory, a separator and the process name, with no trailing separator, unlike
     * baseDirPath.
     */
    public static final String processDirPath = FileUtils.getBaseDirectory(AppContextProvider.getContext()) + File.separator + ProcessUtil.getProcessName(AppContextProvider.getContext());

}
