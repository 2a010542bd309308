/*
 * Contract for a source that loads a Connection, possibly throwing OnErrorException, and exposes
 * and clears a CartItem3 list.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.huawei.location.lite.common.http.exception.OnErrorException;

import java.util.List;

public interface ItemSource2 {
  Connection load() throws OnErrorException;
  List<CartItem3> getItems();
  void clear();
}
