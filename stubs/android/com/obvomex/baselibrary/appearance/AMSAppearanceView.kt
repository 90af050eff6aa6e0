// Stand-in for the maker's UI library (not published): appearance screen with a title bar, one
// row per colour mode (the selected one marked) and the version line.
package com.obvomex.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.utils.AMSColorUtils

class AMSAppearanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var rows: List<TextView> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun createAppearanceView(
        value: AMSAppearanceValue,
        modes: List<AMSColorUtils.ColorMode>,
        labels: List<String>,
        onLeftButton: (AMSTitleBar.LeftButtonType) -> Unit,
        onModeSelected: (AMSColorUtils.ColorMode) -> Unit,
    ) {
        removeAllViews()
        val titleBar = AMSTitleBar(context)
        titleBar.setTitleBarHeading(value.heading)
        titleBar.setLeftButton(value.leftButton)
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onLeftButton(leftButton)
        })
        addView(titleBar)
        rows = modes.map { mode ->
            TextView(context).also { row ->
                row.setPadding(32, 24, 32, 24)
                row.setOnClickListener {
                    value.setSelectedAppearance(mode)
                    markSelected(value, modes, labels)
                    onModeSelected(mode)
                }
                addView(row)
            }
        }
        markSelected(value, modes, labels)
        addView(TextView(context).apply {
            text = value.versionText
            setPadding(32, 24, 32, 24)
        })
    }

    private fun markSelected(value: AMSAppearanceValue, modes: List<AMSColorUtils.ColorMode>, labels: List<String>) {
        rows.forEachIndexed { index, row ->
            val label = labels.getOrElse(index) { modes[index].statusString }
            val selected = modes[index] == value.selected
            row.isSelected = selected
            row.text = if (selected) "$label ✓" else label
        }
    }
}
