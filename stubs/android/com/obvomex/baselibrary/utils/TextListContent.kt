// Helper of the stand-ins for the maker's UI library (not published): a Compose list of text rows.
package com.obvomex.baselibrary.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** [count] rows; row i shows [text] (i) and reports a tap through [onClick] (i). */
@Composable
fun TextListContent(count: Int, text: (Int) -> String, onClick: (Int) -> Unit) {
    LazyColumn {
        items(count) { index ->
            BasicText(
                text(index),
                Modifier.fillMaxWidth().clickable { onClick(index) }.padding(16.dp)
            )
        }
    }
}
