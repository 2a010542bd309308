package t.tc.mtm.slky.cegcp.inappui

import java.io.File
import coil.request.Options

class CacheKeyGenerator(private val includeLastModified: Boolean) : Formatter<File> {
    // Adding the modification time makes the key change whenever the file changes.
    override fun format(file: File, options: Options): String {
        // For example, img/a.png becomes img/a.png:1234, and a missing file gives lastModified 0.
        return if (includeLastModified) file.path + ":" + file.lastModified() else file.path
    }
}
