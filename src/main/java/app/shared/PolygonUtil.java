/*
 * Geometry helpers for LatLng lists: point-in-polygon testing and decoding of encoded polyline
 * strings. containsLatLng unpacks a LatLng and hands it to containsLocation. That method walks
 * each polygon edge, working with longitudes relative to the edge's start, and asks rayCrossesEdge
 * whether a ray running north from the point crosses it. rayCrossesEdge settles most cases with a
 * linear latitude estimate. For points near an edge it compares against either the great-circle
 * curve (tangentLatitudeAt) or a linear interpolation of projected latitudes (mercatorLatitudeAt),
 * depending on the geodesic flag.
 */
package app.shared;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtil {
    public static boolean containsLatLng(LatLng point, List<LatLng> polygon, boolean geodesic) {
        return containsLocation(point.latitude, point.longitude, polygon, geodesic);
    }

    // Counts edge crossings of a ray from the point; an odd count means the point is inside.
    public static boolean containsLocation(double latitude, double longitude, List<LatLng> polygon, boolean geodesic) {
        // An empty polygon contains nothing; the polygon needs no repeated closing vertex.
        int size2 = polygon.size();
        boolean z2 = false;
        if (size2 == 0) {
            return false;
        }
        double radians = Math.toRadians(latitude);
        double radians2 = Math.toRadians(longitude);
        // Starting from the last vertex makes the first edge the closing edge from last to first.
        LatLng latLng = polygon.get(size2 - 1);
        double radians3 = Math.toRadians(latLng.latitude);
        double radians4 = Math.toRadians(latLng.longitude);
        int i = 0;
        for (LatLng latLng2 : polygon) {
            // The point's longitude relative to the edge start, wrapped into -π..π, so edges that
            // span the antimeridian still compare correctly.
            double angleMath = AngleMath.wrapAngle(radians2 - radians4, -3.141592653589793d, 3.141592653589793d);
            // A point exactly on a vertex counts as inside without any crossing test.
            if (radians == radians3 && angleMath == 0.0d) {
                return true;
            }
            double radians5 = Math.toRadians(latLng2.latitude);
            double radians6 = Math.toRadians(latLng2.longitude);
            if (rayCrossesEdge(radians3, radians5, AngleMath.wrapAngle(radians6 - radians4, -3.141592653589793d, 3.141592653589793d), radians, angleMath, geodesic)) {
                i++;
            }
            radians3 = radians5;
            radians4 = radians6;
        }
        // Odd parity means inside: 3 crossings gives true, 2 gives false.
        if ((i & 1) != 0) {
            z2 = true;
        }
        return z2;
    }

    // Decodes an encoded polyline string into coordinates (1e-5 degree precision).
    public static List<LatLng> decodePolyline(String encodedPath) {
        int charAt;
        int i;
        int i6;
        int length = encodedPath.length();
        ArrayList arrayList = new ArrayList();
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (i3 < length) {
            int iCharAt = 1;
            int i5 = 0;
            while (true) {
                i6 = i3 + 1;
                charAt = encodedPath.charAt(i3) - '?' - 1;
                iCharAt += charAt << i5;
                i5 += 5;
                if (charAt < 31) {
                    break;
                }
                i3 = i6;
            }
            // The low bit selects the sign: odd totals are negated through bitwise complement, and
            // even totals are simply halved.
            i2 += (iCharAt & 1) != 0 ? ~(iCharAt >> 1) : iCharAt >> 1;
            int i7 = 1;
            int i8 = 0;
            while (true) {
                i = i6 + 1;
                charAt = encodedPath.charAt(i6) - '?' - 1;
                i7 += charAt << i8;
                i8 += 5;
                if (charAt < 31) {
                    break;
                }
                i6 = i;
            }
            i4 += (i7 & 1) != 0 ? ~(i7 >> 1) : i7 >> 1;
            arrayList.add(new LatLng(i2 * 1.0E-5d, i4 * 1.0E-5d));
            i3 = i;
        }
        return arrayList;
    }

    // Whether a ray from the point (latitude d4, relative longitude d5) crosses the edge
    // from latitude d to latitude d2 spanning relative longitude d3.
    public static boolean rayCrossesEdge(double d, double d2, double d3, double d4, double d5, boolean z) {
        // Rejects points whose relative longitude lies outside the edge's span on the same side of
        // zero.
        if ((d5 >= 0.0d && d5 >= d3) || (d5 < 0.0d && d5 < d3)) {
            return false;
        }
        if (d4 <= -1.5707963267948966d) {
            return false;
        }
        // Edges with an endpoint at or beyond either pole, or spanning exactly -π, never count as
        // crossings.
        if (!(d <= -1.5707963267948966d || d2 <= -1.5707963267948966d || d >= 1.5707963267948966d || d2 >= 1.5707963267948966d)) {
            if (d3 <= -3.141592653589793d) {
                return false;
            }
            // Latitude linearly interpolated along the edge at the point's longitude: d=0, d2=0.2,
            // d3=0.4, d5=0.1 gives (0.3·0+0.2·0.1)/0.4=0.05.
            double d6 = ((d3 - d5) * d + d2 * d5) / d3;
            // The two sign checks settle the clear cases. Only when the edge's endpoints straddle
            // zero latitude, or the linear estimate is unreliable, does the exact curve comparison
            // run.
            if (d >= 0.0d && d2 >= 0.0d && d4 < d6) {
                return false;
            }
            if (d <= 0.0d && d2 <= 0.0d && d4 >= d6) {
                return true;
            }
            if (d4 >= 1.5707963267948966d) {
                return true;
            }
            return z ? Math.tan(d4) >= tangentLatitudeAt(d, d2, d3, d5) : AngleMath.projectLatitude(d4) >= mercatorLatitudeAt(d, d2, d3, d5);
        }
        return false;
    }

    /**
     * Tangent of the latitude, at relative longitude d4, of the great circle through the two
     * endpoints; comparing tangents keeps the same order as comparing latitudes.
     */
    public static double tangentLatitudeAt(double d, double d2, double d3, double d4) {
        return ((Math.tan(d2) * Math.sin(d4)) + (Math.tan(d) * Math.sin(d3 - d4))) / Math.sin(d3);
    }

    /**
     * Interpolates projected latitudes linearly in longitude, for edges that follow straight lines
     * in that projection rather than great circles.
     */
    public static double mercatorLatitudeAt(double d, double d2, double d3, double d4) {
        return ((AngleMath.projectLatitude(d2) * d4) + (AngleMath.projectLatitude(d) * (d3 - d4))) / d3;
    }
}
