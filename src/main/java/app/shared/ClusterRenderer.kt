/*
 * Draws the map markers for store clusters and single stores on an AmericanaMap, as a subclass of
 * ClusterRenderer2. Clusters, whether new or updated, get an icon from createClusterIcon: a red
 * circle tinted with cursor_color, holding an inflated text layout and labelled with the cluster's
 * size. Single stores show the bitmap their StoreMarker already carries.
 */
package app.shared

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.hardees.uae.R
import com.sydevan.gms.map.AmericanaMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class ClusterRenderer(mContext: Context, map: AmericanaMap, clusterManager: StoreClusterManager<StoreMarker>) : ClusterRenderer2<StoreMarker>(mContext, map, clusterManager) {

    /**
     * One generator serves every cluster; each createClusterIcon call overwrites its content view
     * and background before making an icon.
     */
    val iconGenerator: IconGenerator

    override fun getTextColor(textColor: Int): Int {
        return R.color.cursor_color
    }

    init {
        // init icon generator
        iconGenerator = IconGenerator(context)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<StoreMarker>, markerOptions: MarkerOptions) {
        markerOptions.icon(createClusterIcon(cluster))
    }

    /**
     * Rebuilding the icon here keeps the shown count in step when a cluster's membership changes.
     */
    override fun onClusterUpdated(cluster: Cluster<StoreMarker>, marker: Marker) {
        marker.setIcon(createClusterIcon(cluster))
    }

    override fun onBeforeClusterItemRendered(item: StoreMarker, markerOptions: MarkerOptions) {

        // The icon is set before the superclass call.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.bitmap))

        super.onBeforeClusterItemRendered(item, markerOptions)

    }

    fun createClusterIcon(cluster: Cluster<StoreMarker>): BitmapDescriptor {
        var bgDrawable = ContextCompat.getDrawable(context, R.drawable.map_circle_red)!!
        // SRC_ATOP keeps the circle's shape but replaces its color with the resolved cursor_color.
        bgDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(AppResources.getInstance(context).getColor(R.color.cursor_color), BlendModeCompat.SRC_ATOP))

        var layoutInflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        var clusterIconView = layoutInflater.inflate(R.layout.layout_custom_cluster_text_view_gms, null, false)

        iconGenerator.contentView = clusterIconView
        iconGenerator.background = bgDrawable

        // A cluster of 12 stores passes the text "12".
        val bitmap = iconGenerator.makeIcon(cluster.size.toString())
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
