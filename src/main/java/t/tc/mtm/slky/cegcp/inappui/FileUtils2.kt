/*
 * Creates a directory tree only when the path is missing, and deletes a directory's contents
 * depth-first. Deletion tries every child even after failures and then rethrows the first
 * IOException; the directory passed in is not itself deleted.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.io.FileNotFoundException
import java.io.IOException

@Throws(IOException::class)
internal fun ensureDirectory(fs: FileSystem, path: FilePath) {
    if (!fs.exists(path)) {
        RealFileSystem.createDirectories(fs.toNativePath(path))
    }
}

internal fun deleteRecursively(fs: FileSystem, path: FilePath) {
    val children = try {
        fs.list(path)
    } catch (expected: FileNotFoundException) {
        return
    }
    var firstException: IOException? = null
    for (child in children) {
        try {
            if (fs.metadata(child).isDirectory) {
                deleteRecursively(fs, child)
            }
            // Runs after the recursive call, so a subdirectory is already emptied when it is
            // deleted.
            fs.delete(child)
        } catch (e: IOException) {
            if (firstException == null) {
                firstException = e
            }
        }
    }
    if (firstException != null) throw firstException
}
