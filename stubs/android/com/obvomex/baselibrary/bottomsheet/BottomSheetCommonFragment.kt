// Stand-in for the maker's UI library (not published): the shared two-button bottom sheet, here a
// plain dialog with a title, a description and the two buttons.
package com.obvomex.baselibrary.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class BottomSheetCommonFragment : DialogFragment() {
    var config: BottomSheetModel = BottomSheetModel()
    var listener: BottomSheetDualButtonListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(48, 48, 48, 48)
        root.addView(TextView(context).apply {
            text = config.dialogTitle
            textSize = 18f
        })
        root.addView(TextView(context).apply { text = config.dialogDescription })
        val buttons = LinearLayout(context)
        buttons.addView(Button(context).apply {
            text = config.negativeButtonText
            setOnClickListener {
                listener?.onNegativeButtonClick()
                h(this@BottomSheetCommonFragment)
            }
        })
        buttons.addView(Button(context).apply {
            text = config.positiveButtonText
            setOnClickListener {
                listener?.onPositiveButtonClick()
                h(this@BottomSheetCommonFragment)
            }
        })
        root.addView(buttons)
        return root
    }

    companion object {
        /** Closes the sheet if it is still shown. */
        @JvmStatic
        fun h(sheet: BottomSheetCommonFragment) {
            if (sheet.isAdded) sheet.dismissAllowingStateLoss()
        }
    }
}
