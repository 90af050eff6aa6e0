package fragments

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Scans [directories] of [fragment]'s cache for their newest file, puts each in [cache] and shows
 * the result; [completion], when given, is resumed once done.
 */
class UpdateItemsTask(
    private val cache: HashMap<String?, File?>,
    private val fragment: ItemsFragment,
    private val directories: ArrayList<String?>,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val found = withContext(Dispatchers.IO) {
            directories.associateWith { name ->
                fragment.directory(name).listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
            }
        }
        cache.putAll(found)
        if (fragment.view != null) fragment.showItems()
        completion?.resume(Unit)
    }
}
