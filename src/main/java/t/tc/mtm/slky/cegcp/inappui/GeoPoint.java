package t.tc.mtm.slky.cegcp.inappui;

/**
 * A latitude and longitude pair.
 */
@Deprecated
public class GeoPoint extends LatLngBase {

  /**
   * Constructs a GeoPoint with the given latitude and longitude.
   *
   * @param latitude The latitude.
   * @param longitude The longitude.
   */
  public GeoPoint(double latitude, double longitude) {
    // Passes both values to LatLngBase unchanged; this class does no range checking.
    super(latitude, longitude);
  }
}
