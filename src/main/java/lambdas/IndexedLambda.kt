package lambdas

import com.calreren.sdk.box.BoxInstanceStateHolder
import com.calreren.sdk.box.JGOFormFieldBoxState
import com.calreren.sdk.box.JGOLottieBoxState
import com.calreren.sdk.box.JGOPagerBoxState
import com.calreren.sdk.box.JGORecyclingReplicatorBoxState
import com.calreren.sdk.box.JGOScrollableBoxState
import com.calreren.sdk.box.JGOVariableState
import com.calreren.sdk.box.JGOVideoBoxState
import com.calreren.sdk.box.JGOZoomableImageBoxState
import kotlinx.serialization.SealedClassSerializer

/**
 * Lambdas picked by kind. Kind 15 builds the serializer of the box instance states, one subclass
 * per serial name ("field", "lottie", "pager", ...).
 */
class IndexedLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        15 -> SealedClassSerializer(
            "com.calreren.sdk.box.JGOBoxInstanceState",
            BoxInstanceStateHolder::class,
            arrayOf(
                JGOFormFieldBoxState::class,
                JGOLottieBoxState::class,
                JGOPagerBoxState::class,
                JGORecyclingReplicatorBoxState::class,
                JGOScrollableBoxState::class,
                JGOVariableState::class,
                JGOVideoBoxState::class,
                JGOZoomableImageBoxState::class,
            ),
            arrayOf(
                JGOFormFieldBoxState.serializer(),
                JGOLottieBoxState.serializer(),
                JGOPagerBoxState.serializer(),
                JGORecyclingReplicatorBoxState.serializer(),
                JGOScrollableBoxState.serializer(),
                JGOVariableState.serializer(),
                JGOVideoBoxState.serializer(),
                JGOZoomableImageBoxState.serializer(),
            ),
        )
        else -> throw IllegalArgumentException("No lambda of kind $kind")
    }
}
