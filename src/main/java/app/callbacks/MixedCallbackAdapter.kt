package app.callbacks

import android.content.Context
import android.text.Editable
import android.view.View

import androidx.arch.core.util.Function
import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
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
import com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
import com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
import com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
import com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

import r0.G0_2

import app.core.AppConfig

/**
 * One class implementing several library callback interfaces; where an
 * interface method has more than one behaviour, [cid] selects it.
 */
class MixedCallbackAdapter(
    val cid: Int
) : OnApplyWindowInsetsListener,
    SnapPositionInLayout,
    VisualTransformation,
    Interpolator,
    Function<Any?, Any?>,
    EventListener.Factory,
    TabConfigurationStrategy,
    TransportScheduleCallback,
    TextInputLayout.LengthCounter,
    Transformer<Any?, Any?>,
    Continuation<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any>,
    DoubleFunction,
    ParametersSerializationFunction,
    KeySerializationFunction,
    ParametersParsingFunction,
    KeyParsingFunction {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // systemBars() combines the status, navigation and caption bars, so bottom includes the
        // navigation bar.
        val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // A zero top inset falls back to 140
        val topInset = statusBarsInsets.top.takeIf { it != 0 } ?: 140
        // Top padding is forced to 0. The top value reaches only AppConfig and setTitleHeight.
        view.setPadding(statusBarsInsets.left, 0, statusBarsInsets.right, statusBarsInsets.bottom)
        // A top inset of 0 becomes 140 and 84 stays 84. The bottom inset is passed on as is, even
        // when it is 0.
        AppConfig.setTopInset(topInset)
        AppConfig.bottomInset = statusBarsInsets.bottom
        AMSColorUtils.setNavigationHeight(AppConfig.bottomInset)
        AMSColorUtils.setTitleHeight(topInset)
        // Returning CONSUMED means child views receive no insets.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Only cid 19, 20 and 21 pick their own extractor, and every other cid uses
     * FirebaseCommonRegistrar.a. A non-Context argument throws ClassCastException.
     */
    override fun extract(context: Any): String = when (cid) {
        19 -> FirebaseCommonRegistrar.c(context as Context)
        20 -> FirebaseCommonRegistrar.b(context as Context)
        21 -> FirebaseCommonRegistrar.d(context as Context)
        else -> FirebaseCommonRegistrar.a(context as Context)
    }

    /**
     * cid 7 to 12 each map to a different Transition function, and any other cid uses
     * Transition.b.
     */
    override fun getInterpolation(input: Float): Float = when (cid) {
        7 -> Transition.a(input)
        8 -> Transition.h(input)
        9 -> Transition.f(input)
        10 -> Transition.e(input)
        11 -> Transition.c(input)
        12 -> Transition.g(input)
        else -> Transition.b(input)
    }

    /**
     * cid 14 expects a List and cid 23 a CrashlyticsReport. Every other cid casts to
     * MessagingClientEventExtension, so a mismatched argument throws ClassCastException.
     */
    override fun apply(t: Any?): Any? = when (cid) {
        14 -> WorkSpec.a(t as List<*>)
        23 -> DataTransportCrashlyticsReportSender.a(t as CrashlyticsReport)
        else -> (t as MessagingClientEventExtension).toByteArray()
    }

    override fun position(
        mainAxisAvailable: Int,
        mainAxisTakenSpace: Int,
        mainAxisContentPadding: Int,
        mainAxisItemSpacing: Int,
        itemIndex: Int
    ): Int = when (cid) {
        // cid 1 uses SnapPositionInLayout.Companion.a and any other cid uses PagerStateKt.a, with
        // the same five arguments in the same order.
        1 -> SnapPositionInLayout.Companion.a(
            mainAxisAvailable,
            mainAxisTakenSpace,
            mainAxisContentPadding,
            mainAxisItemSpacing,
            itemIndex
        )
        else -> PagerStateKt.a(
            mainAxisAvailable,
            mainAxisTakenSpace,
            mainAxisContentPadding,
            mainAxisItemSpacing,
            itemIndex
        )
    }

    /**
     * cid 3 and 4 use ColorSpaces functions, and any other cid uses Rgb.h.
     */
    override fun invoke(value: Double): Double = when (cid) {
        3 -> ColorSpaces.a(value)
        4 -> ColorSpaces.b(value)
        else -> Rgb.h(value)
    }

    /**
     * A null Editable counts as 0. Otherwise this is the UTF-16 length, so one emoji made of a
     * surrogate pair counts as 2.
     */
    override fun a(editable: Editable?): Int = editable?.length ?: 0

    override fun filter(text: AnnotatedString): TransformedText = VisualTransformation.Companion.a(text)

    override fun create(request: ImageRequest): EventListener = EventListener.Factory.c(request)

    /**
     * The exception is ignored.
     */
    override fun b(e: Exception?) {}

    override fun then(task: Task<Any?>): Any? = FcmBroadcastProcessor.c(task)

    // Parses an AES-EAX key serialization
    @Throws(GeneralSecurityException::class)
    override fun d(serialization: n0.q_2): com.google.crypto.tink.a_2 {
        val access = com.google.crypto.tink.j.a
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so
        // callers catching only the latter miss it.
        if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
        }
        try {
            val protoKey = r0.x_2.G(
                serialization.d as com.google.crypto.tink.shaded.protobuf.k_2,
                com.google.crypto.tink.shaded.protobuf.u_2.a()
            )
            // Any key version other than 0 is rejected before the sizes are checked.
            if (protoKey.E() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val keySize = protoKey.C().size()
            // The sizes are in bytes: 16, 24 and 32 are AES-128, AES-192 and AES-256.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        keySize
                    )
                )
            }
            val ivSize = protoKey.D().B()
            // Only a 12- or 16-byte IV passes. For example, 8 throws.
            if (ivSize != 12 && ivSize != 16) {
                throw GeneralSecurityException(
                    String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize)
                )
            }
            val prefixType = serialization.f as G0_2
            // Ordinals 2 and 4 map to the same variant. Ordinal 0 and anything above 4 throw, and
            // the message reports the enum number, not the ordinal.
            val variant = when (prefixType.ordinal) {
                1 -> h0.j.c
                2 -> h0.j.d
                3 -> h0.j.e
                4 -> h0.j.d
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number)
            }
            val parameters = h0.k_2(keySize, ivSize, 16, variant)
            val builder = H.d_2(6)
            builder.e = null
            builder.f = null
            builder.d = parameters
            builder.e = C1.L_2.d(protoKey.C().g(), access)
            builder.f = serialization.b
            return builder.b()
        } catch (e: com.google.crypto.tink.shaded.protobuf.H_2) {
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }
}
