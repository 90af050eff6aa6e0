/*
 * A single object with a fixed cid serves as the callback for several Android, Compose, Coil,
 * Firebase and Tink interfaces. The cid chooses the branch in getInterpolation, apply and
 * position, and the other methods ignore it. The insets listener is the only method that writes
 * shared state: it publishes inset sizes into AppConfig and AMSColorUtils for the rest of the app
 * to read. parseKey checks a Tink protobuf serialization step by step and turns it into an
 * AesEaxKey. Apart from cid, the class holds no state, so one instance can be reused across calls.
 */
package app.callbacks

import android.content.Context
import android.text.Editable
import android.view.View

import androidx.arch.core.util.Function
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.model.WorkSpec

import coil.EventListener
import coil.request.ImageRequest

import com.obvomex.baselibrary.utils.AMSColorUtils
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.google.android.material.textfield.TextInputLayout
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesEaxKey
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
import com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
import com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

import com.google.crypto.tink.proto.AesEaxKey as AesEaxProtoKey

import app.util.AppConfig

/**
 * One class implementing several library callback interfaces; where an
 * interface method has more than one behaviour, [cid] selects it.
 */
class MixedCallbackAdapter(
    val cid: Int
) : OnApplyWindowInsetsListener,
    SnapPosition,
    VisualTransformation,
    Interpolator,
    Function<Any?, Any?>,
    EventListener.Factory,
    TransportScheduleCallback,
    TextInputLayout.LengthCounter,
    Transformer<Any?, Any?>,
    KeyParsingFunction<ProtoKeySerialization> {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // systemBars covers both the status bar and the navigation bar, so the bottom value is the
        // navigation bar height.
        val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // A zero top inset falls back to 140
        val topInset = statusBarsInsets.top.takeIf { it != 0 } ?: 140
        // The top padding is set to zero because the top inset is passed to AppConfig and used as
        // the title height instead.
        view.setPadding(statusBarsInsets.left, 0, statusBarsInsets.right, statusBarsInsets.bottom)
        AppConfig.setTopInset(topInset)
        // bottomInset has to be set before the next line, which reads it back from AppConfig.
        AppConfig.bottomInset = statusBarsInsets.bottom
        AMSColorUtils.setNavigationHeight(AppConfig.bottomInset)
        // The title height takes the inset after the fallback, so a zero top inset still gives a
        // title height of 140.
        AMSColorUtils.setTitleHeight(topInset)
        // Returning CONSUMED stops these insets from reaching child views, so no child pads for
        // the system bars a second time.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * cid 7 to 12 each pick a different Transition easing curve (the codes of
     * Transition.getInterpolator: 0 ease-in-out, 1 ease-in, 2 ease-out, 3 linear, 4 bounce,
     * 5 overshoot, 6 anticipate), and any other cid uses ease-in.
     */
    override fun getInterpolation(input: Float): Float = when (cid) {
        // Each call builds a new interpolator from its integer code, and null means no custom
        // curve string is supplied.
        7 -> Transition.getInterpolator(0, null).getInterpolation(input)
        8 -> Transition.getInterpolator(4, null).getInterpolation(input)
        9 -> Transition.getInterpolator(6, null).getInterpolation(input)
        10 -> Transition.getInterpolator(3, null).getInterpolation(input)
        11 -> Transition.getInterpolator(2, null).getInterpolation(input)
        12 -> Transition.getInterpolator(5, null).getInterpolation(input)
        else -> Transition.getInterpolator(1, null).getInterpolation(input)
    }

    /**
     * The cast to List<WorkSpec.WorkInfoPojo> cannot be checked at runtime, so a list of the wrong
     * element type fails only later, inside the mapper.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? = when (cid) {
        // For cid 14, the mapper converts a list of work rows into WorkInfo results.
        14 -> WorkSpec.WORK_INFO_MAPPER.apply(t as List<WorkSpec.WorkInfoPojo>)
        // For cid 23, the report is serialised to JSON text and then encoded as UTF-8 bytes. Any
        // other cid expects a MessagingClientEventExtension, and any other input type throws
        // ClassCastException.
        23 -> CrashlyticsReportJsonTransform().reportToJson(t as CrashlyticsReport).toByteArray(Charsets.UTF_8)
        else -> (t as MessagingClientEventExtension).toByteArray()
    }

    override fun position(
        mainAxisAvailable: Int,
        mainAxisTakenSpace: Int,
        mainAxisContentPadding: Int,
        mainAxisItemSpacing: Int,
        itemIndex: Int, itemCount: Int
    ): Int = when (cid) {
        // cid 1 centres the item in the space between the paddings, and any other cid snaps
        // its start to the start (offset 0); both get the same six arguments in the same order.
        1 -> SnapPosition.Center.position(
            mainAxisAvailable,
            mainAxisTakenSpace,
            mainAxisContentPadding,
            mainAxisItemSpacing,
            itemIndex, itemCount
        )
        else -> SnapPosition.Start.position(
            mainAxisAvailable,
            mainAxisTakenSpace,
            mainAxisContentPadding,
            mainAxisItemSpacing,
            itemIndex, itemCount
        )
    }

    /**
     * A null editable counts as 0, and every char counts as one, including both halves of a
     * surrogate pair.
     */
    override fun countLength(editable: Editable?): Int = editable?.length ?: 0

    /**
     * The text passes through unchanged with identity offset mapping, so the cursor positions
     * match the raw text.
     */
    override fun filter(text: AnnotatedString): TransformedText = VisualTransformation.None.filter(text)

    /**
     * Each image request gets a listener that ignores every event.
     */
    override fun create(request: ImageRequest): EventListener = EventListener.Factory.NONE.create(request)

    /**
     * Scheduling failures are ignored, so a send that could not be scheduled reports nothing here.
     */
    override fun onSchedule(e: Exception?) {}

    // Parses an AES-EAX key serialization
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: ProtoKeySerialization, secretKeyAccess: SecretKeyAccess?): Key {
        // A null access fails here, before any key material is read.
        val access = SecretKeyAccess.requireAccess(secretKeyAccess)
        // Serializations of any other key type are rejected before their bytes are parsed.
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
        }
        try {
            // An empty extension registry is enough because the AES-EAX key message is parsed
            // without extensions.
            val protoKey = AesEaxProtoKey.parseFrom(
                serialization.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
            // Only version 0 passes, so a key from a newer format is refused instead of being
            // misread.
            if (protoKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val keySize = protoKey.keyValue.size()
            // 16, 24 and 32 bytes are the AES-128, AES-192 and AES-256 key lengths. A 20-byte key,
            // for example, throws InvalidAlgorithmParameterException.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        keySize
                    )
                )
            }
            val ivSize = protoKey.params.ivSize
            // Only 12-byte and 16-byte IVs are accepted, and the IV size is carried into the
            // parameters below.
            if (ivSize != 12 && ivSize != 16) {
                throw GeneralSecurityException(
                    String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize)
                )
            }
            val prefixType = serialization.outputPrefixType
            // The variant is chosen by the enum's ordinal. Ordinals 2 and 4 both give CRUNCHY, and
            // ordinal 0 or any ordinal above 4 throws.
            val variant = when (prefixType.ordinal) {
                1 -> AesEaxParameters.Variant.TINK
                2 -> AesEaxParameters.Variant.CRUNCHY
                3 -> AesEaxParameters.Variant.NO_PREFIX
                4 -> AesEaxParameters.Variant.CRUNCHY
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number)
            }
            // The tag size is always 16 bytes and is not read from the proto.
            val parameters = AesEaxParameters.builder()
                .setKeySizeBytes(keySize)
                .setIvSizeBytes(ivSize)
                .setTagSizeBytes(16)
                .setVariant(variant)
                .build()
            // The key bytes are copied into SecretBytes under the checked access. The ID
            // requirement comes from the serialization, so a NO_PREFIX key can have none.
            return AesEaxKey.builder()
                .setParameters(parameters)
                .setKeyBytes(SecretBytes.copyFrom(protoKey.keyValue.toByteArray(), access))
                .setIdRequirement(serialization.idRequirementOrNull)
                .build()
        } catch (e: InvalidProtocolBufferException) {
            // Protobuf parse errors are rethrown as GeneralSecurityException, so callers handle a
            // single exception type for malformed input.
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }
}
