@file:JvmName("LifecycleCollect")

package common

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] while the fragment's view is at least started: collection stops when the view
 * stops and starts again (with the flow's current value, for a StateFlow) when it restarts, and
 * ends with the view. Call it once the view exists (onViewCreated or later).
 */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.collectFlow(flow, action)
}

/** Collects [flow] while the activity is at least started, as the fragment version does for its view. */
fun <T> ComponentActivity.collectWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) {
    (this as LifecycleOwner).collectFlow(flow, action)
}

private fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}
