/*
 * A coroutine body that scans cache subdirectories off the main thread, then, back on the caller's
 * dispatcher, updates a fragment's map and text.
 */
package fragments

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the newest file of each of [directories] in [fragment]'s cache directory, puts it in
 * [cache] and shows the result.
 */
class UpdateItemsTask(
    private val cache: HashMap<String?, File?>,
    private val fragment: ItemsFragment,
    private val directories: ArrayList<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cacheDir = fragment.requireContext().cacheDir
        cache.putAll(withContext(Dispatchers.IO) {
            // A missing or empty directory maps to null, and a tie in modification time keeps the
            // first file listed.
            directories.associateWith { name -> File(cacheDir, name.orEmpty()).listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() } }
        })
        fragment.showItems()
    }
}
