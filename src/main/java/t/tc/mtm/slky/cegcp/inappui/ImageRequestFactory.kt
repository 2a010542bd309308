package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Bitmap

import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Scale

import kotlinx.coroutines.Job

class ImageRequestFactory(
    private val imageLoader: ImageLoader,
    private val networkObserver: RequestDelegate,
    hardwareBitmapService: HardwareSettings
) {
    private val hardwarePolicy: HardwarePolicy = createHardwarePolicy(hardwareBitmapService)

    /**
     * Returns true when the config is not hardware or the policy allows hardware.
     */
    fun isHardwareDisallowed(options: FormatOptions): Boolean {
        val isHardwareAllowed =
            !isHardware(options.config) || hardwarePolicy.allowsHardware()
        return isHardwareAllowed
    }

    /**
     * A NullRequestDataException uses fallback, then error. Any other throwable uses error only.
     */
    fun createErrorResult(request: ImageRequest, throwable: Throwable):
            ErrorResult = ErrorResult(
        drawable = when (throwable) {
            is NullRequestDataException -> request.fallback ?: request.error
            else -> request.error
        },
        request = request,
        throwable = throwable
    )

    fun canUseConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
        return when {
            // Non-hardware configs are always allowed.
            !isHardware(config) -> true
            // Hardware configs must be allowed by the request.
            !request.allowHardware -> false
            else -> when (val target = request.target) {
                is ViewTargetView -> {
                    // An attached view without hardware acceleration can't draw hardware bitmaps.
                    val view = target.view
                    // Only an attached view without hardware acceleration fails; a detached view
                    // passes.
                    !(view.isAttachedToWindow && !view.isHardwareAccelerated)
                }
                else -> true
            }
        }
    }

    /**
     * Evaluates whether the requested [Bitmap.Config] can be used for this image request
     * at the given size.
     */
    fun isConfigAllowed(request: ImageRequest, dimensionModel: SizePair): Boolean {
        // The request-level rules are checked first; then the policy decides hardware configs for this size.
        return request.bitmapConfig.let { config ->
            when {
                !canUseConfig(request, config) -> false
                !isHardware(config) -> true
                else -> hardwarePolicy.allowsHardwareFor(dimensionModel)
            }

        }
    }

    /** Checks whether this request is in the allowed configs. */
    fun isAllowedConfig(request: ImageRequest): Boolean =
        when {
            // Without transformations any config passes. With them, only configs in
            // allowedTransformationConfigs() pass.
            request.transformations.isEmpty() -> true
            else -> request.bitmapConfig in allowedTransformationConfigs()
        }

    /** Convert a [ImageRequest] to an [FormatOptions]. */
    fun createRequest(request: ImageRequest, size: SizePair): FormatOptions {
        // requestedConfig for the operation
        val requestedConfig: Bitmap.Config =
            when {
                // Any rejected config falls back to ARGB_8888.
                isAllowedConfig(request) && isConfigAllowed(request, size) -> {
                    request.bitmapConfig
                }
                else -> Bitmap.Config.ARGB_8888
            }

        // The network cache policy is disabled when the observer reports no network.
        val networkRequest =
            when {
                // When offline, network reads are disabled whatever the request asked for.
                networkObserver.isOnline() -> request.networkCachePolicy
                else -> CachePolicy.DISABLED
            }

        // Precompute if AvailableOptions must be enabled.
        val availableOptions =
            when {
                // RGB_565 is allowed only when the request permits it, there are no
                // transformations and the config is not ALPHA_8.
                !request.allowRgb565 -> false
                request.transformations.isNotEmpty() -> false
                requestedConfig == Bitmap.Config.ALPHA_8 -> false
                else -> true
            }

        // Use the requested scale only when both dimensions are defined.
        val undefined = ImageSizeModel.Undefined
        val scale = when {
            // Example: width 100 and height Undefined give Scale.FIT.
            size.height != undefined && size.width != undefined -> request.scale
            else -> Scale.FIT
        }

        // The argument order must match FormatOptions' constructor parameters.
        return FormatOptions(
            request.context,
            requestedConfig,
            request.colorSpace,
            size,
            scale,
            allowInexactSize(request),
            availableOptions,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            networkRequest
        )
    }

    /** Create the lifecycle delegate for the [ImageRequest]. */
    fun createTarget(request: ImageRequest, scope: Job): RequestLifecycleDelegate {
        val lifecycle = request.lifecycle

        // View targets get a delegate bound to the loader and view. Other targets only follow the
        // lifecycle and scope.
        return when (val target = request.target) {
            is ViewTargetView -> ViewTargetLifecycleDelegate(
                imageLoader, request,
                target, lifecycle, scope)
            else -> BaseLifecycleDelegate(lifecycle, scope)
        }
    }
}
