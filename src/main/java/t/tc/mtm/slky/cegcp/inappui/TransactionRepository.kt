/*
 * Implements TransactionDataSource over a ChuckerDatabase; each of its three calls forwards to
 * database.F(), with the lookup by id passed through j().
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.LiveData

import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import com.chuckerteam.chucker.internal.support.j

class TransactionRepository(private val database: ChuckerDatabase) : TransactionDataSource {
    override fun getTransactions(): LiveData<List<TransactionSummary>> =
        database.F().c()

    override fun getTransaction(id: Long): LiveData<TripState> =
        database.F().a(id).j()

    override suspend fun clearTransactions() {
        database.F().b()
    }
}
