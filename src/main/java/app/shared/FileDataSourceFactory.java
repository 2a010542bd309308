/*
 * Builds a new FileDataSource on every createDataSource call and attaches the optional transfer
 * listener to each source when one was given.
 */
package app.shared;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** {@link DataSource.Factory} that produces {@link FileDataSource}. */
public final class FileDataSourceFactory implements DataSource.Factory {

  public final TransferListener transferListener;

  public FileDataSourceFactory() {
    // With a null listener, the created sources get no transfer listener attached.
    this(/* listener= */ null);
  }

  public FileDataSourceFactory(TransferListener listener) {
    this.transferListener = listener;
  }

  @Override
  public DataSource createDataSource() {
    FileDataSource dataSource = new FileDataSource();
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    return dataSource;
  }
}
