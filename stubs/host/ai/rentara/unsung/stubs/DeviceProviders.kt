// Stand-ins for the phone's SMS/MMS provider ("sms", "mms") and contacts provider
// ("com.android.contacts"), which Robolectric does not have: content providers over an in-memory
// SQLite database, with the tables and columns the app reads and writes.
package ai.rentara.unsung.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

abstract class SqliteProviderStandIn(private val schema: List<String>) : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        schema.forEach(db::execSQL)
        return true
    }

    /** The table a path names, and the fixed column values its rows carry (for example an SMS box). */
    protected abstract fun route(uri: Uri): Pair<String, ContentValues>

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (table, fixed) = route(uri)
        val where = (fixed.keySet().map { "$it = ?" } + listOfNotNull(selection?.let { "($it)" })).joinToString(" AND ")
        val args = fixed.keySet().map { fixed.getAsString(it) } + selectionArgs.orEmpty()
        return db.query(table, projection, where.ifBlank { null }, args.toTypedArray(), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, fixed) = route(uri)
        // Leaves thread_id unset; the platform SMS provider assigns one from the address on
        // insert.
        val row = ContentValues(values ?: ContentValues()).apply { putAll(fixed) }
        val id = db.insertOrThrow(table, null, row)
        context?.contentResolver?.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(route(uri).first, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(route(uri).first, selection, selectionArgs)

    /**
     * Null here; the platform providers return MIME types.
     */
    override fun getType(uri: Uri): String? = null
}

/** content://sms, content://sms/inbox (type 1) and content://sms/sent (type 2). */
class SmsProviderStandIn : SqliteProviderStandIn(
    listOf("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, type INTEGER, read INTEGER DEFAULT 0)"),
) {
    override fun route(uri: Uri): Pair<String, ContentValues> = "sms" to ContentValues().apply {
        when (uri.pathSegments.firstOrNull()) {
            "inbox" -> put("type", 1)
            "sent" -> put("type", 2)
        }
    }
}

/** content://mms (pdu rows, dates in seconds), content://mms/<id>/addr and content://mms/part. */
class MmsProviderStandIn : SqliteProviderStandIn(
    listOf(
        "CREATE TABLE pdu (_id INTEGER PRIMARY KEY, date INTEGER, msg_box INTEGER)",
        "CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT, type INTEGER)",
        "CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, text TEXT)",
    ),
) {
    override fun route(uri: Uri): Pair<String, ContentValues> {
        val segments = uri.pathSegments
        return when {
            segments.firstOrNull() == "part" -> "part" to ContentValues()
            segments.size == 2 && segments[1] == "addr" -> "addr" to ContentValues().apply { put("msg_id", segments[0].toLong()) }
            else -> "pdu" to ContentValues()
        }
    }
}

/** content://com.android.contacts/data/phones with the Phone columns the importer reads. */
class ContactsProviderStandIn : SqliteProviderStandIn(
    listOf("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT, data4 TEXT, starred INTEGER DEFAULT 0)"),
) {
    override fun route(uri: Uri): Pair<String, ContentValues> = "phones" to ContentValues()
}
