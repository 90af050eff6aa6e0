package app.callbacks

import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.util.AppLogger
import www.my1stopsolution.co.uk.dao.CommonDao_Impl

/**
 * Shared single-argument function; [kind] selects the mapping, including the
 * LIKE clauses used to build product filter queries.
 */
class QueryMapper(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val result = input
        when (kind) {
            0 -> {
                // The cast doubles as a check. A non-String input throws.
                result as String
                AppLogger.lastMessage = result
                return Unit
            }
            1 -> {
                // Kinds 1 and 8 only check for a Boolean and return Unit.
                result as Boolean
                return Unit
            }
            2 -> {
                result as Sequence<*>
                return result.iterator()
            }
            // Kind 3 falls through and returns the input unchanged.
            3 -> {
            }
            4 -> {
                // Kind 4 is a null test and returns a Boolean.
                return result == null
            }
            5 -> {
                // The default binder of a RoomRawQuery binds nothing.
                result as SQLiteStatement
                return Unit
            }
            6 -> {
                return (result as SQLiteStatement).step()
            }
            7 -> {
                // Reads the ids of the tables marked as invalidated, one per row.
                val statement = result as SQLiteStatement
                return buildSet { while (statement.step()) add(statement.getLong(0).toInt()) }
            }

            8 -> {
                result as Boolean
                return Unit
            }

            // Single quotes are doubled so the value stays inside the SQL literal
            12 -> {
                val tag = result as String

                // For example, tag O'Neil gives attributes_data LIKE '%O''Neil%'.
                return "attributes_data LIKE '%${tag.replace("'", "''")}%'"
            }

            13 -> {
                val tag = result as String

                return "categories LIKE '%${tag.replace("'", "''")}%'"
            }

            14 -> {
                val tag = result as String

                return "tags LIKE '%${tag.replace("'", "''")}%'"
            }


            else -> {
                // Unknown kinds pass a String through. A null or non-String input throws.
                return result as String
            }
        }
        return result
    }
}
