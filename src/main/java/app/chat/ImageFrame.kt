/*
 * Draws a 40 dp translucent black circle with a white cross that closes the full view. A tap first
 * clears the video frame and stops loading in both web views. It then removes the fragment through
 * HomeActivity, but only if the fragment is still added.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentFullViewBinding
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/** The full view's close button: it stops what the web views play and closes the full view. */
@Composable
fun ImageFrame(binding: FragmentFullViewBinding, parent: FullViewFragment) {
    // The label is read during composition, because stringResource cannot be called inside the
    // semantics block.
    val label = stringResource(R.string.home_close)
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(12.dp)
            .size(40.dp)
            .background(Color(0x99000000), CircleShape)
            .semantics { contentDescription = label }
            .clickable {
                binding.frameVideo.removeAllViews()
                binding.videoView.stopLoading()
                binding.videoView2.stopLoading()
                // The host is cast to HomeActivity. A detached fragment is skipped, because
                // requireActivity would throw.
                if (parent.isAdded) (parent.requireActivity() as HomeActivity).removeFragment(parent)
            },
    ) {
        Text("✕", color = Color.White)
    }
}
