// Stand-in for the maker's UI library (not published): language screen with a title bar and one
// row per language (the selected one marked).
package com.obvomex.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.utils.AMSLanguageUtils

class AMSLanguageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val scroll = ScrollView(context).apply { addView(rows) }
    private var value = AMSLanguageValue()

    init {
        orientation = VERTICAL
    }

    fun createLanguageView(value: AMSLanguageValue) {
        this.value = value
        removeAllViews()
        val titleBar = AMSTitleBar(context)
        titleBar.setTitleBarHeading(value.titleHeading)
        titleBar.setLeftButton(value.titleBarLeftButton)
        // The language listener gets the left button when it listens to title bars too.
        (value.languageListener as? AMSTitleBarListener)?.let { titleBar.setTitleBarListener(it) }
        addView(titleBar)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        showRows()
    }

    private fun showRows() {
        rows.removeAllViews()
        for ((name, code, title) in AMSLanguageUtils.LANGUAGES.map { Triple(it[0], it[1], it[2]) }) {
            val selected = value.selectedLanguage.let {
                it.equals(name, true) || it.equals(code, true) || it.equals(title, true)
            }
            rows.addView(TextView(context).apply {
                text = if (selected) "$title ✓" else title
                isSelected = selected
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    value.languageListener?.onLanguageSelected(name, code, title, { showRows() }) {
                        value.selectedLanguage = name
                        showRows()
                    }
                }
            })
        }
    }
}
