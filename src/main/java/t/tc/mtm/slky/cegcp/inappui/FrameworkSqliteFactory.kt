/*
 * Builds SQLite open helpers backed by the framework's SQLite implementation.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class FrameworkSqliteFactory : SupportSqliteHelper.SqliteHelperFactory {
    override fun createOpenHelper(configuration: SupportSqliteHelper.SqliteHelperConfiguration): SupportSqliteHelper {
        // Passes each configuration field straight to the helper, including the
        // no-backup-directory and data-loss-on-recovery flags.
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
