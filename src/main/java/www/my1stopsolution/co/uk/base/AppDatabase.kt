/*
 * Room database over eight entity tables, all reached through commonDao(). It is at version 1 with
 * no exported schema; getInstance builds the "app_database" file on first use and hands that same
 * instance to later callers from the same application.
 */
package www.my1stopsolution.co.uk.base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import www.my1stopsolution.co.uk.dao.CommonDao
import www.my1stopsolution.co.uk.entity.AttributesEntity
import www.my1stopsolution.co.uk.entity.BookmarkEntity
import www.my1stopsolution.co.uk.entity.CategoryEntity
import www.my1stopsolution.co.uk.entity.PageDetailsEntity
import www.my1stopsolution.co.uk.entity.PagesEntity
import www.my1stopsolution.co.uk.entity.PostDetailsEntity
import www.my1stopsolution.co.uk.entity.PostsEntity
import www.my1stopsolution.co.uk.entity.TagsEntity

/** The app's local store of what the screens fetched, read back when offline. */
@Database(
    entities = [PostsEntity::class, TagsEntity::class, BookmarkEntity::class, CategoryEntity::class,
        PagesEntity::class, AttributesEntity::class, PostDetailsEntity::class, PageDetailsEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun commonDao(): CommonDao

    companion object {
        @Volatile
        private var instance: Pair<Context, AppDatabase>? = null

        // One database per application. Main-thread queries are allowed: getPostsByFilters and
        // clearAllTables are called synchronously by the screens.
        @JvmStatic
        fun getInstance(context: Context): AppDatabase = synchronized(this) {
            val app = context.applicationContext
            // Any context is first reduced to its application context, so an activity and a
            // service get the same database; a different application object builds a new one and
            // replaces the stored pair. The lock keeps two first callers from each building one.
            instance?.takeIf { it.first === app }?.second
                ?: Room.databaseBuilder(app, AppDatabase::class.java, "app_database")
                    .allowMainThreadQueries()
                    .build().also { instance = app to it }
        }
    }
}
